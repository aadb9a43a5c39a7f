/*
 * Dialog button handler that, whichever button was pressed, saves the current Unix time in whole
 * seconds as the don't-update time, then cancels the dialog.
 */
package slo.lesnik;

import android.content.DialogInterface;

class TimestampDialogListener implements DialogInterface.OnClickListener {
    final main activity;

    TimestampDialogListener(main activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int seconds = (int) (System.currentTimeMillis() / 1000L);
        activity.settings.saveDontUpdateTime(seconds);
        dialog.cancel();
    }
}
