/*
 * Click handler for the dialog's add button: it closes the bookmarks dialog first, then asks the
 * dialog's activity to open country selection.
 */
package slo.lesnik;

import android.view.View;

class AddBookmarkClickListener implements View.OnClickListener {
    final BookmarksDialog dialog;

    AddBookmarkClickListener(BookmarksDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        dialog.activity.openCountrySelect();
    }
}
