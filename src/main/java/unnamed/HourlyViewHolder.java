/*
 * Holds the hour, icon and temperature views of one row_detail row. They are looked up once in the
 * constructor, so HourlyForecastAdapter can bind them without repeated findViewById calls.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belveren.weather.R;

public final class HourlyViewHolder extends RecyclerView.ViewHolder {

    TextView hourText, temperatureText;
    ImageView iconView;

    public HourlyViewHolder(View view) {
        super(view);

        hourText = (TextView) view.findViewById(R.id.text_hour);
        iconView = (ImageView) view.findViewById(R.id.img_weatherCode);
        temperatureText = (TextView) view.findViewById(R.id.text_temperature);
    }
}
