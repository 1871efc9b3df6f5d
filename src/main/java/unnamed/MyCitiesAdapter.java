/*
 * Shows the user's saved cities in a RecyclerView, one row each with place, weather icon,
 * temperature and time. Each row holder gets its own delete listener bound to this adapter. The
 * confirm handler later replaces items and notifies the adapter, which is why items and context
 * are package-private.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belveren.weather.R;
import com.mbiamont.ga_annotations.AnalyticsManager;
import com.mbiamont.ga_annotations.Event;

import java.util.List;

public final class MyCitiesAdapter extends RecyclerView.Adapter {

    List<CityForecast> items;
    Context context;

    public MyCitiesAdapter(List<CityForecast> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_my_cities, parent, false);
        return new CityViewHolder(view, new CityDeleteListener(this));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CityViewHolder cityViewHolder = (CityViewHolder) holder;

        // The location text joins city and country with one space.
        String result = items.get(position).location + " " + items.get(position).country;
        cityViewHolder.locationText.setText(result);
        int weatherCodeIcon = BeUtils.getWeatherCodeIcon(context, items.get(position).weatherCode);
        cityViewHolder.weatherIcon.setImageResource(weatherCodeIcon);
        cityViewHolder.temperatureText.setText(BeUtils.formatTemperature(items.get(position).temperature));
        cityViewHolder.dateText.setText(BeUtils.formatTime(items.get(position).date));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static void trackClick(String label) {
        // Every click is sent as an analytics event with category Be-Weather and action on_click;
        // only the label varies from caller to caller.
        AnalyticsManager.getInstance().trackEvent(new Event.Builder().withCategory("Be-Weather").withAction("on_click").withLabel(label).build());
    }
}
