/*
 * Main weather screen. initialize reads the saved country and place and picks a splash layout.
 * checkLocation optionally resolves the device location, and startLoading then runs this activity
 * as a Runnable on a new thread. run calls fetchWeather to download and parse the forecast into
 * forecasts, then sends 0 to the handler on success or 1 on failure. showWeather fills the views
 * from forecasts, and persistState copies the response and place names into WeatherApp for the
 * details screen.
 */
package slo.lesnik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class main extends Activity implements Runnable {

	public Context context;
	public main activity;
	public WeatherUtils settings;
	ProgressDialog progressDialog;
    
    ImageButton detailsDayAfterButton;
    ImageButton detailsTomorrowButton;
    ImageButton detailsTodayButton;
    ImageButton favoritesButton;
    ImageButton refreshButton;
    ImageButton settingsButton;
	Runnable loadRunnable;
	Runnable pendingRunnable;

	String cityName;
	String countryCode;
	DayInfo updateInfo;
	Location location;
	
	TextView cityText;
	TextView pressureText;
	TextView humidityText;
	TextView temperatureText;
	TextView todayForecastText;
	TextView tomorrowForecastText;
	TextView descriptionText;
	TextView warningText;
	TextView windText;
	LinearLayout splashButtons;
	Button bigIconButton;
	
	private String placeName;
	private String regionName;
	private String responseJson;

	private ArrayList<WeatherEntry> forecasts;

    /**
     * Receives message 0 from run after a successful fetch and message 1 after any failure.
     */
    private Handler handler = new MessageHandler(this);
    /**
     * 1 means a fetch should run. run checks it before fetching and before sending the failure
     * message.
     */
    int loadState = 1;

    /**
     * Builds a new WeatherUtils and re-reads the saved place on every call, so a refresh picks up
     * changes made on the settings screen. splashButtons is looked up on both paths.
     */
    final void initialize() {
        context = this;
        activity = this;
        pendingRunnable = this;
        settings = new WeatherUtils(this);
        settings.resetLocalLanguageDefaults();
        countryCode = settings.toUrlSlug(settings.getSavedCountry());
        cityName = settings.toSimpleUrlSlug(settings.getSavedPlace());
        // A country slug of "false" means no place is set. The country picker is opened, the plain
        // splash is shown, and only the logo button is bound.
        if (countryCode.equals("false")) {
            openCountrySelect();
            setContentView(R.layout.splash);
            bindLogoButton();
        } else {
            settings.addRequest("drzava", countryCode, "", this);
            settings.addRequest("mesto", cityName, countryCode, this);
            try {
                // The landscape layout is used only for ROTATION_90; ROTATION_270 gets the
                // portrait one. Any exception here is swallowed.
                Display display = getWindowManager().getDefaultDisplay();
                if (display.getOrientation() == Surface.ROTATION_90) {
                    setContentView(R.layout.splash_land_spec);
                } else {
                    setContentView(R.layout.splash);
                }
            } catch (Exception ex) {
            }
            bindLogoButton();
            bindMainButtons();
        }
        splashButtons = (LinearLayout) findViewById(R.id.la_splah_buttoni);
    }

    /**
     * Binds favorites, settings and refresh. It is called from both initialize and
     * bindDetailButtons, and each call attaches fresh listeners.
     */
    private void bindMainButtons() {
        favoritesButton = findViewById(R.id.bIzberiPriljubljeno);
        favoritesButton.setOnClickListener(new FavoritesClickListener(this));
        settingsButton = findViewById(R.id.bSettings);
        settingsButton.setOnClickListener(new SettingsClickListener(this));
        // refresh button
        refreshButton = findViewById(R.id.bRefresh);
        refreshButton.setOnClickListener(new RefreshClickListener(this));
    }

	/**
	 * Needs at least 13 entries in forecasts, and the text views set by bindDetailButtons. Index 0
	 * is current conditions; 1–4, 5–8, 9–12 and 13 to the end fill the four lists. With fewer
	 * entries the exception is printed and persistState is skipped.
	 */
	final void showWeather() {
	  try {
		String temperatureLine;
		String windLine;
        String description;
        String place;
        String humidity;
        String pressure;

		WeatherEntry today = forecasts.get(0);

		if(!settings.getTemperatureUnit().equals("S"))
		{
			// All spaces are removed before parsing, e.g. " -3" becomes -3. The converted value is
			// truncated toward zero by the int cast.
			int temp = Integer.parseInt(today.getMinTemp().replace(" ", ""));
			int fahrenheit = ((int) settings.celsiusToFahrenheit(temp));					    
			temperatureLine = settings.getStringByName("temperature_text_now") + ": " + fahrenheit + " \u00B0F";
		}
		else
		{
			temperatureLine = settings.getStringByName("temperature_text_now") + ": " + today.getMinTemp().replace(" ", "") + " \u00B0C";  
		}  
		
        String windUnit = settings.getSpeedUnit();
        String compassDir = today.getWindDir();
        // For "M" the raw speed string is shown without a unit. Other codes parse it as an int and
        // convert it with mphToMs or mphToKmh.
        if(windUnit.equals("M")){
        	windLine = settings.getStringByName("wind_text_now") + ": " + today.getWindSpeed() + " (" + settings.expandCompass(compassDir) + ")";
        }
        else{
	        int wind = Integer.parseInt(today.getWindSpeed());      
	        if(windUnit.equals("MS")){
	        	windLine = settings.getStringByName("wind_text_now") + ": " + settings.mphToMs(wind) + " m/s (" + settings.expandCompass(compassDir) + ")";
	        }
            else{
            	windLine = settings.getStringByName("wind_text_now") + ": " + settings.mphToKmh(wind) + " km/h (" + settings.expandCompass(compassDir) + ")";
            }
        }

		place = today.getArea() + ", " + today.getCountry();
		placeName = today.getArea();
		regionName = today.getCountry();
		// Handles an area ending in a space; e.g. "Bled " and "SI" give "Bled , SI", which becomes
		// "Bled, SI".
		place = place.replace(" , ", ", ");
		humidity = settings.getStringByName("humidity_text_now") + ": " + today.getHumidity() + " %";
		pressure = settings.getStringByName("pressure_text_now") + ": " + today.getPressure() + " mb";

		String weatherCode = today.getWeatherCode();
		String weatherIconUrl = today.getIconUrl();
		int iconPath = settings.getWeatherIcon(weatherCode, weatherIconUrl);
		description = today.getDescription();
		
		// The description is blanked when the language is supported and no default language is
		// stored.
		if(settings.isLanguageSupported() && settings.getDefaultLanguage().equals("")){
			description = "";
		}
		
		temperatureText.setText(temperatureLine);
		windText.setText(windLine);
		cityText.setText(place);
		humidityText.setText(humidity);
		pressureText.setText(pressure);
		descriptionText.setText(description);
        
        bigIconButton.setBackgroundResource(iconPath);
        
        // setup adapter to bind the data;
        
		ArrayList<WeatherEntry> list0 = new ArrayList<WeatherEntry>();
        // The loops pick fixed index ranges; the last list takes everything from index 13 onward,
        // so any extra entries land there.
        for(int i=1; i<5; i++){
        	list0.add(forecasts.get(i));
        }
        ArrayList<WeatherEntry> list1 = new ArrayList<WeatherEntry>();
        for(int i=5; i<9; i++){
        	list1.add(forecasts.get(i));
        }
        ArrayList<WeatherEntry> list2 = new ArrayList<WeatherEntry>();
        for(int i=9; i<13; i++){
        	list2.add(forecasts.get(i));
        }
        ArrayList<WeatherEntry> list3 = new ArrayList<WeatherEntry>();
        for(int i=13; i<forecasts.size(); i++){
        	list3.add(forecasts.get(i));
        }
		
		ListView listView0 = (ListView) this.findViewById(R.id.ListView01);
		settings.setupList( listView0, list0, this);
		
		ListView listView1 = (ListView) this.findViewById(R.id.ListView02);
		settings.setupList(listView1, list1, this);
		
		ListView listView2 = (ListView) this.findViewById(R.id.ListView03);
		settings.setupList(listView2, list2, this);
		
		ListView listView3 = (ListView) this.findViewById(R.id.ListView04);
		settings.setupList(listView3, list3, this);
        
		// Runs only after every view has been filled without an exception.
		persistState();
	  }
	  catch(Exception e)
	  {
		e.printStackTrace();
	  }
	}

    /**
     * In current-location mode ("1") LocationFinder is queried directly. With no last location,
     * its status message and the splash buttons are shown and no load starts. Otherwise the
     * location is stored for fetchWeather before loading begins.
     */
    final void checkLocation() {
        LocationFinder locationFinder;

        if (settings.getCurrentLocation().equals("1")) {
            locationFinder = new LocationFinder(context);
            locationFinder.checkLocation();
        
            if(locationFinder.lastLocation == null){
                warningText = (TextView) findViewById(R.id.tWaring);
                String locationMsg = locationFinder.statusMessage;
                warningText.setText(locationMsg);
                warningText.setVisibility(View.VISIBLE);
                splashButtons.setVisibility(View.VISIBLE);
            }
            else{
                location = locationFinder.lastLocation;
                startLoading();
            }

        } else {
            startLoading();
        }
    }

    private void startLoading() {

        warningText = (TextView) findViewById(R.id.tWaring);
        
        // Offline: warning and splash buttons, no thread.
        if (settings.isOnline() == false) {
            String forecastMsg = settings.getStringByName("internet_connection_toast");
            warningText.setText(forecastMsg);
            warningText.setVisibility(View.VISIBLE);
            splashButtons.setVisibility(View.VISIBLE);
        } else {
            warningText.setVisibility(View.GONE);
            progressDialog = settings.showLoadingDialog(progressDialog);
            loadState = 1;
            loadRunnable = this;
            new Thread(this).start();
        }
        
    }

	/**
	 * Looks up the text views and icon button that showWeather writes to, re-binds the main
	 * buttons and attaches the day detail listeners for indices 0, 1 and 2. It also initializes
	 * mobile ads with an id fetched by name.
	 */
	final void bindDetailButtons()
	{
		cityText = findViewById(R.id.tvKraj);
		descriptionText = findViewById(R.id.tvVreme);
		windText = findViewById(R.id.tvHitrostVetra);
		pressureText = findViewById(R.id.tvOblacnost);
		temperatureText = findViewById(R.id.tvTemperatura);
		humidityText = findViewById(R.id.tvPadavine);
		todayForecastText = findViewById(R.id.tvNapovedDanes);
		tomorrowForecastText = findViewById(R.id.tvNapovedJu3);
		bigIconButton = findViewById(R.id.bVelikaSlikica);

		bindMainButtons();
            
		detailsTodayButton = findViewById(R.id.bDetailsToday);
		detailsTodayButton.setOnClickListener(new TodayDetailsListener(this));
		
		detailsTomorrowButton = findViewById(R.id.bDetailsJu3);            
		detailsTomorrowButton.setOnClickListener(new TomorrowDetailsListener(this));
		
		detailsDayAfterButton = findViewById(R.id.bDetailsPoJu3);            
		detailsDayAfterButton.setOnClickListener(new DayAfterTomorrowDetailsListener(this));

		com.google.android.gms.ads.MobileAds.initialize(this, settings.getStringByName("AppId"));
	}
	
	public void openCountrySelect() {
		startActivity(new Intent(this, izbiraKraja.class));
	}

	/**
	 * State is persisted before launch, so the details screen reads the current JSON and place
	 * names from WeatherApp along with the chosen day index and title.
	 */
	public void openDetails(int whichDay, String dayTitle) {
		Intent intent = new Intent(context, detailsActivity.class);
		persistState();
		WeatherApp.setSelectedDay(whichDay);
		WeatherApp.setDayTitle(dayTitle);
		startActivity(intent);
	}

	/**
	 * Sets the refresh flag to "yes" before starting a new main activity.
	 */
	public void restartMain() {
		settings.setRefresh("yes");
		startActivity(new Intent(this, main.class));
	}
        
    public void bindLogoButton() {
        Button splash = (Button) findViewById(R.id.bLogo);
        splash.setOnClickListener(new LogoClickListener(this));
    }

	/**
	 * placeName and regionName are set only in showWeather and responseJson only in fetchWeather,
	 * so before those run this publishes nulls.
	 */
	public void persistState() {
		WeatherApp.setForecastJson(responseJson);
        WeatherApp.setPlaceName(placeName);
		WeatherApp.setRegionName(regionName);
	}
	public void showFavoritesDialog() {
		new BookmarksDialog(this, settings.getBookmark(), this).show();
	}
	
    /**
     * Statuses 0, 2 and 3 raise a dialog that cannot be cancelled. Status 2 is skipped within
     * 173000 seconds (about 48 hours) of the saved value. Status 3 offers only a close button.
     * Returns the status, or -1 when there is no dialog.
     */
    public int checkForUpdate() {
		int alertStatus = -1;
        if ((updateInfo != null) && (updateInfo.getStatus() == 0 || updateInfo.getStatus() == 2 || updateInfo.getStatus() == 3)) {
            AlertDialog alert;

            alertStatus = updateInfo.getStatus();
            
            // Seconds since the stored time. E.g. a stored time 1000 seconds ago gives 1000, which
            // is under 173000, so a status 2 dialog is suppressed.
            int secondsSinceDismissed = (int) (System.currentTimeMillis() / 1000L) - settings.getDontUpdateTime();
            if (!(secondsSinceDismissed < 173000 && alertStatus == 2)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(updateInfo.getDescription()).setTitle(updateInfo.getTitle());

                String negButtonValue = settings.getStringByName("dont_update");
                if(updateInfo.getStatus() == 3){
                	negButtonValue = settings.getStringByName("dont_update_cloase");
                }
                // The negative button is always present; its text depends on the status and its
                // click goes to TimestampDialogListener.
                builder.setNegativeButton(negButtonValue, new TimestampDialogListener(this));
                
                if(updateInfo.getStatus() != 3){
                	// Only statuses 0 and 2 reach here, and they get an update button handled by
                	// UpdateConfirmListener.
                	builder.setPositiveButton(settings.getStringByName("update"), new UpdateConfirmListener(this));
                }
                alert = builder.create();
                alert.setCancelable(false);
                alert.setIcon(R.drawable.iconlogo);
                alert.show();
            }
        }
		return alertStatus;
    }
    
    /**
     * Runs on the worker thread. The decoded base string gets a "q=" parameter: latitude and
     * longitude in current-location mode, using the location set by checkLocation, or else the
     * URL-encoded city and country joined by "%2c", e.g. "novo mesto" and "si" give
     * "q=novo+mesto%2csi". IO and parse errors go up to run.
     */
    public void fetchWeather() throws IOException {
		WeatherEntry geocodedEntry = null;
		String requestUrl;
		
   		if (settings.getCurrentLocation().equals("1")) {
			requestUrl = new String(Base64.decode("aHR0cHM6Ly9hcGkud29ybGR3ZWF0aGVyb25saW5lLmNvbS9wcmVtaXVtL3YxL3dlYXRoZXIuYXNoeD9rZXk9NGEyMzkxMjQzNjNjNDJiZWIzZDE0MzYwODE2MTUxMSZmb3JtYXQ9anNvbiZudW1fb2ZfZGF5cz03JmluY2x1ZGVsb2NhdGlvbj15ZXMmdHA9MSZzaG93bG9jYWx0aW1lPXllcyY=", Base64.DEFAULT));

    		requestUrl += "q=" + String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude());
   			
    		// In location mode the reverse-geocoded entry goes to the parser; in the other mode it
    		// stays null.
    		geocodedEntry = settings.reverseGeocode(location);
            settings.addRequest("currentLocation", "1", "", this);
   			
   		} else {
    		requestUrl = new String(Base64.decode("aHR0cHM6Ly9hcGkud29ybGR3ZWF0aGVyb25saW5lLmNvbS9wcmVtaXVtL3YxL3dlYXRoZXIuYXNoeD9rZXk9NGEyMzkxMjQzNjNjNDJiZWIzZDE0MzYwODE2MTUxMSZmb3JtYXQ9anNvbiZudW1fb2ZfZGF5cz03JmluY2x1ZGVsb2NhdGlvbj15ZXMmdHA9MSZzaG93bG9jYWx0aW1lPXllcyY=", Base64.DEFAULT));
    		requestUrl += "q=" + URLEncoder.encode(cityName) + "%2c" + URLEncoder.encode(countryCode);
            settings.addRequest("currentLocation", "0", "", this);
    	}

    	WeatherParser json = new WeatherParser();
    	// forecasts is reset to an empty list first, so a failed download leaves it empty rather
    	// than holding the previous forecast.
    	forecasts = new ArrayList<>();

    	responseJson = json.downloadText(requestUrl);
    	forecasts = json.parseForecast(responseJson, geocodedEntry, context);
        WeatherApp.setForecastJson(responseJson);
    }

	/**
	 * Uses the same initialize and checkLocation pair as the refresh button.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initialize();
        checkLocation();
        
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.layout.menu_main, menu);
		return true;
	}
    
    /**
     * Returns false in every case, including items that were handled. Exit moves the task to the
     * back rather than finishing the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case R.id.menuAbout:
               startActivity(new Intent(this, about.class));
                break;

            case R.id.menuPriljubljene:
            	showFavoritesDialog();
                break;

            case R.id.menuSettings:
            	startActivity(new Intent(this, izbiraKraja.class));
                break;

            case R.id.menuIzhod:
                moveTaskToBack(true);
                break;
        }
        
        return false;
    }

	/**
	 * Re-publishes this screen's last forecast and place names to WeatherApp each time it resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		persistState();
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Analytics tracking is started here and stopped in onStop, matching the activity's
	    // visible lifetime.
	    EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}

    /**
     * Any exception from fetchWeather is caught here. Upgrade info is fetched on this thread
     * before message 1 is sent, and this is the only place in the class where updateInfo is
     * assigned.
     */
    @Override
    public void run() {
        try {
            if (loadState == 1) {
                fetchWeather();
                handler.sendEmptyMessage(0);
            }
        } catch (Exception ex) {

            updateInfo = settings.fetchUpgradeInfo();

            if (loadState == 1) {
                handler.sendEmptyMessage(1);
            }

            ex.printStackTrace();
        }

    }
}
