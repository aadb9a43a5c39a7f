/*
 * Switches the city field's hint between a "town" string and a "city" string depending on the
 * country text, after each edit.
 */
package slo.lesnik;

import android.text.Editable;
import android.text.TextWatcher;

class CityHintWatcher implements TextWatcher {

	final izbiraKraja selectActivity;

	CityHintWatcher(izbiraKraja selectActivity) {
		this.selectActivity = selectActivity;
	}

	public void afterTextChanged(Editable s) {
		// Emptying the field leaves the last hint in place. Only the exact, case-sensitive strings
		// "USA" or "United States of America" select the town hint.
		if (s.length() != 0) {
			if (s.toString().equals("USA") || s.toString().equals("United States of America")) {
				selectActivity.cityEdit.setHint(selectActivity.settings.getStringByName("hint_town"));
			} else {
				selectActivity.cityEdit.setHint(selectActivity.settings.getStringByName("hint_city"));
			}
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
	                              int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
