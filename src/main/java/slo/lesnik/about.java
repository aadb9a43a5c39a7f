/*
 * Shows one text view built in code, with no layout resource, that holds the app name followed by
 * the installed version name.
 */
package slo.lesnik;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the app's name and version.
 */
public class about extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		try {
			text.setText(getString(R.string.app_name) + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup throws, only the app name is shown.
			text.setText(R.string.app_name);
		}
		setContentView(text);
	}
}
