/*
 * Plain data holder for one row of weather data, filled by WeatherParser and read by
 * WeatherAdapter. Every value is kept as the string from the service JSON, or as text the parser
 * derives, except the day index. Some fields have only a setter in this class, so the parser
 * writes them but nothing here reads them back.
 */
package slo.lesnik;

public class WeatherEntry {
    private String label;
    private String date;
    /**
     * Area and country start as "" rather than null; parseForecast treats a caller's "" area (or
     * "false") as no chosen location.
     */
    private String area = "";
    private String country = "";

    private String precipitation;

    private String humidity;
    private String description;
    /**
     * Empty on single-time rows; WeatherAdapter uses that emptiness to pick layout type 0, so a
     * real value here switches the row layout.
     */
    private String minTemp;
    /**
     * On single-time rows this is the only temperature; on the "Now" row min and max hold the same
     * current value.
     */
    private String maxTemp;

    /**
     * Filled from the service's windspeedMiles field; WeatherAdapter passes it to
     * WeatherUtils.formatWindSpeed.
     */
    private String windSpeed;
    /**
     * 16-point compass code from winddir16Point, expanded for display by
     * WeatherUtils.expandCompass.
     */
    private String windDir;

    private String cloudCover;
    private String pressure;


    private String weatherCode;
    private String time;
    private String iconUrl;
    /**
     * A bare number as text, with no percent sign; for later-day summaries it is the highest
     * daytime chance.
     */
    private String chanceOfRain;

    /**
     * Index of the day in the service's weather array; it stays 0 on the "Now" row, which never
     * sets it.
     */
    private int dayIndex;

    public String getLabel() {
        return label;
    }
    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public  int getDayIndex() {return this.dayIndex;}
    public void setDate(String date) {this.date = date;}
    public String getDate() {
        return this.date;
    }
    public void setPrecipitation(String precipitation) {
        this.precipitation = precipitation;
    }

    public String getCountry() {
        return country;
    }
    public void setCountry(String country) {
        this.country = country;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String city) {
        this.area = city;
    }
    public String getPressure() {
        return pressure;
    }

    public void setCloudCover(String cloudCover) {
        this.cloudCover = cloudCover;
    }

    public String getChanceOfRain() {
        return chanceOfRain;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getMaxTemp() {
        return maxTemp;
    }

    public void setChanceOfRain(String chanceOfRain) {
        this.chanceOfRain = chanceOfRain;
    }

    public String getMinTemp() {
        return minTemp;
    }

    public void setMaxTemp(String maxTemp) {
        this.maxTemp = maxTemp;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setMinTemp(String minTemp) {
        this.minTemp = minTemp;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWindDir() {
        return windDir;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getDescription() {
        return description;
    }

    public void setWindDir(String windDir) {
        this.windDir = windDir;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }
}
