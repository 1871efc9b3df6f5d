/*
 * Feeds a list of past city forecasts to a RecyclerView with sticky date headers. Each row shows
 * the time, place, weather icon and temperature. Rows that share the same formatted date are
 * grouped under one header. The header id is derived from that date, so the grouping follows the
 * current date format setting.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belveren.weather.BeWeatherEngineApp_;
import com.belveren.weather.R;

import java.util.List;

public final class HistoryAdapter extends RecyclerView.Adapter implements StickyHeaderAdapter {

    /**
     * The list is used as given, not copied, so any change to it needs a notify call on this
     * adapter.
     */
    private List<CityForecast> items;
    private Context context;

    public HistoryAdapter(List<CityForecast> objects, Context context) {
        items = objects;
        this.context = context;
    }

    @Override
    public HistoryRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_history, parent, false);
        return new HistoryRowHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryRowHolder rowHolder = (HistoryRowHolder) holder;

        rowHolder.hourText.setText(BeUtils.formatTime(items.get(position).date));
        String result = items.get(position).location + " " + items.get(position).country;
        rowHolder.locationText.setText(result);
        // The stored weather code is mapped to a drawable resource through BeUtils.
        int weatherCodeIcon = BeUtils.getWeatherCodeIcon(context, items.get(position).weatherCode);
        rowHolder.weatherIcon.setImageResource(weatherCodeIcon);
        rowHolder.temperatureText.setText(BeUtils.formatTemperature(items.get(position).temperature));
    }

    @Override
    public long getHeaderId(int position) {
        // The separator must match the one formatDate uses for the current date setting, or it
        // stays in the string and parseLong throws.
        String separator = "-";
        if (BeWeatherEngineApp_.isDDMMFormat())
            separator = "/";

        // The header id is the formatted date with its separators removed
        String date = BeUtils.formatDate(items.get(position).date);
        // split takes a regular expression, but - and / have no special meaning there. For
        // example, a formatted 12/05/2015 becomes 12052015.
        String[] splitedDate = date.split(separator);
        String result = "";
        for (String elem : splitedDate) {
            result += elem;
        }
        // Rows on the same day give the same number and so share one header. A date string with
        // any other non-digit character makes parseLong throw NumberFormatException.
        return Long.parseLong(result);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticky_header, parent, false);
        return new HistoryHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) ((HistoryRowHolder) holder).itemView;
        // The header text is the formatted date of the row at position.
        view.setText(BeUtils.formatDate(items.get(position).date));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
