/*
 * Opens the details screen for day index 2, with a title fetched through settings.getStringByName.
 */
package slo.lesnik;

import android.view.View;

class DayAfterTomorrowDetailsListener implements View.OnClickListener {

	final main mainActivity;

	DayAfterTomorrowDetailsListener(main mainActivity) {
		this.mainActivity = mainActivity;
	}

	public void onClick(View v) {
		mainActivity.openDetails(2, mainActivity.settings.getStringByName("napoved_poju3_texview"));
	}
}
