/*
 * Click handler for one forecast row: it keeps the row's day index and date and, on click, passes
 * both to the adapter's WeatherUtils openDetails.
 */
package slo.lesnik;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final WeatherAdapter adapter;
    final int dayIndex;
    final String date;

    ItemClickListener(WeatherAdapter adapter, int dayIndex, String date) {
        this.adapter = adapter;
        this.dayIndex = dayIndex;
        this.date = date;
    }

    @Override
    public void onClick(View view) {
        adapter.settings.openDetails(dayIndex, date);
    }
}
