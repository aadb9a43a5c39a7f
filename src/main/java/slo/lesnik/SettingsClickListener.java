/*
 * Opens the izbiraKraja activity from the main activity's stored context when the settings button
 * is clicked.
 */
package slo.lesnik;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {

	final main mainActivity;

	SettingsClickListener(main mainActivity) {
		this.mainActivity = mainActivity;
	}

	public void onClick(View v) {
		Intent	i = new Intent(mainActivity.context,izbiraKraja.class);
		mainActivity.startActivity(i);	
	}
}
