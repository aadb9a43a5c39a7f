/*
 * Click handler that shows the bookmarks dialog through the main activity.
 */
package slo.lesnik;

import android.view.View;

class FavoritesClickListener implements View.OnClickListener {

	final main mainActivity;

	FavoritesClickListener(main mainActivity) {
		this.mainActivity = mainActivity;
	}

	public void onClick(View v) {
		mainActivity.showFavoritesDialog();
	}
}
