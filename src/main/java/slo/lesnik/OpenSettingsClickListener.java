/*
 * Handles the yes button of LocationFinder's location-off dialog by starting the system location
 * source settings screen from the finder's context.
 */
package slo.lesnik;

import android.content.DialogInterface;
import android.content.Intent;

class OpenSettingsClickListener implements DialogInterface.OnClickListener {

	final LocationFinder finder;

	OpenSettingsClickListener(LocationFinder finder) {
		this.finder = finder;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		finder.context.startActivity(callGPSSettingIntent);
	}
}
