/*
 * Builds a title-less dialog from a delimited bookmark string, with one row per entry holding a
 * place button and a delete button. A place click splits the label into place and country, saves
 * them and restarts the main activity. A delete click removes the matching entry from storage and
 * hides its row. A fallback button leads to country selection. Names parsed at construction are
 * kept in bookmarkNames, and each deletion searches them to find a row's stored position, then
 * refills them.
 */
package slo.lesnik;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

public class BookmarksDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private Button setBookmarksButton;

	private String[] bookmarkNames;
    private WeatherUtils store;
	main activity;

	public BookmarksDialog(Context context, String bookmarks, main activity) {
		super(context);
		this.store = new WeatherUtils(context);

		this.context = context;
		this.activity = activity;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.priljubljene);
        ImageButton addBookmark = (ImageButton)findViewById(R.id.addBookmark);
        addBookmark.setOnClickListener(new AddBookmarkClickListener(this));
		final LinearLayout mydialog = (LinearLayout) this
				.findViewById(R.id.mydialog);

		// When the string equals the literal "ne najdem", no rows are built: a toast is shown and
		// only a button leading to country selection is added.
		if (bookmarks.equals("ne najdem")) {

			this.setBookmarksButton = new Button(context);
			this.setBookmarksButton.setText(store.getStringByName("set_bookmarks"));
			setBookmarksButton.setOnClickListener(this);
            store.showToast(store.getStringByName("kraji_se_niso_dodani_med_priljubljene_toast"));
			mydialog.addView(setBookmarksButton);

		} else {

			store.countSeparators(bookmarks);

			// With zero separators counted, the same fallback button is added, this time labelled
			// with the toast text, and the loop below runs zero times.
			if (store.countSeparators(bookmarks) == 0) {
				this.setBookmarksButton = new Button(context);
				this.setBookmarksButton.setText(store.getStringByName(
						"kraji_se_niso_dodani_med_priljubljene_toast"));
				setBookmarksButton.setOnClickListener(this);
                store.showToast(store.getStringByName(
                        "kraji_se_niso_dodani_med_priljubljene_toast"));

				mydialog.addView(setBookmarksButton);

			}

			this.bookmarkNames = store.parseEntries(bookmarks);

			// The row count comes from countSeparators, so parseEntries must return at least that
			// many names or bookmarkNames[i] throws.
			for (int i = 0; i < store.countSeparators(bookmarks); i++) {

				Button task = new Button(context);
				task.setText(bookmarkNames[i]);
				task.setVisibility(View.VISIBLE);
				DisplayMetrics metrics = getContext().getResources()
						.getDisplayMetrics();
				float density = metrics.density;

				// Sizes are scaled by screen density, so at density 2.0 each place button is 400
				// by 100 pixels.
				int height = (int) (density * 50);
				int width = (int) (density * 200);
				task.setWidth(width);
				task.setHeight(height);

				task.setOnClickListener(this);

				LinearLayout row = new LinearLayout(context);
				ImageButton deleteButton = new ImageButton(context);
				deleteButton.setImageResource(R.drawable.delete);
				deleteButton.setMinimumHeight(height);
				deleteButton.setMaxHeight(height);
				deleteButton.setVisibility(View.VISIBLE);
				deleteButton.setOnClickListener(this);
				// the delete button carries the row's index as the dialog was built
				deleteButton.setContentDescription("" + i);

				row.addView(task);
				row.addView(deleteButton);
				row.setGravity(Gravity.CENTER_HORIZONTAL);
				mydialog.addView(row);

				// An empty TextView 10 pixels high spaces one row from the next.
				TextView line = new TextView(context);
				line.setHeight(10);
				mydialog.addView(line);
			}

		}
	}

	/**
	 * Rebuilds the stored string without the entry at index, which counts entries in stored order,
	 * the same as bookmarkNames, refilled after each delete. Any exception clears all bookmarks.
	 */
	private void deleteBookmark(int index) {

		// With no names left, nothing is removed and the set-bookmarks text is only shown as a
		// toast.
		if (bookmarkNames.length == 0) {

			store.showToast(store.getStringByName("set_bookmarks"));
		} else {
			int position = 0;
			int kept = 0;
			try {

				// The array has room for one removal only; if every stored entry is kept, the last
				// write throws and the catch below empties all bookmarks.
				String[] founded = new String[bookmarkNames.length - 1];

				bookmarkNames = founded;

				String bm = store.getBookmark();

				String newBookmarks = "";

				// entries are stored as "shortcut?!?city!?!"
				while (bm.contains("!?!")) {
					// For bm "SI?!?Kranj!?!HR?!?Zagreb!?!", the first pass takes shortcut "SI" and
					// city "Kranj", and leaves "HR?!?Zagreb!?!" in bm.
					int odprto = bm.indexOf("?!?");
					String shortcut = bm.substring(0, odprto);
					String rest = bm.substring(odprto + 3);
					String city = rest.substring(0, rest.indexOf("!?!"));
					bm = rest.substring(rest.indexOf("!?!") + 3);

					if (index != position) {

						newBookmarks += shortcut + "?!?" + city + "!?!";
						// Names take the same "city, shortcut" form as the row labels, so later
						// label lookups in onClick still match the surviving entries.
						bookmarkNames[kept] = city + ", " + shortcut;
						kept++;
					}
					position++;
				}
				store.showToast(store.getStringByName("bookmark_deleted"));
				store.saveBookmark(newBookmarks);
			} catch (Exception e) {
				store.saveBookmark("");
				store.showToast(store.getStringByName("bookmarks_deleted"));

			}
		}
	}

	@Override
	public void onClick(View v) {
		// Among the views registered with this listener, only the delete buttons are ImageButtons;
		// the add button has its own listener.
		if (v instanceof ImageButton) {
			// The row's label finds its entry among those still stored.
			String label = ((Button) ((LinearLayout) v.getParent()).getChildAt(0)).getText().toString();
			// The row is hidden after the delete, so its label leaves the screen together with its
			// entry.
			deleteBookmark(Arrays.asList(bookmarkNames).indexOf(label));
			((View) (v.getParent())).setVisibility(View.GONE);

		} else if (v == setBookmarksButton) {
			// Cancelling before opening country selection matches the add button's handler, so
			// both routes close the dialog first.
			this.cancel();
			activity.openCountrySelect();

		} else {
			store.showToast(((Button) v).getText().toString());
			String country = ((Button) v).getText().toString();
			// The text is split at the first ", ", so "Kranj, SI" saves place "Kranj" and country "SI".
			country = country.substring(country.indexOf(", ") + 2);
			String place = ((Button) v).getText().toString();
			place = place.substring(0, place.indexOf(", "));
			// The split pair is saved, the current-location setting is set to an empty string, and
			// only then is the main activity restarted.
			store.saveLocation(place, country);
			store.setCurrentLocation("");
			activity.restartMain();
		}
	}
}
