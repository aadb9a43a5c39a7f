/*
 * Checks whether the network location provider is on and, depending on that and on location
 * permission, asks for permission, reads the last known network location, or shows a dialog
 * offering the system location settings. checkLocation leaves its outcome in networkEnabled,
 * locationFound, lastLocation and statusMessage for callers to read afterwards. The dialog's
 * buttons get OpenSettingsClickListener and CancelClickListener, each given this finder.
 */
package slo.lesnik;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class LocationFinder{
	boolean networkEnabled = false;
	boolean locationFound = false;
    Context context;
    String statusMessage = "";
    Location lastLocation;
    WeatherUtils helper;
      
	public LocationFinder(Context act) {
        this.context = act;
        helper = new WeatherUtils(context);
    }

    /**
     * No field is cleared first, so values from an earlier call stay wherever the current path
     * does not set them.
     */
    public void checkLocation() {
    	
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	    networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		    
		if (networkEnabled) {
			   // true when neither location permission is granted
			   boolean permissionMissing = !((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED));
    	       if (permissionMissing) {
    	    	   statusMessage = helper.getStringByName("waring_location_no_permitions");
    	    	   // The request is asynchronous and returns before the user answers, so
    	    	   // lastLocation is not read on this pass.
    	    	   requestLocationPermission();
    	       } else {
    	    	   // Set whenever permission is present, even when the lookup below returns null,
    	    	   // so callers still need to check lastLocation for null.
    	    	   locationFound = true;
    	    	   lastLocation = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                   // An empty status means a last known location was obtained.
                   statusMessage = (lastLocation==null) ? helper.getStringByName("waring_location_not_detected"): "";
		       }
        	} else {
			statusMessage = helper.getStringByName("waring_location_location_disabled");
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(helper.getStringByName("waring_location_dialog_title"))
			.setMessage(helper.getStringByName("waring_location_message"))
			.setPositiveButton(android.R.string.yes, new OpenSettingsClickListener (this))
			.setNegativeButton(android.R.string.no,  new CancelClickListener (this))
			.setIcon(R.drawable.iconlogo)
			.show();
    	}
    	
		
    }
    
    public void requestLocationPermission() {
        // The cast throws ClassCastException unless the finder was built with an Activity; that
        // activity gets the answer under request code 200.
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 200);
    }

}
