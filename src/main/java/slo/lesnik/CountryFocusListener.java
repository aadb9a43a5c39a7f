package slo.lesnik;

import android.view.View;

/**
 * Refreshes the city field's colour whenever the country field loses focus.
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
