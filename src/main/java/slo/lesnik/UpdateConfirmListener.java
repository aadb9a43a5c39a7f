package slo.lesnik;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final main activity;

    UpdateConfirmListener(main activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens the update link, which fetchUpgradeInfo keeps in the url field.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.updateInfo.url)));
    }
}
