/*
 * Adapter that feeds WeatherEntry rows to a list view. getView reuses a recycled row by taking its
 * ViewHolder from the view tag, so findViewById runs only when a row is first inflated.
 * Temperature and wind text comes from WeatherUtils, and so does the icon, picked by weather code
 * and icon URL. A new ItemClickListener is attached on each bind, and the shared settings object
 * opens the detail screen.
 */
package slo.lesnik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows WeatherEntry rows. The layout is chosen from the entry's min temperature, which is also
 * the row's view type, so a recycled row keeps the layout of the entry it shows.
 */
class WeatherAdapter extends BaseAdapter
{
    /**
     * Read by position only, so the list must not change without notifying the adapter; getCount
     * and getView index it directly.
     */
    ArrayList<WeatherEntry> items;
    WeatherUtils settings;
    Context context;
    private LayoutInflater inflater;

    public WeatherAdapter(Context context, ArrayList<WeatherEntry> items )
    {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // One WeatherUtils per adapter; ItemClickListener reaches it through this field to call
        // openDetails.
        this.settings = new WeatherUtils(context);
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than the WeatherEntry; code that needs the
        // entry has to read items.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getViewTypeCount() {
        // Must stay equal to the number of values getItemViewType returns (0 and 1), or the list
        // view may hand back a row of the wrong layout.
        return 2;
    }
    @Override
    public int getItemViewType(int position) {
        // An empty min temperature gives type 0. The parser leaves it empty on single-time rows,
        // while "Now" rows and rows for later days carry a value. Those get type 1.
        return items.get(position).getMinTemp().equals("") ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeatherEntry entry = items.get(position);

        ViewHolder holder;
        //Only inflate the view if it's null
        if (convertView == null) {
            //Inflate the layout according to the view type
            if (entry.getMinTemp().equals(""))
            {
                convertView = inflater.inflate(R.layout.list_element_primarno, null);
            }
            else
            {
                convertView = inflater.inflate(R.layout.list_element, null);
            }
            holder = new ViewHolder();
            holder.timeText = convertView.findViewById(R.id.tvCas);
            holder.windText = convertView.findViewById(R.id.tvVeter);
            holder.rainText = convertView.findViewById(R.id.tvRainPropability);
            holder.temperatureText = convertView.findViewById(R.id.tvTemperatura);
            holder.iconButton = convertView.findViewById(R.id.bSlikica);
            // The holder travels with the view, so a recycled convertView skips inflation and the
            // lookups above.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        //handle
        String timeText = entry.getLabel();

        String minTempC = entry.getMinTemp();
        String maxTempC = entry.getMaxTemp();
        // Both values go to WeatherUtils; for single-time rows min is "" and max holds the only
        // temperature.
        String tempDesc = settings.formatTemperature(minTempC,maxTempC);


        String wind = entry.getWindSpeed();
        String windStr = settings.formatWindSpeed(wind);
        String windDir = entry.getWindDir();
        // Replaces the 16-point code from the entry with the text WeatherUtils returns for it.
        windDir = settings.expandCompass(windDir);

        String weatherCode = entry.getWeatherCode();
        String iconUrl = entry.getIconUrl();
        // The entry stores the chance as a bare number, so the percent sign is added only for
        // display, for example "40" shows as "40%".
        String chanceOfRain = entry.getChanceOfRain() + "%";
        holder.timeText.setText(timeText);
        holder.temperatureText.setText(tempDesc);
        holder.windText.setText(windStr + "\n" + windDir);
        holder.rainText.setText(chanceOfRain);
        // The icon is a drawable resource chosen from the code and URL; summary rows for later
        // days carry an empty URL.
        holder.iconButton.setBackgroundResource(settings.getWeatherIcon(weatherCode, iconUrl));
        int dayIndex = entry.getDayIndex();
        String date = entry.getDate();
        // A new listener is set on each bind because a recycled row may now show a different day.
        convertView.setOnClickListener(new ItemClickListener(this, dayIndex, date));
        return convertView;
    }
    static class ViewHolder
    {
        TextView timeText;
        TextView temperatureText;
        TextView windText;
        TextView rainText;
        Button iconButton;
    }
}
