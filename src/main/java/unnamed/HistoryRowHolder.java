/*
 * Looks up the four views of one history row once, so that HistoryAdapter can fill them on every
 * bind without searching the layout again.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belveren.weather.R;

public class HistoryRowHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private so the adapter in this package can set them directly.
     */
    TextView hourText;
    TextView locationText;
    ImageView weatherIcon;
    TextView temperatureText;

    public HistoryRowHolder(View view) {
        super(view);
        hourText = (TextView) view.findViewById(R.id.text_hour);
        locationText = (TextView) view.findViewById(R.id.text_location);
        weatherIcon = (ImageView) view.findViewById(R.id.img_weatherCode);
        temperatureText = (TextView) view.findViewById(R.id.text_temperature);
    }

}
