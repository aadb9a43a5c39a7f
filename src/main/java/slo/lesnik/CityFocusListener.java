/*
 * Refreshes the country field's colour when the city field loses focus, but only if the city field
 * holds some text.
 */
package slo.lesnik;

import android.view.View;

class CityFocusListener implements View.OnFocusChangeListener {

	final izbiraKraja selectActivity;

	CityFocusListener(izbiraKraja selectActivity) {
		this.selectActivity = selectActivity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		final String cityValue = selectActivity.cityEdit.getText().toString();

		if (!hasFocus && !cityValue.equals("")) {
			selectActivity.updateCountryColor();
		}

	}
}
