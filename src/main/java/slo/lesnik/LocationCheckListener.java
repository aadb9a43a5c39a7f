/*
 * Switches between typed city input and current-location mode from a checkbox. Checking it
 * disables city input, then either asks for location permissions on Android M and later when
 * neither fine nor coarse is granted, or warns by toast when the network provider is off.
 * Unchecking re-enables city input.
 */
package slo.lesnik;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;

class LocationCheckListener implements View.OnClickListener {

	final izbiraKraja selectActivity;

	LocationCheckListener(izbiraKraja selectActivity) {
		this.selectActivity = selectActivity;
	}

	public void onClick(View v) {
   		if(((CheckBox) v).isChecked()) {
			selectActivity.setCityInputEnabled(false);
		   	
		    String provider = Context.LOCATION_SERVICE;
		    LocationManager locationManager = (LocationManager)selectActivity.context.getSystemService(provider);
		    boolean isEnabled  = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		    // Counts as missing only when both fine and coarse are denied, so holding either one
		    // is enough to go on.
		    boolean permissionMissing = ((ContextCompat.checkSelfPermission(selectActivity.context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(selectActivity.context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED));
		   		
			if (permissionMissing) {
		   		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		        	String[] perms = new String[2];
		        	perms[0] = android.Manifest.permission.ACCESS_FINE_LOCATION;
		        	perms[1] = android.Manifest.permission.ACCESS_COARSE_LOCATION;
		        	// 200 is the request code passed back to the activity's permission result
		        	// callback. Below M no request is made and nothing further happens here.
		        	selectActivity.requestPermissions(perms, 200);
				}
			}			 				
			else{
			   	// The network provider is checked only once a permission is held. The GPS provider
			   	// is not consulted.
			   	if(!isEnabled){
					selectActivity.settings.showToast(selectActivity.settings.getStringByName("waring_location_message"));
				}
			}
		}
		else{
			selectActivity.setCityInputEnabled(true);
		}		
	}
}
