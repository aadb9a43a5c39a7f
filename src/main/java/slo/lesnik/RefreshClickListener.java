/*
 * Reloads the main screen. initialize re-reads the saved settings and layout, then checkLocation
 * starts a new load.
 */
package slo.lesnik;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final main mainActivity;

	RefreshClickListener(main mainActivity) {
		this.mainActivity = mainActivity;
	}

    public void onClick(View v) {
        mainActivity.initialize();
        mainActivity.checkLocation();
    }
}
