/*
 * Handles the no button of LocationFinder's location-off dialog; its click runs no code.
 */
package slo.lesnik;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final LocationFinder finder;

	CancelClickListener(LocationFinder finder) {
		this.finder = finder;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {

	}
}
