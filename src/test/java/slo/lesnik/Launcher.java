/*
 * Drives the app headlessly as a user would: start opens the launch activity, then for each script
 * line it finds a view, acts on it, lets the app settle and dumps what is visible. Three fields
 * carry state between actions. open replaces the controller and the current screen, settle follows
 * every activity the app starts by passing it to open, and print remembers the last toast it
 * printed. Views are sought first in a dialog owned by the current screen, then in the screen
 * itself, by resource id name and then by visible text.
 */
package slo.lesnik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the host's part under Robolectric. It starts the launcher activity through the
 * launcher intent and plays a user's actions from the file that -Dactions names, one a line:
 * "type ID TEXT", "click ID-or-shown-text", "select ID POSITION", "row ID POSITION", "menu ID".
 * After the start and after each action it prints the screen.
 * Run: mvn -q test -Dtest=Launcher -Dactions=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * Lifecycle handle of the current activity; open pauses and stops it before building the next
     * one.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * The activity that every lookup, menu click and printout works on; it changes whenever settle
     * opens a started activity.
     */
    private Activity screen;
    /**
     * Last toast already printed, compared by identity so that the same toast is not printed again
     * after later actions.
     */
    private Toast toast;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent carries the launcher activity's component, which open needs to load
        // the class by name.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("\n> start");
        settle();
        print();
        String file = System.getProperty("actions", "");
        // With no actions property the list is empty, so only the start screen is printed.
        List<String> actions = file.isEmpty() ? new ArrayList<>() : Files.readAllLines(Paths.get(file));
        for (String action : actions) {
            // Splits off the verb, e.g. "type etCity Kranj" gives "type" and "etCity Kranj". Blank
            // lines and lines of one word have fewer than two parts and are skipped without
            // output.
            String[] word = action.trim().split(" ", 2);
            if (word.length < 2) {
                continue;
            }
            System.out.println("\n> " + action);
            // Click keeps the whole rest as one name, so shown text with spaces such as "Save
            // place" still matches. Other verbs split the rest into name and value, e.g. "etCity"
            // and "Kranj".
            String[] part = word[0].equals("click") ? new String[] {word[1]} : word[1].split(" ", 2);
            // The view lookup runs for menu lines too, but the menu branch below ignores its
            // result, so a menu id works even when no view of that name is on the screen.
            View view = find(part[0]);
            String value = part.length > 1 ? part[1] : "";
            if (word[0].equals("menu")) {
                // Resolves the menu item by its resource name; an unknown name yields id 0.
                shadowOf(screen).clickMenuItem(screen.getResources().getIdentifier(part[0], "id", screen.getPackageName()));
            } else if (view == null) {
                System.out.println("not on the screen: " + part[0]);
            } else if (word[0].equals("type")) {
                // Focus moves first, so the field that had it loses focus as after a user's tap,
                // and any focus-change handling on it runs before the new text arrives.
                view.requestFocus();
                ((TextView) view).setText(value);
            } else if (word[0].equals("click")) {
                view.performClick();
            } else if (word[0].equals("select")) {
                ((Spinner) view).setSelection(Integer.parseInt(value));
            } else if (word[0].equals("row")) {
                ListView list = (ListView) view;
                // Builds the row's view from the adapter and clicks that view, so it reaches click
                // handling set on the row itself. A select or row line without a position gives an
                // empty value, which makes parseInt throw and ends the run.
                list.getAdapter().getView(Integer.parseInt(value), null, list).performClick();
            }
            settle();
            print();
        }
    }

    /**
     * Replaces the current activity with the one the intent names. The intent must carry a
     * component; settle only passes such intents here.
     */
    private void open(Intent intent) throws ClassNotFoundException {
        if (controller != null) {
            // Pauses and stops the previous activity, so only the newest one is resumed, as on a
            // device.
            controller.pause().stop();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, resume and the following steps, so the returned activity is
        // already drawn and has run its onCreate work.
        controller = Robolectric.buildActivity(type, intent).setup();
        screen = controller.get();
    }

    /** Runs the main looper until main's load has reported, and starts what the app started. */
    private void settle() throws Exception {
        // At most 1000 rounds of 10 ms each, about ten seconds, so a hung load cannot block the
        // run forever.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // While main's progress dialog is showing, its worker has not reported yet, so started
            // activities are not followed; the loop only idles and waits. Other screens skip this
            // wait.
            if (!(screen instanceof main) || ((main) screen).progressDialog == null || !((main) screen).progressDialog.isShowing()) {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) {
                    return;
                }
                if (next.getComponent() == null) {
                    // An intent without a component, such as a view intent for a link, is only
                    // printed, since no activity of this app handles it here.
                    System.out.println("opened outside the app: " + next.getAction() + " " + next.getDataString());
                } else {
                    // Opens the started activity and loops again, so activities that the new
                    // screen starts at once are followed too.
                    open(next);
                }
            }
            Thread.sleep(10);
        }
    }

    /**
     * Looks up a view by resource id name, falling back to visible text. getIdentifier returns 0
     * for a name that is not an id, which skips the id lookup, so "click OK" can match a button's
     * text.
     */
    private View find(String name) {
        int id = screen.getResources().getIdentifier(name, "id", screen.getPackageName());
        List<View> roots = new ArrayList<>();
        // The dialog's window goes first, so its views win over same-named views on the screen
        // behind it.
        if (shownDialog() != null) {
            roots.add(shownDialog().getWindow().getDecorView());
        }
        roots.add(screen.getWindow().getDecorView());
        for (View root : roots) {
            View found = id != 0 ? root.findViewById(id) : null;
            found = found != null ? found : findShown(root, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search of shown views for an exact, case-sensitive match of text or content
     * description. A hidden view ends the search of its whole subtree.
     */
    private View findShown(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if ((view instanceof TextView && text.equals(((TextView) view).getText().toString()))
                || text.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findShown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void print() {
        // The header names the screen's class and notes when the activity has moved its task to
        // the back, as exit does.
        System.out.println("== screen: " + screen.getClass().getSimpleName()
                + (shadowOf(screen).isTaskMovedToBack() ? " (moved to the back)" : ""));
        printShown(screen.getWindow().getDecorView());
        if (shownDialog() != null) {
            System.out.println("== dialog:");
            printShown(shownDialog().getWindow().getDecorView());
        }
        // Prints a toast only when the latest one differs from the one seen before, then remembers
        // it.
        if (ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The dialog open over the current screen, if any. */
    private Dialog shownDialog() {
        // Only the most recent dialog is checked. Its context is commonly a wrapper around the
        // activity, so the wrapper chain is walked down until the screen or a non-wrapper is
        // reached.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && owner != screen) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        // With no dialog, owner stays null and never equals the screen, so isShowing is not called
        // on null. A dialog left from an earlier screen is ignored.
        return owner == screen && dialog.isShowing() ? dialog : null;
    }

    /**
     * Prints each shown view on one line: its text, or else its hint when the text is empty, or
     * else its content description, prefixed by its id name. Children are visited even after the
     * parent has printed.
     */
    private void printShown(View view) {
        if (!view.isShown()) {
            return;
        }
        // Views with no id print an empty name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become " / " so a multi-line text stays on one output line.
            System.out.println(id + ": " + ((TextView) view).getText().toString().replace("\n", " / "));
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            System.out.println(id + " (hint): " + ((TextView) view).getHint());
        } else if (view.getContentDescription() != null) {
            System.out.println(id + " [" + view.getContentDescription() + "]");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printShown(((ViewGroup) view).getChildAt(i));
        }
    }
}
