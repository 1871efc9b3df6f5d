/*
 * RecyclerView adapter that shows one row_detail row per HourlyForecast. Each row's
 * HourlyViewHolder gets a time label, a weather icon and a formatted temperature. The list passed
 * in is stored as given and its size is the row count, so it must not be null.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belveren.weather.R;

import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

public final class HourlyForecastAdapter extends RecyclerView.Adapter {

    private List<HourlyForecast> forecasts = Collections.emptyList();
    private Context context;

    public HourlyForecastAdapter(List<HourlyForecast> forecasts, Context context) {
        this.forecasts = forecasts;
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HourlyViewHolder viewHolder = (HourlyViewHolder) holder;

        // The time is not read from the forecast. It is a fixed calendar base at midnight plus
        // three hours per position: position 2 adds 2*3*3,600,000 = 21,600,000 ms, six hours after
        // the base.
        final long timestamp = new GregorianCalendar(2013, 1, 1, 0, 0, 0).getTimeInMillis()
                + position * 3 * 1000 * 60 * 60;

        viewHolder.hourText.setText(BeUtils.formatTime(timestamp));
        // Each forecast's weatherCode is mapped to a drawable by BeUtils using the adapter's
        // context.
        viewHolder.iconView.setImageResource(BeUtils.getWeatherCodeIcon(context, forecasts.get(position).weatherCode));
        viewHolder.temperatureText.setText(BeUtils.formatTemperature(forecasts.get(position).temperature));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_detail, parent, false);
        return new HourlyViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return forecasts.size();
    }
}
