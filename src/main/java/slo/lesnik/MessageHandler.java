/*
 * Handles messages posted to the main activity; other what values are ignored. For what 0 it turns
 * refresh off, switches to the main layout, binds buttons, shows the weather and banner ad, logs a
 * request with "1", and dismisses the progress dialog. For what 1 it dismisses the dialog and
 * shows a warning only when checkForUpdate returns nonzero. It then turns refresh on and logs "0".
 */
package slo.lesnik;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

class MessageHandler extends Handler {
    final main activity;

    MessageHandler(main activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        if (msg.what == 0) {
            activity.settings.setRefresh("no");
            activity.setContentView(R.layout.main);
            activity.bindDetailButtons();
            activity.showWeather();
            activity.settings.loadBannerAd(activity);
            // Country code and city name are joined with a colon, so "SI" and "Kranj" give
            // "SI:Kranj".
            activity.settings.addRequest("najdel", "1", activity.countryCode + ":"
                    + activity.cityName, activity);

            // Any exception thrown while dismissing is swallowed, so the layout already shown
            // stays in place.
            try {
                activity.progressDialog.dismiss();
            } catch (Exception e) {
                // do nothing
            }

        } else if (msg.what == 1) {
            activity.progressDialog.dismiss();
            int value = activity.checkForUpdate();
            if (value != 0) {
                activity.warningText = (TextView) activity
                        .findViewById(R.id.tWaring);
                // The warning text is chosen by whether the current-location setting equals "1".
                if (activity.settings.getCurrentLocation().equals("1"))
                    activity.warningText.setText(activity.settings
                            .getStringByName("error_cant_parse_location"));
                else
                    activity.warningText.setText(activity.settings
                            .getStringByName("error_cant_parse"));
                activity.warningText.setVisibility(View.VISIBLE);
                activity.splashButtons.setVisibility(View.VISIBLE);
            }
            activity.settings.setRefresh("yes");
            activity.settings.addRequest("najdel", "0", activity.countryCode + ":"
                    + activity.cityName, activity);
        }
    }
}
