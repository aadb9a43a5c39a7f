/*
 * Gathers helpers shared by the app's screens around one Context: unit conversion and formatting
 * driven by saved preferences, icon choice from condition text, reverse geocoding, list sizing, ad
 * and analytics calls, locale switching and an upgrade check. Preferences live in four private
 * sets named izbira.xml, nastavitve.xml, bookmark.xml and versionDontUpdate, and each getter pairs
 * with a setter on the same set and key. Readers fall back to defaults such as "S", "M", "" or
 * "false" when nothing was saved. countSeparators and parseEntries share the separatorCount and
 * parsedEntries fields, so each call replaces the previous result.
 */
package slo.lesnik;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherUtils {
	/**
	 * Set by countSeparators, which resets it on each call; parseEntries uses it to size its
	 * array.
	 */
	public int separatorCount;
	/**
	 * Holds the last parseEntries result; every call replaces the array.
	 */
	public String[] parsedEntries;
	Context context;
	
	public WeatherUtils(Context act)
	{
		context = act;
	
	}
	
	/**
	 * Rounds half up after converting: 21 gives 69.8 and so 70, and -3 gives 26.6 and so 27.
	 */
	public int celsiusToFahrenheit(int temperatura) {
		return Math.round((float)(1.8*temperatura+32));
	}

	/**
	 * Shows an indeterminate, cancelable dialog with texts looked up by resource name; the
	 * argument is replaced, so only the returned dialog refers to the one on screen.
	 */
	public ProgressDialog showLoadingDialog(ProgressDialog dialog2) {
		  dialog2 = ProgressDialog.show(context, getStringByName("please_wait_message_box"), 
				  getStringByName("loading_data_message_box"), true, true);
		  return dialog2; 
		        
	}

	/**
	 * An empty minT means only maxT is shown. Unit "S" passes the strings through unchanged,
	 * spaces included. Any other unit strips spaces, parses and converts, so minT "12" and maxT "
	 * 21" give "54/ 70 °F". Non-numeric text throws NumberFormatException.
	 */
	public String formatTemperature(String minT, String maxT) {
		// Falls back to "S" when no unit was saved; the four checks below cover each pairing of
		// empty or filled minT with "S" or any other unit.
		String EnoteTemp = getTemperatureUnit();
		
		if (minT.equals("") && EnoteTemp.equals("S")) 
			return maxT+" \u00B0C"; 
		if (!minT.equals("") && EnoteTemp.equals("S")) 
			return minT+"/ "+maxT+" \u00B0C";
		if (minT.equals("") && !EnoteTemp.equals("S")) 
			return celsiusToFahrenheit(Integer.parseInt(maxT.replace(" ", "")))+" \u00B0F"; 
		if (!minT.equals("") && !EnoteTemp.equals("S")) 
			return celsiusToFahrenheit(Integer.parseInt(minT.replace(" ", "")))+"/ "+celsiusToFahrenheit(Integer.parseInt(maxT.replace(" ", "")))+" \u00B0F";
		else 
			return ""; 
		
	}

	/**
	 * Needs a non-null location. Asks the Geocoder for at most one address; if none comes back or
	 * the lookup throws IOException, the entry is returned with area and country never set.
	 */
	public WeatherEntry reverseGeocode(Location lastLoc) {
		Geocoder findCityCountry = new Geocoder(context, Locale.getDefault());
		WeatherEntry weatherEntry = new WeatherEntry();
		
        try {
			List<Address> addresses = findCityCountry.getFromLocation(lastLoc.getLatitude(), lastLoc.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				// Either value can be null when the address lacks it, and is stored as it is.
				String ReversedCityName = addresses.get(0).getLocality();
				String ReversedCountryName = addresses.get(0).getCountryName();
				weatherEntry.setArea(ReversedCityName);
				weatherEntry.setCountry(ReversedCountryName);
			}
		} catch (IOException e) {
			
		}
        return weatherEntry;
	}

	/**
	 * The day index and title go through WeatherApp's static setters before the activity starts,
	 * and detailsActivity reads the title back with getDayTitle.
	 */
	public void openDetails(int dayIndex, String dayTitle) {
		  Intent detailsIntent = new Intent(context, detailsActivity.class);
		  WeatherApp.setSelectedDay(dayIndex);
		  WeatherApp.setDayTitle(dayTitle);
		  context.startActivity(detailsIntent);
		
	}

	/**
	 * The activity's layout must contain the adView view, or findViewById gives null and loadAd
	 * throws.
	 */
	public void loadBannerAd(Activity act) {
        AdView mAdView = (AdView) act.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdLoadListener(this, mAdView));

		
	}
	
	/**
	 * Sets the list's height to the sum of each row's unconstrained measured height plus one
	 * divider between each pair of rows: three 40 px rows with 2 px dividers give 120 + 4 = 124.
	 * The adapter must already be set, since a null adapter throws at getCount.
	 */
	public void fitListViewHeight(ListView list)
    {
        ListAdapter adapter = list.getAdapter(); //get listView adapter
        int totalHeight = 0; //init total height of ListView

        for (int i = 0; i < adapter.getCount(); i++)
        {
            View listItem = adapter.getView(i, null, list);
            // UNSPECIFIED in both directions lets a row report its full natural height.
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = totalHeight+(list.getDividerHeight()*(adapter.getCount()-1));
        list.setLayoutParams(params);
        // requestLayout makes the new height take effect on the next layout pass.
        list.requestLayout();
    }

	/**
	 * Scrolling and clicks are switched off on the list, the adapter is set, and only then is the
	 * height fitted, because fitListViewHeight reads the adapter.
	 */
	public void setupList(ListView tailViewList, ArrayList<WeatherEntry> weatherEntries, Activity act) {
		 tailViewList.setFastScrollEnabled(false);
		 tailViewList.setScrollContainer(false);
		 tailViewList.setScrollingCacheEnabled(false);
		 tailViewList.setSmoothScrollbarEnabled(false);
		 tailViewList.setClickable(false);
		 tailViewList.setVerticalScrollBarEnabled(false);
		 tailViewList.setAdapter(new WeatherAdapter(act, weatherEntries));
		 fitListViewHeight(tailViewList);
	

		
	}

	/**
	 * An empty code falls back to "en". Both the JVM default Locale and the resource configuration
	 * change, so getLanguageCode, getDisplayLanguage and later string lookups follow the new
	 * language.
	 */
	public void setLocale(String lang) {
		if(lang.equals("")){
		    lang = "en";
		}
		Resources res =context.getResources();
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		// A fresh Configuration carries only the locale; updateConfiguration applies it to this
		// context's resources.
		android.content.res.Configuration config = new android.content.res.Configuration();
		config.locale = locale;
		res.updateConfiguration(config, res.getDisplayMetrics());
		
	}

	/**
	 * Sends one analytics event with the given category, action and label and no numeric value.
	 */
	public void addRequest(String category, String action, String label, Activity act) {
		EasyTracker tracker = EasyTracker.getInstance(act);
		tracker.send(MapBuilder.createEvent(category, action, label, null).build());
		
	}

	public boolean isOnline() {
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // The null check must come first, since getActiveNetworkInfo returns null with no active
	    // network; the result is true only when that network is both available and connected.
	    return cm.getActiveNetworkInfo() != null && 
	       cm.getActiveNetworkInfo().isAvailable() && 
	       cm.getActiveNetworkInfo().isConnected();
	}

	/**
	 * Multiplies by 1.609344 and rounds: 10 mph gives 16.09, so 16.
	 */
	public int mphToKmh(int i) {
		float num = (float) ((float) i * 1.609344);
		return Math.round(num);
	}
	
	/**
	 * Multiplies by 0.44704 and rounds: 10 mph gives 4.47, so 4.
	 */
	public int mphToMs(int i) {
		float num = (float) ((float) i * 0.44704);
		return Math.round(num);
	}

	/**
	 * Counts non-overlapping "!?!" markers by cutting the string after each one found:
	 * "a?!?b!?!c?!?d!?!" gives 2, and a string without markers gives 0.
	 */
	public int countSeparators(String string) {
		separatorCount = 0;
		while(string.contains("!?!")){
			string = string.substring(string.indexOf("!?!")+3);
			separatorCount+=1;
		}
		return separatorCount;
	}

	/**
	 * Taken together, the two checks clear both stored keys whenever the current language code is
	 * not "en", whether or not it matches the saved default; with "en" nothing changes.
	 */
	public void resetLocalLanguageDefaults() {
		if (!getLanguageCode().equals("en") && !getDefaultLanguage().equals(getLanguageCode())){
			setDefaultLanguage("");
			setDefaultLanguageDesc("");
		}
		if (!getLanguageCode().equals("en") && getDefaultLanguage().equals(getLanguageCode())){
			setDefaultLanguage("");
			setDefaultLanguageDesc("");
		}
		
	}

	/**
	 * Country and place go under "drzava" and "mesto" in izbira.xml, which getSavedCountry and
	 * getSavedPlace read back.
	 */
	public void saveLocation(String place, String country) {
		SharedPreferences settings = context.getSharedPreferences("izbira.xml", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putString("drzava", country);
	    editor.putString("mesto", place);
	    editor.commit();
		
	}

	/**
	 * Reads the JVM default Locale, which setLocale changes.
	 */
	public String getLanguageCode() {
		return (Locale.getDefault().getLanguage());
	}

	/**
	 * Also sets "refresh" to "yes" in the same commit; getTemperatureUnit and getSpeedUnit read
	 * the two unit keys back.
	 */
	public void saveSettings(String temp, String speed) {
		SharedPreferences settings = context.getSharedPreferences("nastavitve.xml", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putString("refresh", "yes");
	    editor.putString("temperatura", temp);
	    editor.putString("hitrost", speed);
	    editor.commit();
		
	}

	/**
	 * Looks the array up by name; a name with no matching resource yields id 0, and getStringArray
	 * then throws Resources.NotFoundException.
	 */
	public String[] getStringArrayByName(String arrayName) {
		int id = context.getResources().getIdentifier(arrayName, "array", context.getPackageName());
		String[] liststr = context.getResources().getStringArray(id);
		return liststr;
	}

	public String getCurrentLocation() {
		// Reads "currentLocation" from izbira.xml as written by setCurrentLocation, giving "" when
		// unset.
		return getIzbiraString("currentLocation");
	}

	/**
	 * Same lookup rule as getStringArrayByName; LocationFinder takes every status and dialog text
	 * from here, so each name passed must exist as a string resource.
	 */
	public String getStringByName(String stringName) {
	    int id = context.getResources().getIdentifier(stringName, "string", context.getPackageName());
	    String mystring = context.getResources().getString(id);
	    return mystring;
	}

	/**
	 * Stores the int under key "version" in versionDontUpdate; getDontUpdateTime returns 0 when
	 * nothing was saved.
	 */
	public void saveDontUpdateTime(int seconds) {
		SharedPreferences settings = context.getSharedPreferences("versionDontUpdate", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
	    editor.putInt("version", seconds);
	    editor.commit();
		
	}

	/**
	 * Generic writer for izbira.xml used by the default-language and current-location setters;
	 * getIzbiraString reads any such key with "" as default.
	 */
	public void putIzbiraString(String spreminljivka, String vrednost) {
		SharedPreferences settings = context.getSharedPreferences("izbira.xml", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putString(spreminljivka, vrednost);
	    editor.commit();
		
	}

	/**
	 * Picks a drawable by searching the condition text for the listed numbers with contains, in
	 * the order shown, so the first match wins: text holding both "116" and "113" gets the "116"
	 * icon. Where a pair is offered, the first drawable is used when the second argument contains
	 * "night" or "black", except for "122", which checks "night" alone. "260" and "248" share one
	 * icon, and text with none of the numbers gets the final fallback.
	 */
	public int getWeatherIcon(String vremensko, String vzorec) {
		// This starting value is always replaced, because the chain ends in an else.
		int v = R.drawable.dandezsneg;
        if (vremensko.contains("395"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocsnegtrans; else v = R.drawable.danpreteznooblacnosnegtrans;
        else if (vremensko.contains("392"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocoblakstrelatrans; else v = R.drawable.delnojasnostrelatrans;
        else if (vremensko.contains("389"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocoblakstrelatrans; else v = R.drawable.dandezstrelatrans;
        else if (vremensko.contains("386"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocoblakstrelatrans; else v = R.drawable.delnojasnostrelatrans;
        else if (vremensko.contains("377"))
            v = R.drawable.dandezsneg;
        else if (vremensko.contains("374"))
            v = R.drawable.dandezsneg;
        else if (vremensko.contains("371"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocsnegtrans; else v = R.drawable.danpreteznooblacnosnegtrans;
        else if (vremensko.contains("368"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocsnegmalo; else v = R.drawable.danpreteznooblacnosnegmalo;
        else if (vremensko.contains("365"))
            v = R.drawable.dandezsneg;
        else if (vremensko.contains("362"))
            v = R.drawable.dandezsneg;
        else if (vremensko.contains("359"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocdeztrans; else v = R.drawable.dandeztrans;
        else if (vremensko.contains("356"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocdeztrans; else v = R.drawable.dandeztrans;
        else if (vremensko.contains("353"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocdezmalo; else v = R.drawable.patchy_rain;
        else if (vremensko.contains("350"))
            v = R.drawable.dandezsneg;
        else if (vremensko.contains("338"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocsnegtrans; else v = R.drawable.dansneg;
        else if (vremensko.contains("335"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocsnegtrans; else v = R.drawable.danpreteznooblacnosnegtrans;
        else if (vremensko.contains("332"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocsnegtrans; else v = R.drawable.dansneg;
        else if (vremensko.contains("329"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocsnegmalo; else v = R.drawable.danpreteznooblacnosnegtrans;
        else if (vremensko.contains("326"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocsnegmalo; else v = R.drawable.danpreteznooblacnosnegmalo;
        else if (vremensko.contains("323"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocsnegmalo; else v = R.drawable.danpreteznooblacnosnegmalo;
        else if (vremensko.contains("320"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocsnegmalo; else v = R.drawable.danpreteznooblacnosnegmalo;
        else if (vremensko.contains("317"))
            v = R.drawable.dandezsneg;
        else if (vremensko.contains("314"))
            v = R.drawable.dandezsneg;
        else if (vremensko.contains("311"))
            v = R.drawable.dandezsneg;
        else if (vremensko.contains("308"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocdeztrans; else v = R.drawable.dandeztrans;
        else if (vremensko.contains("305"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocdezmalo; else v = R.drawable.danpreteznooblacnodeztrans;
        else if (vremensko.contains("302"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocdeztrans; else v = R.drawable.dandeztrans;
        else if (vremensko.contains("299"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocdezmalo; else v = R.drawable.danpreteznooblacnodeztrans;
        else if (vremensko.contains("296"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocdezmalo; else v = R.drawable.patchy_rain;
        else if (vremensko.contains("293"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocdezmalo; else v = R.drawable.patchy_rain;
        else if (vremensko.contains("284"))
            v = R.drawable.dandezsneg;
        else if (vremensko.contains("281"))
            v = R.drawable.dandezsneg;
        else if (vremensko.contains("266"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocdezmalo; else v = R.drawable.patchy_rain;
        else if (vremensko.contains("263"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocdezmalo; else v = R.drawable.patchy_rain;
        else if (vremensko.contains("260") || vremensko.contains("248"))
            v = R.drawable.fog;  	
        else if (vremensko.contains("230"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocsnegtrans; else v = R.drawable.dansneg;  	
        else if (vremensko.contains("227"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocsnegmalo; else v = R.drawable.danpreteznooblacnosnegmalo; 
        else if (vremensko.contains("200"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocoblakstrelatrans; else v = R.drawable.delnojasnostrelatrans; 
        else if (vremensko.contains("185"))
            v = R.drawable.dandezsneg;
        else if (vremensko.contains("182"))
            v = R.drawable.dandezsneg;
        else if (vremensko.contains("179"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocsnegmalo; else v = R.drawable.danpreteznooblacnosnegmalo;
        else if (vremensko.contains("176"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocdezmalo; else v = R.drawable.patchy_rain;
        else if (vremensko.contains("143"))
            v = R.drawable.fog; 
        else if (vremensko.contains("122"))
            if (vzorec.contains("night")) v =R.drawable.nocoblacnotrans; else v = R.drawable.danoblacnotrans; 
        else if (vremensko.contains("119"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocpreteznojasnotrans; else v =R.drawable.danpreteznooblacnotrans; 
        else if (vremensko.contains("116"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocpreteznojasnotrans; else v = R.drawable.danpreteznojasnotrans; 
        else if (vremensko.contains("113"))
            if (vzorec.contains("night") || vzorec.contains("black")) v = R.drawable.nocjasnatrans; else v = R.drawable.sunnytrans; 
        else v = R.drawable.nisliketrans; 
        
        return v;
		
	}

	/**
	 * Returns the string "false", not "", when no country was saved, unlike getIzbiraString on the
	 * same set.
	 */
	public String getSavedCountry() {
		SharedPreferences settings = context.getSharedPreferences("izbira.xml", Context.MODE_PRIVATE);
		return settings.getString("drzava", "false");
	}
	
	/**
	 * With no saved unit the default "M" returns the text unchanged; "MS" gives metres per second
	 * and any other value kilometres per hour, so "10" becomes "4 m/s" or "16 km/h". The
	 * converting branches throw NumberFormatException on text that is not a plain integer.
	 */
	public String formatWindSpeed(String hitrost) {
		String Ehitrost = getSpeedUnit();
		if (Ehitrost.equals("M"))
			return hitrost+" mph";
		else if (Ehitrost.equals("MS"))
				return mphToMs(Integer.parseInt(hitrost))+" m/s"; 
		else 
			return mphToKmh(Integer.parseInt(hitrost))+" km/h"; 
	}

	/**
	 * Backed by "localLanguageDefault"; resetLocalLanguageDefaults clears it along with the
	 * description key.
	 */
	public String getDefaultLanguage() {
		return getIzbiraString("localLanguageDefault");
	}

	public String getIzbiraString(String spr) {
		SharedPreferences settings = context.getSharedPreferences("izbira.xml", Context.MODE_PRIVATE);
		return settings.getString(spr, "");
	}

	public String getDefaultLanguageDesc() {
		return getIzbiraString("localLanguageDefaultOpis");
	}

	public void showToast(String string) {
		Toast.makeText(context.getApplicationContext(), string, Toast.LENGTH_LONG).show();
		
	}

	public String getDisplayLanguage() {
		return Locale.getDefault().getDisplayLanguage();
	}

	public void setDefaultLanguage(String value) {
		putIzbiraString("localLanguageDefault", value);
		
	}

	/**
	 * Like getSavedCountry, gives "false" when no place was saved.
	 */
	public String getSavedPlace() {
		SharedPreferences settings = context.getSharedPreferences("izbira.xml", Context.MODE_PRIVATE);
		return settings.getString("mesto", "false");
	}

	public void setDefaultLanguageDesc(String value) {
		putIzbiraString("localLanguageDefaultOpis", value);	
	}

	public void setCurrentLocation(String location) {
		putIzbiraString("currentLocation", location);	
	}

	/**
	 * True when the current default language code is one of the entries of the jeziki string
	 * array.
	 */
	public boolean isLanguageSupported(){
		return Arrays.asList(getStringArrayByName("jeziki")).contains(getLanguageCode());
	}

	public int getDontUpdateTime() {
		SharedPreferences settings = context.getSharedPreferences("versionDontUpdate", Context.MODE_PRIVATE);
	    return settings.getInt("version", 0);
	}

	/**
	 * Only this key changes; the unit keys that saveSettings writes are left as they are.
	 */
	public void setRefresh(String value) {
		SharedPreferences settings = context.getSharedPreferences("nastavitve.xml", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
	    editor.putString("refresh", value);
	    editor.commit();
		
	}

	/**
	 * clear removes every key in bookmark.xml, not only "bookmark".
	 */
	public void clearBookmark() {
		SharedPreferences settings = context.getSharedPreferences("bookmark.xml", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.commit();
		
	}

	/**
	 * Overwrites any earlier bookmark; getBookmark reads it back.
	 */
	public void saveBookmark(String msg) {
		SharedPreferences settings = context.getSharedPreferences("bookmark.xml", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
	    editor.putString("bookmark", msg);
	    editor.commit();
	}

	/**
	 * Lowercases, replaces č, š and ž with plain letters, joins " - " into "-", turns other spaces
	 * into "+" and drops dots: "Šmarje - Sap." becomes "smarje-sap". The " - " step must come
	 * before the space step, or the dash would end up between two plus signs.
	 */
	public String toUrlSlug(String text) {
		String Ctmp = text.toLowerCase();
		Ctmp = Ctmp.replace("č", "c");
		Ctmp = Ctmp.replace("š", "s");
		Ctmp = Ctmp.replace("ž", "z");
		Ctmp = Ctmp.replace(" - ", "-");
		Ctmp = Ctmp.replace(" ", "+");
		Ctmp = Ctmp.replace(".", "");

		return Ctmp;
	}

	/**
	 * Returns null if the package lookup, the download or any JSON field fails. The reply's
	 * status, title, description and url are carried in a DayInfo.
	 */
	public DayInfo fetchUpgradeInfo() {
        int version;
        try {
            // The app's own versionCode goes into the query alongside the package name.
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        String link = "https://api.appupdates.example/app_upgrades/?id="+context.getPackageName()+"&version_of_code="+Integer.toString(version);
        WeatherParser parser = new WeatherParser();
        String reply = null;
        try {
            // Any exception from the download, not only I/O ones, ends the check with null.
            reply = parser.downloadText(link);
        } catch (Exception e) {
            return null;
        }
        JSONObject json = null;
        Integer status;
        String title, description, url;
        DayInfo updateInfo = new DayInfo();
        try {
            // Each of the four keys must be present with a usable type; a missing key or a
            // non-numeric status throws JSONException and returns null.
            json = new JSONObject(reply);
            status = json.getInt("status");
            title = json.getString("title");
            description = json.getString("description");
            url = json.getString("url");

            // The DayInfo is returned only after all four setters run, so callers get either null
            // or a filled object.
            updateInfo.setStatus(status);
            updateInfo.setTitle(title);
            updateInfo.setDescription(description);
            updateInfo.setUrl(url);

        } catch (JSONException e) {
            return null;
        }
        return updateInfo;
	}

	/**
	 * Defaults to "M" when unset, which formatWindSpeed passes through unchanged.
	 */
	public String getSpeedUnit() {
		SharedPreferences settings = context.getSharedPreferences("nastavitve.xml", Context.MODE_PRIVATE);
		return settings.getString("hitrost", "M");
	}

	/**
	 * Applies exactly the same steps as toUrlSlug, so both return the same text for any input.
	 */
	public String toSimpleUrlSlug(String text) {
		String Ctmp = text.toLowerCase();
		Ctmp = Ctmp.replace("č", "c");
		Ctmp = Ctmp.replace("š", "s");
		Ctmp = Ctmp.replace("ž", "z");
		Ctmp = Ctmp.replace(" - ", "-");
		Ctmp = Ctmp.replace(" ", "+");
		Ctmp = Ctmp.replace(".", "");

		return Ctmp;
	}

	/**
	 * Defaults to "S" when unset, which formatTemperature shows as Celsius without conversion.
	 */
	public String getTemperatureUnit() {
		SharedPreferences settings = context.getSharedPreferences("nastavitve.xml", Context.MODE_PRIVATE);
		return settings.getString("temperatura", "S");
		
	}

	/**
	 * Expects entries of the form country?!?place!?! one after another and returns each as "place,
	 * country": "A?!?B!?!C?!?D!?!" gives ["B, A", "D, C"]. Text after the last "!?!" is ignored.
	 */
	public String[] parseEntries(String tocke) {

		//rezanje posamezne tocke in shranjevanje v list 		
		String rest, country,place, remaining = tocke;

		// Sized by the marker count, which equals the number of loop passes, and also kept in
		// parsedEntries.
		parsedEntries = new String[countSeparators(tocke)];
		int counter=0;
		while (remaining.contains("!?!")){
			// A chunk without "?!?" makes indexOf return -1 and substring throw
			// StringIndexOutOfBoundsException, so every entry needs both markers.
			country = remaining.substring(0, remaining.indexOf("?!?"));
			rest = remaining.substring(remaining.indexOf("?!?")+3);
			place = rest.substring(0, rest.indexOf("!?!"));
			remaining = rest.substring(rest.indexOf("!?!")+3);

			parsedEntries[counter] = place+", "+country;
			counter++;
		}	
		return parsedEntries;
	}

	/**
	 * Any exception while reading leaves the empty default, so callers get "" both when nothing is
	 * saved and when the read fails.
	 */
	public String getBookmark() {
		String bookmark = "";
		try{
			SharedPreferences settings = context.getSharedPreferences("bookmark.xml", Context.MODE_PRIVATE);
			bookmark = settings.getString("bookmark", "");
		}catch(Exception e){}
		return bookmark;
	}

	/**
	 * Replaces N, S, W and E in that order across the whole string, so "NE" becomes the north text
	 * followed by the east text. Each later pass also scans text inserted earlier, so a capital S,
	 * W or E inside a looked-up name is replaced as well.
	 */
	public String expandCompass(String Smer) {
		
		String sever,zahod,juzni,vzhodni;
		sever = getStringByName("north");
		juzni = getStringByName("south");
		zahod = getStringByName("west");
		vzhodni = getStringByName("east");
		
		// zamenjevanje oznak za smeri (N, S, W, E) z lokaliziranimi imeni
		Smer = Smer.replace("N", sever);
		Smer = Smer.replace("S", juzni);
		Smer = Smer.replace("W", zahod);
		Smer = Smer.replace("E", vzhodni);
		
		return Smer;
	}
	
}
