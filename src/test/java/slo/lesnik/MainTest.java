/*
 * Checks main, the forecast screen, under Robolectric by saving settings, starting the activity
 * through Screens.startMain and waiting for its load to report. Each test drives buttons, menu
 * items, dialogs or list rows and then asserts on the text shown, the activities started, saved
 * settings or toasts. Network, location providers, permissions, display rotation and locale are
 * set through Robolectric shadows before main starts, because main reads them while it loads.
 * Place data is stored through WeatherUtils in the same form the selector writes, so the tests
 * share settings with main.
 */
package slo.lesnik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static slo.lesnik.Screens.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Message;
import android.provider.Settings;
import android.view.Surface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * The app's location service; shadowing it lets tests switch the network provider on or off
     * and push a fix.
     */
    private final LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);

    @Test
    public void firstStartOpensSelectorAndShowsTheLoadErrorBehindIt() throws Exception {
        // With no place saved, main starts the selector at once and shows the parse error with the
        // splash buttons behind it; the logo then opens the selector again.
        main screen = startMain();
        assertEquals(izbiraKraja.class.getName(), nextStartedClass());
        assertEquals(string("error_cant_parse"), text(screen, R.id.tWaring));
        assertEquals(View.VISIBLE, screen.splashButtons.getVisibility());
        screen.findViewById(R.id.bLogo).performClick();
        assertEquals(izbiraKraja.class.getName(), nextStartedClass());
    }

    @Test
    public void forecastShowsNowInChosenUnitsAndFourLists() throws Exception {
        // With F and K saved, the current reading is shown in °F, while wind speed is asserted in
        // km/h.
        settings().saveSettings("F", "K");
        main screen = startMain("Slovenia", "Ljubljana");
        assertEquals("Ljubljana, Slovenia", text(screen, R.id.tvKraj));
        assertTrue(text(screen, R.id.tvTemperatura).matches(string("temperature_text_now") + ": -?\\d+ °F"));
        // The direction words each end with a space inside the parentheses, e.g. "Wind: 12 km/h
        // (south west )".
        assertTrue(text(screen, R.id.tvHitrostVetra).matches(".*: \\d+ km/h \\(((north|south|east|west) )+\\)"));
        assertTrue(text(screen, R.id.tvPadavine).startsWith(string("humidity_text_now")));
        assertTrue(text(screen, R.id.tvOblacnost).endsWith(" mb"));
        assertFalse(text(screen, R.id.tvVreme).isEmpty());
        int[] lists = {R.id.ListView01, R.id.ListView02, R.id.ListView03, R.id.ListView04};
        // The four forecast lists are expected to hold 4, 4, 4 and 2 rows.
        int[] rows = {4, 4, 4, 2};
        for (int i = 0; i < 4; i++) {
            assertEquals(rows[i], ((ListView) screen.findViewById(lists[i])).getAdapter().getCount());
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.adView).getVisibility());
    }

    @Test
    @Config(qualifiers = "sl")
    public void localLanguageHidesTheServiceDescription() throws Exception {
        // Under the Slovene qualifier the labels are Slovene and the weather description line
        // stays empty.
        main screen = startMain("Slovenia", "Maribor");
        assertTrue(text(screen, R.id.tvTemperatura).startsWith("Temperatura: "));
        assertEquals("", text(screen, R.id.tvVreme));
    }

    @Test
    public void offlineShowsTheConnectionWarningAndLoadsNothing() throws Exception {
        // A null active network means offline. main then shows the connection warning and creates
        // neither the progress dialog nor the forecast lists.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        main screen = startMain("Slovenia", "Ljubljana");
        assertEquals(string("internet_connection_toast"), text(screen, R.id.tWaring));
        assertEquals(View.VISIBLE, screen.splashButtons.getVisibility());
        assertNull(screen.progressDialog);
        assertNull(screen.findViewById(R.id.ListView01));
    }

    @Test
    public void loadFailureShowsTheErrorAndTheUpdateNotice() throws Exception {
        // An unknown place makes the load fail. The update info still arrives, so its notice is
        // raised, and its positive button opens the store link.
        main screen = startMain("Slovenia", "Atlantis");
        assertFalse(screen.progressDialog.isShowing());
        assertEquals(string("error_cant_parse"), text(screen, R.id.tWaring));
        assertEquals(View.VISIBLE, screen.splashButtons.getVisibility());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.updateInfo.getTitle(), shadowOf(notice).getTitle().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(screen);
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("market://details?id=slo.lesnik", link.getDataString());

        // Closing a notice with the negative button stores the current time in seconds as the
        // do-not-update time; the 5 s margin absorbs the run time.
        long now = System.currentTimeMillis() / 1000L;
        screen.checkForUpdate();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(screen);
        assertTrue(Math.abs(settings().getDontUpdateTime() - now) < 5);

        settings().setCurrentLocation("1");
        // A message with what 1 and current location on shows the location-specific parse error.
        new MessageHandler(screen).handleMessage(Message.obtain(null, 1));
        assertEquals(string("error_cant_parse_location"), text(screen, R.id.tWaring));
    }

    @Test
    public void checkForUpdateRaisesItsDialogByStatus() throws Exception {
        // Before any load sets updateInfo, checkForUpdate returns -1. Status 1 also gives -1 in
        // the calls below, while other statuses are returned unchanged.
        main screen = startMain("Austria", "Vienna");
        assertNull(screen.updateInfo);
        assertEquals(-1, screen.checkForUpdate());
        assertEquals(-1, update(screen, 1));
        assertEquals(0, update(screen, 0));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        // Status 0 gives a notice whose positive button reads update.
        assertEquals(string("update"), notice.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(3, update(screen, 3));
        notice = ShadowAlertDialog.getLatestAlertDialog();
        // Status 3 gives a notice with only the close button; the positive button is gone.
        assertEquals(string("dont_update_cloase"), notice.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(View.GONE, notice.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());

        int now = (int) (System.currentTimeMillis() / 1000L);
        // Status 2 one hour after a do-not-update choice is still suppressed, so the latest dialog
        // stays the same. At 173100 s, which is 48 h 5 min, a new notice appears.
        settings().saveDontUpdateTime(now - 3600);
        assertEquals(2, update(screen, 2));
        assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
        settings().saveDontUpdateTime(now - 173100);
        update(screen, 2);
        assertNotSame(notice, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Sets a fresh DayInfo with the given status as main's update info and returns what
     * checkForUpdate makes of it.
     */
    private int update(main screen, int status) {
        screen.updateInfo = new DayInfo();
        screen.updateInfo.setStatus(status);
        screen.updateInfo.setTitle("title");
        screen.updateInfo.setDescription("description");
        return screen.checkForUpdate();
    }

    @Test
    public void detailsOpenWithTheChosenDaysHoursTitleAndPlace() throws Exception {
        main screen = startMain("Slovenia", "Kranj");
        // Each day button stores its day index and title, then starts the details screen. The
        // button marked Ju3 is day 1, PoJu3 is day 2 and Today is day 0; the details list shows 24
        // rows.
        screen.findViewById(R.id.bDetailsJu3).performClick();
        detailsActivity details = Robolectric.buildActivity(detailsActivity.class, nextStarted()).setup().get();
        assertEquals(1, WeatherApp.getSelectedDay());
        assertEquals(string("napoved_ju3_texview"), text(details, R.id.tvNapovedDetails));
        assertEquals("Kranj, Slovenia", text(details, R.id.tvMestoKraj));
        assertEquals(24, ((ListView) details.findViewById(R.id.ListViewDetails)).getAdapter().getCount());

        screen.findViewById(R.id.bDetailsPoJu3).performClick();
        assertEquals(2, WeatherApp.getSelectedDay());
        assertEquals(string("napoved_poju3_texview"), WeatherApp.getDayTitle());
        screen.findViewById(R.id.bDetailsToday).performClick();
        assertEquals(0, WeatherApp.getSelectedDay());

        ListView later = screen.findViewById(R.id.ListView04);
        // Row 1 of the fourth list opens the details screen for day 4.
        later.getAdapter().getView(1, null, later).performClick();
        assertEquals(detailsActivity.class.getName(), nextStartedClass());
        assertEquals(4, WeatherApp.getSelectedDay());
    }

    @Test
    public void bookmarksDialogSwitchesPlaceAndDeletesEntries() throws Exception {
        // Bookmarks are stored as country?!?city entries, each ended by !?!, here three places.
        settings().saveBookmark("Slovenia?!?Kranj!?!Austria?!?Vienna!?!Slovenia?!?Maribor!?!");
        main screen = startMain("Slovenia", "Ljubljana");
        screen.findViewById(R.id.bIzberiPriljubljeno).performClick();
        LinearLayout list = ShadowDialog.getLatestDialog().findViewById(R.id.mydialog);
        // In the dialog layout the entries sit at odd child positions 1, 3 and 5. In each entry
        // row, child 0 picks the place and child 1 deletes it.
        LinearLayout kranj = (LinearLayout) list.getChildAt(1);
        kranj.getChildAt(1).performClick();
        assertEquals("Austria?!?Vienna!?!Slovenia?!?Maribor!?!", settings().getBookmark());
        // Deleting removes the entry from the store and hides its row.
        assertEquals(View.GONE, kranj.getVisibility());
        ((LinearLayout) list.getChildAt(5)).getChildAt(1).performClick();
        assertEquals("Austria?!?Vienna!?!", settings().getBookmark());

        settings().setCurrentLocation("1");
        ((LinearLayout) list.getChildAt(3)).getChildAt(0).performClick();
        assertEquals("Vienna", settings().getSavedPlace());
        assertEquals("Austria", settings().getSavedCountry());
        assertEquals("", settings().getCurrentLocation());
        assertEquals(main.class.getName(), nextStartedClass());
    }

    @Test
    public void deletingFromADamagedStoreClearsIt() throws Exception {
        settings().saveBookmark("Slovenia?!?Kranj!?!");
        main screen = startMain("Slovenia", "Ljubljana");
        screen.showFavoritesDialog();
        // The store is damaged after the dialog has opened, so deleting an entry clears the whole
        // store and toasts bookmarks_deleted.
        settings().saveBookmark("damaged!?!");
        LinearLayout list = ShadowDialog.getLatestDialog().findViewById(R.id.mydialog);
        ((LinearLayout) list.getChildAt(1)).getChildAt(1).performClick();
        assertEquals("", settings().getBookmark());
        assertEquals(string("bookmarks_deleted"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoBookmarksTheDialogOpensTheSelector() throws Exception {
        main screen = startMain("Slovenia", "Ljubljana");
        screen.findViewById(R.id.bIzberiPriljubljeno).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout list = dialog.findViewById(R.id.mydialog);
        // With no bookmarks the dialog toasts a notice. Its row at child 1 closes the dialog and
        // opens the selector, as does the add-bookmark button.
        assertEquals(string("kraji_se_niso_dodani_med_priljubljene_toast"), ShadowToast.getTextOfLatestToast());
        list.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(izbiraKraja.class.getName(), nextStartedClass());
        screen.showFavoritesDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.addBookmark).performClick();
        assertEquals(izbiraKraja.class.getName(), nextStartedClass());
    }

    @Test
    public void refreshReloadsAndSettingsOpensTheSelector() throws Exception {
        main screen = startMain("Slovenia", "Ljubljana");
        // Refresh reloads from the saved place without restarting main, so London appears after
        // settle.
        settings().saveLocation("London", "United Kingdom");
        screen.findViewById(R.id.bRefresh).performClick();
        settle(screen);
        assertEquals("London, United Kingdom", text(screen, R.id.tvKraj));
        screen.findViewById(R.id.bSettings).performClick();
        assertEquals(izbiraKraja.class.getName(), nextStartedClass());
    }

    @Test
    public void currentLocationWithoutAFixWarns() throws Exception {
        settings().setCurrentLocation("1");
        // With current location on and the network provider off, main warns and offers a dialog
        // whose positive button opens the location source settings.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        main screen = startMain("Slovenia", "Ljubljana");
        assertEquals(string("waring_location_location_disabled"), text(screen, R.id.tWaring));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string("waring_location_dialog_title"), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(screen);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());

        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // startMain with no arguments keeps the saved place. With the provider on but no
        // permission, main asks with request code 200.
        screen = startMain();
        assertEquals(string("waring_location_no_permitions"), text(screen, R.id.tWaring));
        assertEquals(200, shadowOf(screen).getLastRequestedPermission().requestCode);

        // Coarse permission alone, with no fix available, gives the not-detected warning and the
        // splash buttons.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        screen = startMain();
        assertEquals(string("waring_location_not_detected"), text(screen, R.id.tWaring));
        assertEquals(View.VISIBLE, screen.splashButtons.getVisibility());
    }

    @Test
    public void currentLocationWithAFixLoadsTheForecastThere() throws Exception {
        settings().setCurrentLocation("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(46.5);
        fix.setLongitude(15.6);
        // A fix near 46.5, 15.6 replaces the saved Ljubljana, and main shows Maribor, Slovenia.
        shadowOf(locations).simulateLocation(fix);
        main screen = startMain("Slovenia", "Ljubljana");
        assertEquals("Maribor, Slovenia", text(screen, R.id.tvKraj));
    }

    @Test
    public void menuOpensAboutBookmarksSettingsAndExits() throws Exception {
        main screen = startMain("Slovenia", "Ljubljana");
        shadowOf(screen).clickMenuItem(R.id.menuAbout);
        about about = Robolectric.buildActivity(about.class, nextStarted()).setup().get();
        // The about screen reads "app_name 1.0", the version name of the test build.
        assertEquals(string("app_name") + " 1.0", ((TextView) shadowOf(about).getContentView()).getText().toString());
        shadowOf(screen).clickMenuItem(R.id.menuPriljubljene);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BookmarksDialog);
        shadowOf(screen).clickMenuItem(R.id.menuSettings);
        assertEquals(izbiraKraja.class.getName(), nextStartedClass());
        shadowOf(screen).clickMenuItem(R.id.menuIzhod);
        // Exit moves the task to the back rather than finishing the activity.
        assertTrue(shadowOf(screen).isTaskMovedToBack());
    }

    @Test
    public void aDisplayTurned90DegreesGetsTheLandscapeSplash() throws Exception {
        // A display turned 90 degrees and no network leave the splash shown, laid out
        // horizontally.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        main screen = startMain("Slovenia", "Ljubljana");
        LinearLayout splash = (LinearLayout) screen.findViewById(R.id.bLogo).getParent();
        assertEquals(LinearLayout.HORIZONTAL, splash.getOrientation());
    }
}
