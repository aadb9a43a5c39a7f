package slo.lesnik;

import android.view.View;

/**
 * Refreshes the country field's colour whenever it loses focus.
 */
class CountryFocusListener implements View.OnFocusChangeListener {

	final izbiraKraja selectActivity;

	CountryFocusListener(izbiraKraja selectActivity) {
		this.selectActivity = selectActivity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			selectActivity.updateCountryColor();
		}

	}
}
