/*
 * Opens the details screen for day index 0, with a title fetched through settings.getStringByName.
 */
package slo.lesnik;

import android.view.View;

class TodayDetailsListener implements View.OnClickListener {

	final main mainActivity;

	TodayDetailsListener(main mainActivity) {
		this.mainActivity = mainActivity;
	}

	public void onClick(View v) {
		mainActivity.openDetails(0, mainActivity.settings.getStringByName("napoved_danes_texview"));
	}
}
