/*
 * Saves the typed country and city as a bookmark when clicked, appending them to the stored
 * bookmark string, and reports the result by toast.
 */
package slo.lesnik;

import android.view.View;

class BookmarkSaveListener implements View.OnClickListener {

	final izbiraKraja selectActivity;

	BookmarkSaveListener(izbiraKraja selectActivity) {
		this.selectActivity = selectActivity;
	}

	public void onClick(View v) {
		selectActivity.savedCountry = selectActivity.countryAutoComplete.getText().toString();
		selectActivity.savedTown = selectActivity.cityEdit.getText().toString();
		// Each entry is country, "?!?", city, "!?!" appended to the existing string; e.g. "SI" and
		// "Bled" add "SI?!?Bled!?!". It is built before the checks but saved only when both parts
		// are non-empty.
		String bookmarkValue = selectActivity.settings.getBookmark() + selectActivity.savedCountry + "?!?" + selectActivity.savedTown + "!?!";
		String toastValue;
		
		// The country is checked first, so with both fields blank only the empty-country toast
		// appears.
		if(selectActivity.savedCountry.equals("")){
		   toastValue = selectActivity.settings.getStringByName("toast_empty_country"); 
		}
		else if(selectActivity.savedTown.equals("")){
			toastValue = selectActivity.settings.getStringByName("toast_empty_city");
		}
		else{
			selectActivity.settings.saveBookmark(bookmarkValue);
			toastValue = selectActivity.settings.getStringByName("toast_bookmarks_saved");
		}

		selectActivity.settings.showToast(toastValue);
	}
}
