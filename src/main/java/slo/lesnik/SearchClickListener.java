/*
 * Commits the settings screen. It maps the unit spinners to stored codes, applies the language
 * checkbox, checks the place fields, then opens main and saves the location together with the
 * current-location flag.
 */
package slo.lesnik;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener {

	final izbiraKraja selectActivity;

	SearchClickListener(izbiraKraja selectActivity) {
		this.selectActivity = selectActivity;
	}

	public void onClick(View v) {
		String tunit;
		String wunit;

		String unitSpinerText = selectActivity.unitSpinner.getSelectedItem().toString();

		// Any label containing "C" maps to "S" and everything else to "F". showWeather converts to
		// Fahrenheit for any code other than "S".
		if (unitSpinerText.contains("C")) {
			tunit = "S";
		} else {
			tunit = "F";
		}
		
		String spSpiner = selectActivity.speedSpinner.getSelectedItem().toString();
		// Checked in order: any lowercase "s" picks m/s, then "mph" picks mi/h, and anything else
		// falls back to km/h.
		if (spSpiner.contains("s")){
			wunit = "MS";//m/s	
		}
		else if(spSpiner.contains("mph")){
			wunit = "M";//mi/h
		}
		else{
			wunit = "K";//km/h
		}
		
		//Save the settings
		selectActivity.settings.saveSettings(tunit, wunit);
		

		// Units are already saved above, even if the place check below fails.
		selectActivity.savedCountry = selectActivity.countryAutoComplete.getText().toString();
		selectActivity.savedTown = selectActivity.cityEdit.getText().toString();

		// Runs only when the language is supported or a local language is stored. A checked box
		// with a stored local language clears the default and switches the locale to it. An
		// unchecked box with no local language stores the current language code and name as the
		// default and switches the locale to "en".
		if (selectActivity.languageSupported || !selectActivity.localLanguage.equals("")) {
			if ((selectActivity.languageBox.isChecked())) {
				if(!selectActivity.localLanguage.equals("")){	
					selectActivity.settings.setDefaultLanguage("");
					selectActivity.settings.setLocale(selectActivity.localLanguage);
				}
			} else {
				if(selectActivity.localLanguage.equals("")){
					String langCode = selectActivity.settings.getLanguageCode();
					selectActivity.settings.setDefaultLanguage(langCode);
					selectActivity.settings.setDefaultLanguageDesc(selectActivity.settings.getDisplayLanguage());
					selectActivity.settings.setLocale("en");
				}
			}			
		}
		
		boolean currentLocationChecked = selectActivity.currentLocationBox.isChecked();
		
		// With current location checked, blank fields pass and the empty strings are saved as the
		// location.
		if(selectActivity.savedCountry.equals("") && currentLocationChecked == false){
			selectActivity.settings.showToast(selectActivity.settings.getStringByName("toast_empty_country"));
		}
		else if(selectActivity.savedTown.equals("") && currentLocationChecked == false){
			selectActivity.settings.showToast(selectActivity.settings.getStringByName("toast_empty_city"));
		}
		else{
			// main is started by a class name built from the package name. The flag saved below is
			// "1" or "", and main.checkLocation compares it against "1".
			Intent i = new Intent();
			i.setClassName(selectActivity.context.getPackageName(),selectActivity.context.getPackageName() + ".main");				
			selectActivity.startActivity(i);	
			
			selectActivity.settings.saveLocation(selectActivity.savedTown,
					selectActivity.savedCountry);
            
            if(selectActivity.currentLocationBox.isChecked()){
                selectActivity.settings.setCurrentLocation("1");
            }
            else{
                selectActivity.settings.setCurrentLocation("");
            }
		}
					
	}

}
