/*
 * Checks that WeatherParser turns one fixed reply, built in memory by reply(), into forecast rows
 * and into hourly rows. parse() passes that reply, an optional geocoded entry and the Robolectric
 * application to parseForecast. The hourly test first sets the selected day on WeatherApp, which
 * is static state, and then calls parseHourly. Each expected value is traced back to the numbers
 * that reply() writes.
 */
package slo.lesnik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static slo.lesnik.Screens.string;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherParserTest {
    /** Five days from 2026-12-17; daytime (7 to 21) is mostly 113, the night is all 176, and the rain peaks at night. */
    private static String reply() {
        // The current conditions give temperature 3 and the area Kranj, Slovenia, which the Now
        // row is expected to carry.
        StringBuilder json = new StringBuilder("{\"data\":{\"nearest_area\":[{\"areaName\":[{\"value\":\"Kranj\"}],"
                + "\"country\":[{\"value\":\"Slovenia\"}]}],\"current_condition\":[{\"temp_C\":\"3\",\"weatherCode\":\"116\","
                + "\"weatherIconUrl\":[{\"value\":\"i\"}],\"weatherDesc\":[{\"value\":\"Partly cloudy\"}],\"windspeedMiles\":\"5\","
                + "\"winddir16Point\":\"N\",\"humidity\":\"80\",\"cloudcover\":\"40\",\"pressure\":\"1012\",\"precipMM\":\"0\"}],\"weather\":[");
        // Each day gets min -1 and max 6, and the dates run from December 17 to 21.
        for (int day = 0; day < 5; day++) {
            json.append(day == 0 ? "" : ",").append("{\"date\":\"2026-12-").append(17 + day)
                    .append("\",\"mintempC\":\"-1\",\"maxtempC\":\"6\",\"hourly\":[");
            for (int h = 0; h < 24; h++) {
                // Hours 7 to 14 are eight of the fifteen hours from 7 to 21, so 113 wins by day
                // even though 176 fills 16 of the 24 hours. A day row expecting 113 therefore
                // shows that only daytime hours are counted.
                String code = h >= 7 && h <= 14 ? "113" : "176";
                // The day row expects 70 and not 90, so the 23:00 peak must fall outside the hours
                // that the day row reads.
                int rain = h == 20 ? 70 : h == 23 ? 90 : 10;
                // tempC is the hour plus the day index, so one value names both. For example, day
                // 1 at 07:00 gives "8".
                json.append(h == 0 ? "" : ",").append("{\"time\":\"").append(h * 100).append("\",\"tempC\":\"").append(h + day)
                        .append("\",\"weatherCode\":\"").append(code).append("\",\"weatherIconUrl\":[{\"value\":\"i\"}],")
                        .append("\"weatherDesc\":[{\"value\":\"d").append(h).append("\"}],\"windspeedMiles\":\"5\",")
                        .append("\"winddir16Point\":\"N\",\"humidity\":\"50\",\"cloudcover\":\"10\",\"pressure\":\"1010\",")
                        .append("\"chanceofrain\":\"").append(rain).append("\"}");
            }
            json.append("]}");
        }
        return json.append("]}}").toString();
    }

    private ArrayList<WeatherEntry> parse(WeatherEntry geocoded) {
        return new WeatherParser().parseForecast(reply(), geocoded, RuntimeEnvironment.getApplication());
    }

    @Test
    public void forecastHasNowThenFourPartsOfDayForThreeDaysThenOneRowADay() {
        ArrayList<WeatherEntry> rows = parse(null);
        // 15 rows are the Now row, 3 days × 4 parts of the day, and one row each for days 3 and 4.
        assertEquals(15, rows.size());
        assertEquals("Now", rows.get(0).getLabel());
        assertEquals("Kranj", rows.get(0).getArea());
        assertEquals("3", rows.get(0).getMinTemp());
        String[] parts = {"morning", "afternoon", "evening", "night"};
        // Each part of the day takes one hour's temperature. On day 2 the evening is hour 18 + 2 =
        // "20".
        int[] hours = {8, 13, 18, 23};
        for (int i = 0; i < 12; i++) {
            WeatherEntry row = rows.get(1 + i);
            assertEquals(string(parts[i % 4]), row.getLabel());
            assertEquals(i / 4, row.getDayIndex());
            assertEquals("" + (hours[i % 4] + i / 4), row.getMaxTemp());
            // Part-of-day rows carry their single temperature in max and leave min empty.
            assertEquals("", row.getMinTemp());
        }
        assertEquals("Thursday, December 17", rows.get(1).getDate());
        // Row 13 is the first one-row day (index 3, December 20). It is labelled with its weekday
        // and date rather than a part of the day.
        WeatherEntry later = rows.get(13);
        assertEquals("Sunday, December 20", later.getLabel());
        assertEquals(3, later.getDayIndex());
        assertEquals("-1", later.getMinTemp());
        assertEquals("6", later.getMaxTemp());
        assertEquals("113", later.getWeatherCode());
        assertEquals("70", later.getChanceOfRain());
        assertEquals(4, rows.get(14).getDayIndex());
    }

    @Test
    public void geocodedPlaceTakesOverNowUnlessItsAreaIsEmpty() {
        WeatherEntry geocoded = new WeatherEntry();
        geocoded.setArea("Naklo");
        geocoded.setCountry("Slovenija");
        // Each call parses afresh, and only the Now row takes the geocoded place. Row 1 keeps the
        // reply's area.
        assertEquals("Naklo", parse(geocoded).get(0).getArea());
        assertEquals("Slovenija", parse(geocoded).get(0).getCountry());
        assertEquals("Kranj", parse(geocoded).get(1).getArea());
        // A null area falls back to the reply's area but still keeps the geocoded country.
        geocoded.setArea(null);
        assertEquals("Kranj", parse(geocoded).get(0).getArea());
        assertEquals("Slovenija", parse(geocoded).get(0).getCountry());
        // An empty area drops the geocoded country too, and the reply's "Slovenia" is used
        // instead.
        geocoded.setArea("");
        assertEquals("Slovenia", parse(geocoded).get(0).getCountry());
    }

    /**
     * An error reply has no areas and no weather. The test pins the exception type that parsing
     * such a reply throws.
     */
    @Test(expected = ArithmeticException.class)
    public void aBadReplyEndsInArithmeticException() {
        new WeatherParser().parseForecast("{\"data\":{\"error\":[{\"msg\":\"Unable to find\"}]}}", null,
                RuntimeEnvironment.getApplication());
    }

    @Test
    public void hourlyRowsOfTheSelectedDayAreLabelledByPosition() {
        // Day 1 is the second day, 2026-12-18. Rows are labelled HH:00 by position, because the
        // times are h × 100.
        WeatherApp.setSelectedDay(1);
        ArrayList<WeatherEntry> rows = new WeatherParser().parseHourly(reply());
        assertEquals(24, rows.size());
        assertEquals("00:00", rows.get(0).getLabel());
        assertEquals("07:00", rows.get(7).getLabel());
        assertEquals("15:00", rows.get(15).getLabel());
        assertEquals("8", rows.get(7).getMaxTemp());
        assertEquals("2026-12-18", rows.get(7).getDate());
        // Day 9 lies beyond the five days, so an empty list is expected rather than an exception.
        WeatherApp.setSelectedDay(9);
        assertTrue(new WeatherParser().parseHourly(reply()).isEmpty());
    }
}
