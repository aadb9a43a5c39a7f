// Stand-in for the weather service, which can't be reached here. It does not forecast: it answers
// in the service's JSON shape for a handful of places, with values computed from the place, the
// day and the hour.
package localservice;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Objects;

public class WeatherService {
    private static final Object[][] PLACES = {
            {"Ljubljana", "Slovenia", 46.05, 14.51},
            {"Maribor", "Slovenia", 46.55, 15.65},
            {"Kranj", "Slovenia", 46.24, 14.36},
            {"Novo Mesto", "Slovenia", 45.80, 15.17},
            {"Vienna", "Austria", 48.21, 16.37},
            {"London", "United Kingdom", 51.51, -0.13},
            {"New York", "United States of America", 40.71, -74.01}};
    private static final String[][] CODES = {
            {"113", "Sunny"}, {"116", "Partly cloudy"}, {"119", "Cloudy"}, {"122", "Overcast"},
            {"143", "Mist"}, {"176", "Patchy rain possible"}, {"200", "Thundery outbreaks possible"},
            {"296", "Light rain"}, {"302", "Moderate rain"}, {"353", "Light rain shower"}};
    private static final String[] SNOW = {"326", "Light snow"};
    private static final String[] POINTS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
            "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

    /** q is CITY,COUNTRY or LATITUDE,LONGITUDE. */
    public static String reply(String q) {
        Object[] place = find(q.replace('+', ' ').split(","));
        if (place == null) {
            return "{\"data\":{\"error\":[{\"msg\":\"Unable to find any matching weather location to the query submitted!\"}]}}";
        }
        LocalDateTime now = LocalDateTime.now();
        StringBuilder json = new StringBuilder("{\"data\":{\"nearest_area\":[{\"areaName\":[{\"value\":\"")
                .append(place[0]).append("\"}],\"country\":[{\"value\":\"").append(place[1])
                .append("\"}]}],\"current_condition\":[{")
                .append(hour(place, now.toLocalDate(), now.getHour(), "temp_C", "precipMM"))
                .append("}],\"weather\":[");
        // Always five days starting today. The real service takes a num_of_days parameter, which
        // this reply has no way to receive.
        for (int day = 0; day < 5; day++) {
            LocalDate date = now.toLocalDate().plusDays(day);
            int min = Integer.MAX_VALUE;
            int max = Integer.MIN_VALUE;
            StringBuilder hourly = new StringBuilder();
            for (int h = 0; h < 24; h++) {
                min = Math.min(min, temperature(place, date, h));
                max = Math.max(max, temperature(place, date, h));
                hourly.append(h == 0 ? "{" : ",{").append("\"time\":\"").append(h * 100).append("\",")
                        .append(hour(place, date, h, "tempC", "chanceofrain")).append("}");
            }
            json.append(day == 0 ? "{" : ",{").append("\"date\":\"").append(date).append("\",\"mintempC\":\"")
                    .append(min).append("\",\"maxtempC\":\"").append(max).append("\",\"hourly\":[")
                    .append(hourly).append("]}");
        }
        return json.append("]}}").toString();
    }

    /** A name matches ignoring case and the marks that the app's slugs drop; coordinates give the nearest place. */
    private static Object[] find(String[] q) {
        // A query that is not exactly two comma-separated parts gets the error reply here. The
        // real service also resolves a lone place name.
        if (q.length != 2) {
            return null;
        }
        Object[] found = null;
        try {
            double latitude = Double.parseDouble(q[0]);
            double longitude = Double.parseDouble(q[1]);
            double best = Double.MAX_VALUE;
            for (Object[] place : PLACES) {
                double distance = Math.pow((Double) place[2] - latitude, 2) + Math.pow((Double) place[3] - longitude, 2);
                if (distance < best) {
                    best = distance;
                    found = place;
                }
            }
        } catch (NumberFormatException notCoordinates) {
            for (Object[] place : PLACES) {
                if (plain(place[0]).equals(plain(q[0])) && plain(place[1]).equals(plain(q[1]))) {
                    found = place;
                }
            }
        }
        return found;
    }

    private static String plain(Object name) {
        return name.toString().trim().toLowerCase().replace('č', 'c').replace('š', 's').replace('ž', 'z');
    }

    /** Colder away from the equator and in winter, warmest in the afternoon, with a shift for each place and day. */
    private static int temperature(Object[] place, LocalDate date, int hour) {
        double latitude = (Double) place[2];
        double summer = Math.cos((date.getDayOfYear() - 200) * 2 * Math.PI / 365) * Math.signum(latitude);
        double daily = Math.sin((hour - 9) * Math.PI / 12);
        return (int) Math.round(24 - 0.35 * Math.abs(latitude) + 9 * summer + 5 * daily
                + Math.floorMod(Objects.hash(place[0], date), 5) - 2);
    }

    /** The fields that the current conditions and the hourly items share, with the temperature and the rain under the given names. */
    private static String hour(Object[] place, LocalDate date, int hour, String temperatureName, String rainName) {
        int temperature = temperature(place, date, hour);
        int seed = Math.floorMod(Objects.hash(place[0], date, hour / 3), 1 << 20);
        String[] code = CODES[seed % CODES.length];
        boolean wet = seed % CODES.length >= 5;
        if (wet && temperature <= 0) {
            code = SNOW;
        }
        boolean night = hour < 7 || hour >= 19;
        String description = night && code[0].equals("113") ? "Clear" : code[1];
        int rain = wet ? 50 + seed % 50 : seed % 20;
        // Only Celsius, miles per hour and these few fields are written. The real service also
        // sends Fahrenheit, km/h and further fields for each item.
        return "\"" + temperatureName + "\":\"" + temperature + "\",\"" + rainName + "\":\""
                + (rainName.equals("precipMM") ? (wet ? 1 : 0) : rain)
                + "\",\"weatherCode\":\"" + code[0] + "\",\"weatherIconUrl\":[{\"value\":\"icons/"
                + (night ? "night/" : "day/") + code[0] + ".png\"}],\"weatherDesc\":[{\"value\":\"" + description
                + "\"}],\"windspeedMiles\":\"" + (2 + seed % 17) + "\",\"winddir16Point\":\"" + POINTS[seed % 16]
                + "\",\"humidity\":\"" + (45 + seed % 50) + "\",\"cloudcover\":\"" + (seed % CODES.length * 11)
                + "\",\"pressure\":\"" + (1000 + seed % 30) + "\"";
    }
}
