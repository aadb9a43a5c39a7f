/*
 * Starts the izbiraKraja activity when the logo button is clicked, building the intent from the
 * application context rather than from the activity.
 */
package slo.lesnik;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class LogoClickListener implements View.OnClickListener {

	final main mainActivity;

	LogoClickListener(main mainActivity) {
		this.mainActivity = mainActivity;
	}

	public void onClick(View v) {
        Context ctx = mainActivity.getApplicationContext();
		Intent intent = new Intent(ctx, izbiraKraja.class);
        mainActivity.startActivity(intent);
	}
}
