/*
 * Builds the forecast details screen from state held in WeatherApp's static accessors: the day
 * title that WeatherUtils.openDetails stores, the stored forecast JSON parsed into hourly rows,
 * and the place and region names. WeatherUtils.setupList fills and sizes the list, a banner ad
 * loads, and the scroll view is sent to its top. onStart and onStop report the screen to the
 * analytics tracker.
 */
package slo.lesnik;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

public class detailsActivity extends Activity implements Runnable{
	Context activityContext;
	private WeatherUtils helper;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityContext = this;
		helper = new WeatherUtils(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details);
        WeatherParser parser = new WeatherParser();
        // prikaz dneva - day name
        TextView dayName = (TextView)findViewById(R.id.tvNapovedDetails);
        dayName.setText(WeatherApp.getDayTitle()); //will be the day title tv in details view
        // These rows become the adapter data that setupList installs before fitting the list's
        // height.
        ArrayList<WeatherEntry> weatherEntries = parser.parseHourly(WeatherApp.getForecastJson()); //holds weather data for the list view
        // prikaz imena kraja
        TextView placeText = (TextView)findViewById(R.id.tvMestoKraj);
        placeText.setText(WeatherApp.getPlaceName()+", "+WeatherApp.getRegionName());
              
        //set ListView
        ListView tailViewList = (ListView)findViewById(R.id.ListViewDetails);
        helper.setupList(tailViewList, weatherEntries, this);
        helper.loadBannerAd(this);    
        // Scrolling comes after the list is filled and resized, so both calls act on the final
        // content.
        final ScrollView scrollview = (ScrollView) findViewById(R.id.detailsScrollView);
        scrollview.fullScroll(View.FOCUS_UP);  
        scrollview.smoothScrollTo(0, 0);

    } 

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }
    
    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }


	@Override
	public void run() {
		
	} 

}
