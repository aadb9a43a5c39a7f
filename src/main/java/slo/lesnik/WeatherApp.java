/*
 * Process-wide static store for values passed between screens: the forecast JSON, place and region
 * names, a day title and the selected day index. The values live only as long as the process and
 * start as null, or 0 for the day. parseHourly reads the selected day to decide which day's hourly
 * items to expand.
 */
package slo.lesnik;

import android.app.Application;

public class WeatherApp extends Application
{
    private static String forecastJson;
    private static String placeName;
    private static String regionName;
    private static String dayTitle;
    /**
     * Matched against the index in the weather array by parseHourly; left unset it is 0, the first
     * day.
     */
    private static int selectedDay;
    public static int getSelectedDay()
{return selectedDay;}
    public static void setSelectedDay(int day) {selectedDay = day;}
    public static void setDayTitle(String title){
        dayTitle = title;
    }
    public static String getDayTitle(){
        return dayTitle;
    }
    public static void setRegionName(String name){
        regionName = name;
    }
    public static String getRegionName(){
        return regionName;
    }
    public static void setForecastJson(String json){
        forecastJson = json;
    }
    public static String getForecastJson(){
        return forecastJson;
    }
    public static void setPlaceName(String name){
        placeName = name;
    }
    public static String getPlaceName(){
        return placeName;
    }
}
