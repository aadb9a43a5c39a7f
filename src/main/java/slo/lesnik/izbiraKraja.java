/*
 * Settings screen where the user picks a country, a city or the current location, units and the
 * language option. onCreate reads the saved values through WeatherUtils and loads the country
 * suggestion list, then setupViews wires each control; the listener classes get this activity and
 * use its fields. If reading fails, it falls back to empty values and sets up the same views.
 * Checking the current-location box disables manual input, and a permission result re-enables it
 * when both location permissions are still missing. Analytics tracking is started and stopped with
 * the activity.
 */
package slo.lesnik;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

public class izbiraKraja extends Activity implements AdapterView.OnItemSelectedListener, ActivityCompat.OnRequestPermissionsResultCallback  {
	boolean languageSupported = false;
	String localLanguage;
	EditText cityEdit;
	String savedCountry;
	String savedTown;
	String[] cities;
	AutoCompleteTextView countryAutoComplete;
	WeatherUtils settings;
	Spinner unitSpinner;
	Spinner speedSpinner;
	TextView languageLabel;
	CheckBox languageBox;
	CheckBox currentLocationBox;
	Context context;

	/**
	 * Disabling dims the country field's background to alpha 80 out of 255; enabling restores full
	 * alpha.
	 */
	final void setCityInputEnabled(boolean enabled) {
		if (enabled == false) {
			countryAutoComplete.setEnabled(false);
			cityEdit.setEnabled(false);
			countryAutoComplete.getBackground().setAlpha(80);
		}
		else
		{
			countryAutoComplete.getBackground().setAlpha(255);
			countryAutoComplete.setEnabled(true);
			cityEdit.setEnabled(true);
		}
	}
	private void setupFavoriteButton()
	{
		Button bookmark = findViewById(R.id.bDodajMedPriljubljene);
		bookmark.setOnClickListener(new BookmarkSaveListener(this));
	}

	private void setupCurrentLocation()
	{
		currentLocationBox = findViewById(R.id.chkCurrentLocation);
		// A saved value of "1" checks the box and locks the country and city fields; any other
		// value leaves them editable.
		if (settings.getCurrentLocation().equals("1")) {
			currentLocationBox.setChecked(true);
			setCityInputEnabled(false);
		}
		currentLocationBox.setOnClickListener(new LocationCheckListener(this));
	}

	private void setupLanguage()
	{
		languageBox = findViewById(R.id.ch_jezik);
		// The language row is shown when the language is supported or when a local language is
		// saved; it stays hidden only when neither holds.
		if ((languageSupported == true) || !localLanguage.equals("")) {
			languageLabel = findViewById(R.id.tvJezik);
			languageLabel.setVisibility(View.VISIBLE);
			languageBox.setVisibility(View.VISIBLE);
			String displayLang = settings.getDisplayLanguage();
			final String defaultLang = settings.getDefaultLanguageDesc();
			// The default language text replaces the display language only when it is non-empty
			// and not "en".
			if (!defaultLang.equals(""))
				if (!defaultLang.equals("en")) {
					displayLang = defaultLang;
				}
			languageBox.setText(displayLang);
			// With no saved local language the box starts checked and the request gets "1" with an
			// empty value; otherwise it gets "0" with the language code from settings.
			if (localLanguage.equals("")) {
				languageBox.setChecked(true);
				settings.addRequest("localLanguage", "1", localLanguage, this);
			}
			else
				settings.addRequest("localLanguage", "0", settings.getLanguageCode(), this);
		}
	}

	private void setupCityInput() {
		cityEdit = findViewById(R.id.etCity);
		countryAutoComplete = findViewById(R.id.myautocomplete);
		countryAutoComplete.addTextChangedListener(new CityHintWatcher(this));
		// For the United States the town field's hint asks for a town instead of a city.
		if (savedCountry.equals("USA") || savedCountry.equals("United States of America")) {
			cityEdit.setHint(settings.getStringByName("hint_town"));
		} else {
			cityEdit.setHint(settings.getStringByName("hint_city"));
		}
		countryAutoComplete.setOnFocusChangeListener(new CountryFocusListener(this));

		// The cities array is the suggestion list for the country field and also the list
		// updateCountryColor checks against.
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, cities);
		countryAutoComplete.setAdapter(adapter);
		cityEdit.setOnFocusChangeListener(new CityFocusListener(this));

		// Both "false" and "" mean nothing was saved; onCreate's fallback relies on "false" being
		// treated this way.
		if (savedCountry.equals("false") || savedCountry.equals("")) {
			countryAutoComplete.setText("");
		} else {
			try {
				countryAutoComplete.setText(savedCountry);
			} catch (Exception ex) {
				countryAutoComplete.setText("");
			}
		}
		if (savedTown.equals("false") || savedTown.equals("")) {
			cityEdit.setText("");
		} else {
			try {
				cityEdit.setText(savedTown);
			} catch (Exception ex) {
				cityEdit.setText(savedTown);
			}
		}
		// Run once after the saved text is filled in, so a saved country that is not in the list
		// shows the warning color at once.
		updateCountryColor();
	}
	private void setupSaveButton()
	{
		Button searchWeather = findViewById(R.id.bSaveUnit);
		searchWeather.setOnClickListener(new SearchClickListener(this));
	}
	private void setupUnitSpinners()
	{
		//SpinnerEnota
		unitSpinner = findViewById(R.id.SpinnerEnota);
		String[] enote = {"°C", "°F"};
		ArrayAdapter<String> adapterEnote = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, enote);
		unitSpinner.setAdapter(adapterEnote);
		// "S" selects index 0 (°C); any other saved value selects °F.
		if (settings.getTemperatureUnit().equals("S")) {
			unitSpinner.setSelection(0);
		} else {
			unitSpinner.setSelection(1);
		}
		// -SpinnerEnota

		//SpinnerEnota2
		speedSpinner = findViewById(R.id.SpinnerEnota2);
		// The saved speed code maps to a position: "M" is 0, "MS" is 2 and anything else is 1, so
		// the string array must keep that order.
		String speedUnits[] = settings.getStringArrayByName("enote_hitrost");
		ArrayAdapter<String> speedUnitsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, speedUnits);
		String selectedValue = settings.getSpeedUnit();
		speedSpinner.setAdapter(speedUnitsAdapter);
		if (selectedValue.equals("M")) {
			speedSpinner.setSelection(0);
		}
		else
		{
			if (selectedValue.equals("MS")) {
				speedSpinner.setSelection(2);
			}
			else{
				speedSpinner.setSelection(1);
			}
		}
		//-SpinnerEnota2
	}
	/**
	 * setupCityInput must run before setupCurrentLocation, because setCityInputEnabled uses the
	 * country and city fields it creates.
	 */
	private void setupViews()
	{
		setupCityInput();
		setupUnitSpinners();
		setupSaveButton();
		setupFavoriteButton();
		setupLanguage();
		setupCurrentLocation();
	}
	public void updateCountryColor() {
		//handle colors
		String country = countryAutoComplete.getText().toString().toLowerCase();
		boolean found = false;
		for (String s : cities) {
			if (s.toLowerCase().equals(country)) {
				found = true;
				break;
			}
		}
		if ((found == false) && (!country.equals(""))) {
			countryAutoComplete.setBackgroundColor(Color.parseColor("#FFD2D2"));
		} else {
			countryAutoComplete.setBackgroundColor(Color.WHITE);
		}
		//-handle colors
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = new WeatherUtils(this);
		setContentView(R.layout.izbira_kraja);
		context = this;
		try {
			savedTown = settings.getSavedPlace();
			savedCountry = settings.getSavedCountry();
			// Runs before isLanguageSupported and getDefaultLanguage are read below.
			settings.resetLocalLanguageDefaults();
			languageSupported = settings.isLanguageSupported();
			localLanguage = settings.getDefaultLanguage();
			// cities must be set before setupViews, since the autocomplete adapter and
			// updateCountryColor read it.
			cities = new CityList().getCities();
			setupViews();
			settings.loadBannerAd(this);
		}
		catch (Exception ex) {
			// On any failure while reading settings, the bookmark is cleared, saved town and
			// country are set to "false", which setupCityInput treats as nothing saved, and the
			// default language to "", its value when nothing is saved.
			settings.clearBookmark();
			// Loaded again because the failure may have come before cities was set in the try
			// block. If the failure came from setupViews or loadBannerAd, the views are set up a
			// second time with these fallbacks.
			cities = new CityList().getCities();
			savedTown = "false";
			savedCountry = "false";
			localLanguage = "";
			setupViews();
			settings.loadBannerAd(this);
		}
	}
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater meniInflater = getMenuInflater();
		meniInflater.inflate(R.layout.menu, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// About opens the about screen, Exit moves the task to the back and Settings opens another
		// copy of this screen; unknown items return false.
		switch (item.getItemId()) {
			case  R.id.menuAbout:
				Intent iAbout = new Intent(this, about.class);
				startActivity(iAbout);
				break;
			case  R.id.menuIzhod:
				moveTaskToBack(true);
				break;
			case R.id.menuSettings:
				Intent iSettings = new Intent(this, izbiraKraja.class);
				startActivity(iSettings);
				break;
			default:
				return false;
		}
		// Handled items also return false here.
		return false;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so analytics sees each visible period of the screen.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	/**
	 * The request code and grant results are ignored; the current permission state is checked
	 * instead. Only when both fine and coarse location are denied is the box unchecked and manual
	 * input enabled again; if either is granted, nothing changes.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		boolean permissionDenied = false;
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
			permissionDenied = true;
		}
		if (permissionDenied==true)
		{
			currentLocationBox.setChecked(false);
			setCityInputEnabled(true);
		}
	}

}
