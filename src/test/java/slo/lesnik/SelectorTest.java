/*
 * Checks izbiraKraja, the place and unit selector, under Robolectric. Tests fill its fields and
 * spinners directly, press its buttons or menu items, and then assert on toasts, saved settings
 * and the next started activity. Each call to open builds a new selector that reads the settings
 * already saved, so a second open shows what the first one saved. Permission results and provider
 * state are fed in through Robolectric shadows and by calling onRequestPermissionsResult directly.
 */
package slo.lesnik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static slo.lesnik.Screens.*;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.view.View;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectorTest {
    /**
     * Builds and resumes a new selector; its form starts from whatever the settings already hold.
     */
    private izbiraKraja open() {
        return Robolectric.buildActivity(izbiraKraja.class).setup().get();
    }

    /**
     * Sets both fields without moving focus, so focus-based checks on the country field do not
     * run.
     */
    private void fill(izbiraKraja selector, String country, String city) {
        selector.countryAutoComplete.setText(country);
        selector.cityEdit.setText(city);
    }

    private void save(izbiraKraja selector) {
        selector.findViewById(R.id.bSaveUnit).performClick();
    }

    @Test
    public void saveChecksTheFormThenSavesUnitsPlaceAndStartsMain() {
        izbiraKraja selector = open();
        // The country is checked before the city, and neither failing save starts an activity.
        save(selector);
        assertEquals(string("toast_empty_country"), ShadowToast.getTextOfLatestToast());
        fill(selector, "Slovenia", "");
        save(selector);
        assertEquals(string("toast_empty_city"), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Saving a typed place clears a current-location flag left from before, and unit position
        // 1 is stored as F.
        settings().setCurrentLocation("1");
        fill(selector, "Slovenia", "Novo Mesto");
        selector.unitSpinner.setSelection(1);
        save(selector);
        assertEquals(main.class.getName(), nextStartedClass());
        assertEquals("Slovenia", settings().getSavedCountry());
        assertEquals("Novo Mesto", settings().getSavedPlace());
        assertEquals("F", settings().getTemperatureUnit());
        assertEquals("", settings().getCurrentLocation());
    }

    @Test
    public void aSavedPlaceThatCantBeReadOpensAnEmptyForm() {
        // An int stored under mesto in izbira.xml makes the form open with an empty city. Under
        // the default locale the language box is gone.
        RuntimeEnvironment.getApplication().getSharedPreferences("izbira.xml", 0).edit().putInt("mesto", 1).commit();
        izbiraKraja selector = open();
        assertEquals("", selector.cityEdit.getText().toString());
        assertEquals(View.GONE, selector.findViewById(R.id.ch_jezik).getVisibility());
    }

    @Test
    public void unitCodesFollowTheSpinnerLabels() {
        izbiraKraja selector = open();
        String[] speeds = {"M", "K", "MS"};
        // Speed positions 0, 1 and 2 save M, K and MS; unit positions 0 and 1 save S and F. The
        // three saves give M with S, K with F, then MS with S.
        for (int i = 0; i < 3; i++) {
            selector.speedSpinner.setSelection(i);
            selector.unitSpinner.setSelection(i % 2);
            save(selector);
            assertEquals(speeds[i], settings().getSpeedUnit());
            assertEquals(i % 2 == 0 ? "S" : "F", settings().getTemperatureUnit());
        }
        // The last saved speed, MS, is preselected at position 2 in a new selector.
        assertEquals(2, open().speedSpinner.getSelectedItemPosition());
    }

    @Test
    public void countryFieldTurnsPinkForAnUnknownCountryAndTheHintSaysTownForTheUS() {
        izbiraKraja selector = open();
        int[] colors = {Color.parseColor("#FFD2D2"), Color.WHITE, Color.WHITE};
        String[] countries = {"Narnia", "slovenia", ""};
        for (int i = 0; i < 3; i++) {
            // Moving focus out of the country field runs its check. Narnia turns the field
            // #FFD2D2, while lower-case "slovenia" and empty text both stay white.
            selector.countryAutoComplete.requestFocus();
            selector.countryAutoComplete.setText(countries[i]);
            selector.cityEdit.requestFocus();
            assertEquals(colors[i], ((ColorDrawable) selector.countryAutoComplete.getBackground()).getColor());
        }
        // The city hint switches to hint_town for the United States of America and back to
        // hint_city for other countries.
        selector.countryAutoComplete.setText("United States of America");
        assertEquals(string("hint_town"), selector.cityEdit.getHint().toString());
        selector.countryAutoComplete.setText("Slovenia");
        assertEquals(string("hint_city"), selector.cityEdit.getHint().toString());
    }

    @Test
    public void addsTheEnteredPlaceToTheBookmarks() {
        izbiraKraja selector = open();
        fill(selector, "Slovenia", "");
        // Adding a bookmark needs a city. Places are appended in the order added, each as
        // country?!?city!?!.
        selector.findViewById(R.id.bDodajMedPriljubljene).performClick();
        assertEquals(string("toast_empty_city"), ShadowToast.getTextOfLatestToast());
        fill(selector, "Slovenia", "Kranj");
        selector.findViewById(R.id.bDodajMedPriljubljene).performClick();
        fill(selector, "Austria", "Vienna");
        selector.findViewById(R.id.bDodajMedPriljubljene).performClick();
        assertEquals("Slovenia?!?Kranj!?!Austria?!?Vienna!?!", settings().getBookmark());
        assertEquals(string("toast_bookmarks_saved"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tickingCurrentLocationAsksForPermissionAndARefusalUnticksIt() {
        izbiraKraja selector = open();
        // Ticking the current-location box disables both fields and asks for permissions with
        // request code 200. Denying both unticks the box and enables the fields again.
        selector.currentLocationBox.performClick();
        assertFalse(selector.cityEdit.isEnabled());
        assertFalse(selector.countryAutoComplete.isEnabled());
        ShadowActivity.PermissionsRequest request = shadowOf(selector).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        int denied = PackageManager.PERMISSION_DENIED;
        selector.onRequestPermissionsResult(200, request.requestedPermissions, new int[] {denied, denied});
        assertFalse(selector.currentLocationBox.isChecked());
        assertTrue(selector.cityEdit.isEnabled());

        // With the box unticked and the fields empty, save stops at the country check.
        save(selector);
        assertEquals(string("toast_empty_country"), ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // With permission granted but the network provider off, ticking toasts a location warning.
        // The box stays ticked, and save then stores "1" and starts main without a country.
        selector.currentLocationBox.performClick();
        assertEquals(string("waring_location_message"), ShadowToast.getTextOfLatestToast());
        save(selector);
        assertEquals("1", settings().getCurrentLocation());
        assertEquals(main.class.getName(), nextStartedClass());
        assertTrue(open().currentLocationBox.isChecked());
    }

    @Test
    public void menuOpensAboutAndSettingsAndExits() {
        izbiraKraja selector = open();
        shadowOf(selector).clickMenuItem(R.id.menuAbout);
        assertEquals(about.class.getName(), nextStartedClass());
        shadowOf(selector).clickMenuItem(R.id.menuSettings);
        // Settings from the selector's own menu starts a new selector; exit moves the task to the
        // back.
        assertEquals(izbiraKraja.class.getName(), nextStartedClass());
        shadowOf(selector).clickMenuItem(R.id.menuIzhod);
        assertTrue(shadowOf(selector).isTaskMovedToBack());
        assertEquals(View.VISIBLE, selector.findViewById(R.id.adView).getVisibility());
    }

    @Test
    @Config(qualifiers = "sl")
    public void languageBoxSwitchesBetweenTheLocalLanguageAndEnglish() {
        // Under Slovene the language box is shown and ticked.
        izbiraKraja selector = open();
        assertEquals(View.VISIBLE, selector.languageBox.getVisibility());
        assertTrue(selector.languageBox.isChecked());
        fill(selector, "Slovenia", "Ljubljana");
        // Unticking the box and saving switches the locale to English and stores sl as the default
        // language, so strings now come out in English.
        selector.languageBox.performClick();
        save(selector);
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals("sl", settings().getDefaultLanguage());
        assertEquals("Temperature", string("temperature_text_now"));

        selector = open();
        assertEquals(View.VISIBLE, selector.languageBox.getVisibility());
        assertFalse(selector.languageBox.isChecked());
        // Ticking the box again restores Slovene and clears the stored language to "".
        selector.languageBox.performClick();
        save(selector);
        assertEquals("sl", Locale.getDefault().getLanguage());
        assertEquals("", settings().getDefaultLanguage());
        assertEquals("Temperatura", string("temperature_text_now"));
    }
}
