/*
 * Turns the weather service's JSON into WeatherEntry lists. downloadText fetches a URL into one
 * string. parseForecast reads the current conditions and each day of the weather array: a "Now"
 * entry, then four timed entries for each of the first three days and one summary for each later
 * day. parseHourly expands only the day selected in WeatherApp into one entry per hourly item.
 * Both parsers read the same JSON paths (data, nearest_area, weather, hourly) and turn any failure
 * into the ArithmeticException from throwError; findMaxEntry picks the most frequent daytime
 * weather code for a summary.
 */
package slo.lesnik;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherParser
{
    /**
     * Finds the largest value with Collections.max, then scans the entries for one holding it;
     * with ties, the last one the HashMap iteration reaches wins, so the choice among ties follows
     * hash order. Example: {"113"=6, "116"=9} returns the "116" entry. An empty map makes
     * Collections.max throw NoSuchElementException.
     */
    public static Map.Entry<String, Integer> findMaxEntry(Map<String, Integer> map)
    {
        Collection<Integer> values = map.values();
        Integer maxEntry = Collections.max(values);
        Map.Entry<String, Integer> maxResult = null;

        // - Pick the (last) entry holding the maximum value
        for (Map.Entry<String, Integer> entry: map.entrySet())
        {
            Integer value = entry.getValue();
            // Null counts are skipped; the parser only stores counts of at least 1.
            if (value != null) {
                if (maxEntry == value)
                {
                    maxResult = entry;
                }
            }
        }
        return maxResult;
    }

    /**
     * Throws ArithmeticException. Both parse methods call this from their catch blocks, so they
     * return only when parsing succeeded.
     */
    private void throwError()
    {
        // The message is fixed whatever the cause; the real exception is visible only through the
        // caller's printStackTrace.
        throw new ArithmeticException("/ by zero");
    }

    /**
     * Reads the whole response as text with the platform default charset. readLine drops line
     * terminators, so lines are joined with nothing between them; for example the lines "{" and
     * "}" give "{}". IOException from opening or reading reaches the caller.
     */
    public String downloadText(String url) throws IOException
    {
        URL link = new URL(url);
        BufferedReader in = new BufferedReader(
                new InputStreamReader(link.openStream()));

        StringBuffer sb = new StringBuffer();
        String inputLine;
        try {
            while ((inputLine = in.readLine()) != null)
                sb.append(inputLine);
        } finally {
            // In finally so the stream is closed even when a read fails midway.
            in.close();
        }
        return sb.toString();
    }

    /**
     * Builds the main list from one JSON string. Element 0 is always the "Now" entry. Days 0 to 2
     * add entries only for hourly positions 8, 13, 18 and 23 that exist, and each later day adds
     * one summary. primaryData, which may be null, can supply the area and country for "Now". The
     * method returns only on success; any error ends in throwError.
     */
    public ArrayList<WeatherEntry> parseForecast(String dataSource, WeatherEntry primaryData, Context ctx)
    {
        /* Settings ... */
        ArrayList<String> monthList = new ArrayList<>();
        WeatherUtils settings = new WeatherUtils(ctx);
        // monthList is indexed by the zero-based calendar month; dayOfTheWeekList is indexed by
        // DAY_OF_WEEK minus 1, so its first item must be the name for Sunday.
        Collections.addAll(monthList, settings.getStringArrayByName("meseci_opisno"));
        ArrayList<String> dayOfTheWeekList = new ArrayList<>();
        Collections.addAll(dayOfTheWeekList, settings.getStringArrayByName("dnevi_opisno"));
        ArrayList<WeatherEntry> data = new ArrayList<>();
        try {
            // Any missing key, wrong type or bad index from here on jumps to the catch block, so
            // no partly built list is returned.
            JSONObject jsonRootObject = new JSONObject(dataSource);
            JSONObject data2 = jsonRootObject.getJSONObject("data");
            String area = "";
            String country = "";

            /* Main data */
            JSONArray newDataArr = data2.getJSONArray("nearest_area");
            // Only the first nearest_area item is used for both area and country.
            JSONObject newData2 = newDataArr.getJSONObject(0);
            JSONArray areaNameArr = newData2.getJSONArray("areaName");
            newDataArr = newData2.getJSONArray("country");
            country = newDataArr.getJSONObject(0).getString("value");
            area = areaNameArr.getJSONObject(0).getString("value");

            newDataArr = data2.getJSONArray("current_condition");
            newData2 = newDataArr.getJSONObject(0);

            String tempC = newData2.getString("temp_C");
            String weatherCode= newData2.getString("weatherCode");

            //common
            newDataArr = newData2.getJSONArray("weatherIconUrl");
            String weatherIconUrl = newDataArr.getJSONObject(0).getString("value");
            newDataArr = newData2.getJSONArray("weatherDesc");
            String weatherDesc = newDataArr.getJSONObject(0).getString("value");
            //wind
            String windSpeedMiles= newData2.getString("windspeedMiles");
            String windDir16Point= newData2.getString("winddir16Point");
            String humidity= newData2.getString("humidity");
            String cloudCover= newData2.getString("cloudcover");
            String pressure= newData2.getString("pressure");
            String precipMM= newData2.getString("precipMM");
            WeatherEntry primary = new WeatherEntry();
            // The caller's location is used when primaryData exists and its area is neither "" nor
            // "false". A null area also passes both tests, since equals on a literal returns false
            // for null.
            boolean locationAutodetect = false;
            if (primaryData!=null){
                if (!"".equals(primaryData.getArea()) && !"false".equals(primaryData.getArea())){
                    locationAutodetect = true;
                }
            }
            if (locationAutodetect==true){
                // Reached with a null area only through the case above; the service's area then
                // fills in, but the country still comes from primaryData.
                if (primaryData.getArea()==null)
                {
                    primary.setArea(area);
                }
                else
                {
                    primary.setArea(primaryData.getArea());
                }
                primary.setCountry(primaryData.getCountry());
            }
            else
            {
                // No usable caller location, so area and country both come from the service reply.
                primary.setArea(area);
                primary.setCountry(country);
            }
            // "Now" serves as both label and date; dayIndex is never set here, so it stays 0.
            primary.setLabel("Now");
            primary.setDate("Now");
            primary.setHumidity(humidity);
            primary.setDescription(weatherDesc);

            // The same current temperature fills min and max, so the "Now" row gets layout type 1
            // in WeatherAdapter while still showing one value.
            primary.setMinTemp(tempC);
            primary.setMaxTemp(tempC);

            primary.setWindSpeed(windSpeedMiles);
            primary.setWindDir(windDir16Point);

            primary.setCloudCover(cloudCover);
            primary.setPressure(pressure);
            primary.setPrecipitation(precipMM);

            primary.setWeatherCode(weatherCode);
            primary.setIconUrl(weatherIconUrl);
            primary.setTime("");
            data.add(primary);
            // From here data2's weather array drives the per-day entries.
            newDataArr = data2.getJSONArray("weather");
            /* Forecast handling */
            for (int i = 0; i < newDataArr.length(); i++)
            {
                JSONObject jsonObject = newDataArr.getJSONObject(i);
                String date= jsonObject.getString("date");
                // Expects a date in the yyyy-MM-dd form: characters 0 to 3 give the year, 5 and 6
                // the month, and 8 onward the day, so a day of "07" parses to 7.
                int year = Integer.parseInt(date.substring(0 , 4));
                int month = Integer.parseInt(date.substring(5 , 7));
                int day = Integer.parseInt(date.substring(8));
                //convert to verbose
                month = month - 1;
                GregorianCalendar tempDay = new GregorianCalendar(year,month,day);
                int dayOfWeek = tempDay.get(Calendar.DAY_OF_WEEK);
                // The raw date is replaced by readable text: weekday, a comma, month name and the
                // day number without a leading zero, as in "<weekday>, <month> 7".
                date = dayOfTheWeekList.get(dayOfWeek-1) + ", " + monthList.get(month) + " " + day;
                JSONArray dailyData = jsonObject.getJSONArray("hourly");
                // The first three days (i = 0, 1, 2) get timed entries; any later day is reduced
                // to one summary.
                if (i<3)
                {
                        String dayCode = date;
                        for (int j = 0; j < dailyData.length(); j++)
                        {
                            //handle labels manually
                            if (j==8 || j==13 || j==18 || j==23)
                            {
                                if (j==8)
                                {
                                    dayCode = settings.getStringByName("morning");
                                }
                                else if (j==13)
                                {
                                    dayCode = settings.getStringByName("afternoon");
                                }
                                else if (j==18)
                                {
                                    dayCode = settings.getStringByName("evening");
                                }
                                else if (j==23)
                                {
                                    dayCode = settings.getStringByName("night");
                                }
                                JSONObject dailyData2 = dailyData.getJSONObject(j);
                                // Left empty on purpose, because the adapter picks layout type 0
                                // for an empty min and formats only the max.
                                String minTemp = ""; //not available
                                String maxTemp= dailyData2.getString("tempC");
                                //weather
                                String weatherCode2= dailyData2.getString("weatherCode");
                                //common
                                String weatherIconUrl2 = dailyData2.getJSONArray("weatherIconUrl").getJSONObject(0).getString("value");
                                String weatherDesc2 = dailyData2.getJSONArray("weatherDesc").getJSONObject(0).getString("value");
                                //wind
                                String windSpeedMiles2= dailyData2.getString("windspeedMiles");
                                String windDir16Point2= dailyData2.getString("winddir16Point");
                                String humidity2= dailyData2.getString("humidity");
                                String cloudCover2= dailyData2.getString("cloudcover");
                                String pressure2= dailyData2.getString("pressure");
                                String precipitation2 = ""; // not available

                                String time2 = dailyData2.getString("time");
                                String chanceOfRain2 = dailyData2.getString("chanceofrain");
                                WeatherEntry tempEntry = new WeatherEntry();
                                tempEntry.setArea(area);
                                tempEntry.setCountry(country);
                                tempEntry.setLabel(dayCode);
                                tempEntry.setDate(date);
                                tempEntry.setHumidity(humidity2);
                                tempEntry.setDescription(weatherDesc2);
                                tempEntry.setMinTemp(minTemp);
                                tempEntry.setMaxTemp(maxTemp);
                                tempEntry.setWindSpeed(windSpeedMiles2);
                                tempEntry.setWindDir(windDir16Point2);
                                tempEntry.setCloudCover(cloudCover2);
                                tempEntry.setPressure(pressure2);
                                tempEntry.setPrecipitation(precipitation2);
                                tempEntry.setWeatherCode(weatherCode2);
                                tempEntry.setTime(time2);
                                tempEntry.setIconUrl(weatherIconUrl2);
                                tempEntry.setChanceOfRain(chanceOfRain2);
                                // The same day index parseHourly later compares with
                                // WeatherApp.getSelectedDay.
                                tempEntry.setDayIndex(i);
                                //add data to the list
                                data.add(tempEntry);
                            }
                        }
                }
                else {
                    // A later day becomes one entry labelled with its readable date, carrying the
                    // day's min and max temperatures from the day object.
                    String dayCode = date;
                    String minTemp = jsonObject.getString("mintempC");
                    String maxTemp= jsonObject.getString("maxtempC");
                    //over all weather
                    Map<String, Integer> weatherCountDay = new HashMap<>();
                    Map<String, Integer> weatherCountNight = new HashMap<>();
                    String humidity2 = "";
                    String windSpeedMiles2 = "";
                    String windDir16Point2 = "";
                    String cloudCover2 = "";
                    String pressure2 = "";
                    String weatherDesc2 = "";
                    //sample 12:00 hour data;
                    String time2 = "";
                    int chanceOfRain2 = 0;

                    //over all
                    for (int j = 0; j < dailyData.length(); j++)
                    {
                        // Positions 7 to 21 count as daytime. They feed the highest chance of rain
                        // and the daytime weather-code counts, and every other position is counted
                        // in weatherCountNight; with 24 items that is 15 day and 9 night slots.
                        if (j > 6 && j<22)
                        {
                            JSONObject dailyData2 = dailyData.getJSONObject(j);
                            //rain
                            if (dailyData2.getInt("chanceofrain")>chanceOfRain2)
                            {
                                chanceOfRain2 = dailyData2.getInt("chanceofrain");
                            }
                            //handle weather first,
                            String currentWeatherCode = dailyData2.getString("weatherCode");
                            Integer count = 1;
                            // Counts how often each weather code appears; the first time a code is
                            // seen it starts at 1.
                            if (weatherCountDay.containsKey(currentWeatherCode)) {
                                count = weatherCountDay.get(currentWeatherCode) + 1;
                            }
                            weatherCountDay.put(currentWeatherCode, count);
                            //use sample for official description
                            if (j==12)
                            {
                                //common
                                weatherDesc2 = dailyData2.getJSONArray("weatherDesc").getJSONObject(0).getString("value");
                                //wind
                                windSpeedMiles2 = dailyData2.getString("windspeedMiles");
                                windDir16Point2= dailyData2.getString("winddir16Point");
                                humidity2 = dailyData2.getString("humidity");
                                cloudCover2 = dailyData2.getString("cloudcover");
                                pressure2 = dailyData2.getString("pressure");

                                time2 = dailyData2.getString("time");
                                String tempChanceOfRain = dailyData2.getString("chanceofrain");
                            }
                        }
                        else
                        {
                            //calculate night code
                            JSONObject dailyData2 = dailyData.getJSONObject(j);
                            String currentWeatherCode = dailyData2.getString("weatherCode");
                            Integer count = 1;
                            if (weatherCountNight.containsKey(currentWeatherCode)) {
                                count = weatherCountNight.get(currentWeatherCode) + 1;
                            }
                            weatherCountNight.put(currentWeatherCode, count);
                        }
                    }
                    //generate necessary vars
                    Map.Entry<String, Integer> mostFrequentWeater1 = findMaxEntry(weatherCountDay);
                    String weatherCode2 = mostFrequentWeater1.getKey().toString();

                    WeatherEntry tempEntry = new WeatherEntry();
                    tempEntry.setArea(area);
                    tempEntry.setCountry(country);
                    tempEntry.setLabel(dayCode);
                    tempEntry.setDate(date);
                    tempEntry.setHumidity(humidity2);
                    tempEntry.setDescription(weatherDesc2);
                    tempEntry.setMinTemp(minTemp);
                    tempEntry.setMaxTemp(maxTemp);
                    tempEntry.setWindSpeed(windSpeedMiles2);
                    tempEntry.setWindDir(windDir16Point2);
                    tempEntry.setCloudCover(cloudCover2);
                    tempEntry.setPressure(pressure2);
                    tempEntry.setPrecipitation("");
                    tempEntry.setWeatherCode("" + weatherCode2);
                    tempEntry.setTime(time2);
                    // Summary rows have no icon URL, so WeatherUtils.getWeatherIcon receives only
                    // the weather code.
                    tempEntry.setIconUrl("");
                    // Stored as decimal text with no percent sign, matching what the timed entries
                    // get from the JSON.
                    tempEntry.setChanceOfRain("" + chanceOfRain2);
                    tempEntry.setDayIndex(i);
                    //add data to the list
                    data.add(tempEntry);
                }
            }
        }
        catch (Exception ex)
        {
            // Any failure, from bad JSON to a date that does not parse, is printed and then turned
            // into ArithmeticException, so callers cannot tell the causes apart.
            ex.printStackTrace();
            throwError();
        }
        //return
        return data;
    }

    /**
     * Builds one entry per hourly item, but only for the weather day whose index equals
     * WeatherApp.getSelectedDay(); other days are read and skipped. If that index is past the last
     * day, the result is an empty list. Area and country come from the first nearest_area item.
     */
    public ArrayList<WeatherEntry> parseHourly(String dataSource)
    {
        ArrayList<WeatherEntry> data = new ArrayList<>();
        try
        {
            JSONObject jsonRootObject = new JSONObject(dataSource);
            JSONObject newData = jsonRootObject.getJSONObject("data");
            JSONArray newDataArr = newData.getJSONArray("weather");
            /* Main data */
            JSONObject newData2 = newData.getJSONArray("nearest_area").getJSONObject(0);
            JSONArray areaNameArr = newData2.getJSONArray("areaName");
            String country = newData2.getJSONArray("country").getJSONObject(0).getString("value");
            String area = areaNameArr.getJSONObject(0).getString("value");
            for (int i = 0; i < newDataArr.length(); i++)
            {
                JSONObject jsonObject = newDataArr.getJSONObject(i);
                String dateDesc = jsonObject.getString("date");
                if (i==WeatherApp.getSelectedDay()) //selected day
                 {
                    /* Hourly data */
                    JSONArray hourlyData = jsonObject.getJSONArray("hourly");
                    for (int j = 0; j < hourlyData.length(); j++)
                    {
                        JSONObject newDataFinal = hourlyData.getJSONObject(j);
                        String tempC = newDataFinal.getString("tempC");
                        String weatherCode= newDataFinal.getString("weatherCode");

                        //common
                        String weatherIconUrl = newDataFinal.getJSONArray("weatherIconUrl").getJSONObject(0).getString("value");
                        String weatherDesc = newDataFinal.getJSONArray("weatherDesc").getJSONObject(0).getString("value");
                        //wind
                        String windSpeedMiles= newDataFinal.getString("windspeedMiles");
                        String windDir16Point= newDataFinal.getString("winddir16Point");
                        String humidity= newDataFinal.getString("humidity");
                        String cloudCover= newDataFinal.getString("cloudcover");
                        String pressure= newDataFinal.getString("pressure");
                        // Read and stored, but the label below is built from the item's position
                        // instead.
                        String time= newDataFinal.getString("time");
                        String chanceOfRain= newDataFinal.getString("chanceofrain");
                        WeatherEntry tempData = new WeatherEntry();
                        tempData.setArea(area);
                        tempData.setCountry(country);
                        // Labels come from the item's position, not its time field. Position 0
                        // gives "00:00", 1 to 9 get a leading zero ("07:00"), and 10 and up print
                        // as they are ("15:00").
                        if (j==0)
                        {
                            tempData.setLabel("00:" + "00");
                        }
                        else  if (j<10)
                        {
                            tempData.setLabel("0" + j + ":" + "00");
                        }
                        else if (j<13)
                        {
                            tempData.setLabel(j + ":" + "00");
                        }
                        else
                        {
                            tempData.setLabel(j + ":" + "00");
                        }

                        // The raw date string from the JSON is kept here, unlike the readable form
                        // parseForecast builds.
                        tempData.setDate(dateDesc);
                        tempData.setHumidity(humidity);
                        tempData.setDescription(weatherDesc);

                        // Every hourly row gets an empty min, so all of them use layout type 0 in
                        // WeatherAdapter with the temperature in max.
                        tempData.setMinTemp("");
                        tempData.setMaxTemp(tempC);

                        tempData.setWindSpeed(windSpeedMiles);
                        tempData.setWindDir(windDir16Point);

                        tempData.setCloudCover(cloudCover);
                        tempData.setPressure(pressure);
                        tempData.setPrecipitation("");

                        tempData.setWeatherCode(weatherCode);
                        tempData.setTime(time);
                        tempData.setIconUrl(weatherIconUrl);
                        tempData.setChanceOfRain(chanceOfRain);

                        data.add(tempData);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Same failure path as parseForecast: print, then ArithmeticException, so a partial
            // list is never returned.
            throwError();
        }
        return data;
    }

}
