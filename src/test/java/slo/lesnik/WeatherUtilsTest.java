/*
 * Checks WeatherUtils, obtained from Screens.settings(), on unit conversions, formatting that
 * follows the saved units, URL slugs, bookmark-string splitting, compass expansion and icon
 * choice. The saved units carry over between calls, so each formatting check depends on the
 * saveSettings call before it.
 */
package slo.lesnik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static slo.lesnik.Screens.settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherUtilsTest {
    private final WeatherUtils utils = settings();

    @Test
    public void unitConversionsRound() {
        // 21 °C is 69.8 °F, which rounds to 70. 10 mph is 16.09 km/h, giving 16, and 4.47 m/s,
        // giving 4.
        assertEquals(70, utils.celsiusToFahrenheit(21));
        assertEquals(16, utils.mphToKmh(10));
        assertEquals(4, utils.mphToMs(10));
    }

    @Test
    public void temperatureAndWindFollowTheSavedUnits() {
        utils.saveSettings("S", "M");
        // An empty first value formats one temperature, while two values give "min/ max".
        assertEquals("12 °C", utils.formatTemperature("", "12"));
        assertEquals("12/ 21 °C", utils.formatTemperature("12", "21"));
        assertEquals("20 mph", utils.formatWindSpeed("20"));
        utils.saveSettings("F", "MS");
        // " 12" still gives 54 (53.6 rounded), so surrounding spaces are expected to be ignored.
        // 20 mph is 8.94 m/s, which shows as 9.
        assertEquals("54 °F", utils.formatTemperature("", " 12"));
        assertEquals("54/ 70 °F", utils.formatTemperature(" 12", "21"));
        assertEquals("9 m/s", utils.formatWindSpeed("20"));
        utils.saveSettings("F", "K");
        assertEquals("32 km/h", utils.formatWindSpeed("20"));
    }

    @Test
    public void slugsAndBookmarkEntries() {
        assertEquals("novo+mesto-center", utils.toUrlSlug("Novo Mesto - Center."));
        assertEquals("crnomelj+zalec+sostanj", utils.toSimpleUrlSlug("Črnomelj Žalec Šoštanj"));
        assertEquals(2, utils.countSeparators("a!?!b!?!"));
        assertEquals(0, utils.countSeparators(""));
        // "!?!" ends an entry and "?!?" splits its two fields, which are shown reversed as "B, A".
        // The trailing "tail" has no end mark and is dropped.
        assertArrayEquals(new String[] {"B, A", "D, C"}, utils.parseEntries("A?!?B!?!C?!?D!?!tail"));
    }

    @Test
    public void compassAndWeatherIcons() {
        assertEquals("north north east ", utils.expandCompass("NNE"));
        assertEquals(R.drawable.sunnytrans, utils.getWeatherIcon("113", "day/113.png"));
        assertEquals(R.drawable.nocjasnatrans, utils.getWeatherIcon("113", "night/113.png"));
        // A "black_" URL picks the night icon for 113, yet "black" alone picks the day icon for
        // 122.
        assertEquals(R.drawable.nocjasnatrans, utils.getWeatherIcon("113", "black_113.png"));
        assertEquals(R.drawable.nocoblacnotrans, utils.getWeatherIcon("122", "night"));
        assertEquals(R.drawable.danoblacnotrans, utils.getWeatherIcon("122", "black"));
        assertEquals(R.drawable.fog, utils.getWeatherIcon("248", ""));
        assertEquals(R.drawable.nisliketrans, utils.getWeatherIcon("999", ""));
    }
}
