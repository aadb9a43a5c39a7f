package slo.lesnik;

import android.app.Application;

/**
 * Process-wide state kept in static fields and shared by every screen. Values are lost when the
 * process restarts.
 */
public class WeatherApp extends Application
{
    private static String cityName;
    private static String countryName;
    private static String unitCode;
    private static String languageCode;
    /**
     * Index into the forecast's "weather" array that parseHourly reads; 0 until set.
     */
    private static int selectedDay;
    public static int getSelectedDay()
{return selectedDay;}
    public static void setSelectedDay(int day) {selectedDay = day;}
    public static void setLanguageCode(String lang){
        languageCode = lang;
    }
    public static String getLanguageCode(){
        return languageCode;
    }
    public static void setUnitCode(String lang){
        unitCode = lang;
    }
    public static String getUnitCode(){
        return unitCode;
    }
    public static void setCityName(String name){
        cityName = name;
    }
    public static String getCityName(){
        return cityName;
    }
    public static void setCountryName(String name){
        countryName = name;
    }
    public static String getCountryName(){
        return countryName;
    }
}
