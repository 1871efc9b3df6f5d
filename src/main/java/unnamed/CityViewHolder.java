/*
 * Holds the views of one row in the my-cities list and forwards taps on its clear button to the
 * delete listener, together with the row's current adapter position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belveren.weather.R;

public final class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Package-private so the adapter can fill these views in onBindViewHolder.
     */
    TextView locationText;
    ImageView weatherIcon;
    TextView temperatureText;
    private ImageView clearButton;
    TextView dateText;
    private ItemDeleteListener listener;

    public CityViewHolder(View view, ItemDeleteListener listener) {
        super(view);
        locationText = (TextView) view.findViewById(R.id.text_location);
        weatherIcon = (ImageView) view.findViewById(R.id.img_weatherCode);
        temperatureText = (TextView) view.findViewById(R.id.text_temperature);
        clearButton = (ImageView) view.findViewById(R.id.button_clear);
        dateText = (TextView) view.findViewById(R.id.text_date);

        this.listener = listener;

        clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // The position is read at tap time rather than bind time, so it follows moved rows. During
        // a removal RecyclerView can return NO_POSITION (-1), which is passed on unchanged.
        listener.onDeleteClick(getAdapterPosition());
    }
}
