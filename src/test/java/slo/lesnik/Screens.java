package slo.lesnik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers shared by the tests: settings, screens, and letting main's worker thread report. */
final class Screens {
    static WeatherUtils settings() {
        return new WeatherUtils(RuntimeEnvironment.getApplication());
    }

    static String string(String name) {
        return settings().getStringByName(name);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String nextStartedClass() {
        return nextStarted().getComponent().getClassName();
    }

    /** Saves the place as the selector does, then starts main as the launcher does. */
    static main startMain(String country, String city) throws InterruptedException {
        settings().saveLocation(city, country);
        return startMain();
    }

    static main startMain() throws InterruptedException {
        return settle(Robolectric.buildActivity(main.class).setup().get());
    }

    /** Runs the main looper until main's load has reported and its progress dialog is gone. */
    static main settle(main screen) throws InterruptedException {
        for (int i = 0; i < 1000 && screen.progressDialog != null && screen.progressDialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }
}
