/*
 * Opens the details screen for day index 1, with a title fetched through settings.getStringByName.
 */
package slo.lesnik;

import android.view.View;

class TomorrowDetailsListener implements View.OnClickListener {

	final main mainActivity;

	TomorrowDetailsListener(main mainActivity) {
		this.mainActivity = mainActivity;
	}

	public void onClick(View v) {
		mainActivity.openDetails(1, mainActivity.settings.getStringByName("napoved_ju3_texview"));
	}
}
