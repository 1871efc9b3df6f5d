/*
 * Declares the views of the general settings screen and keeps them in step with the stored
 * preferences. Each of the three format clicks flips one boolean preference, logs the click and
 * calls refreshViews. refreshViews rereads every preference and rewrites the unit, clock and date
 * titles, the history state with its colour, and the period label.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belveren.weather.R;
import com.mbiamont.ga_annotations.AnalyticsManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_settings)
public class SettingsFragmentBase extends AnalyticsFragment {
    @ViewById(R.id.button_degrees)
    ImageView degreesButton;
    @ViewById(R.id.title_degrees)
    TextView degreesTitle;
    @ViewById(R.id.button_hour)
    ImageView hourButton;
    @ViewById(R.id.title_hour)
    TextView hourTitle;
    @ViewById(R.id.button_day)
    ImageView dayButton;
    @ViewById(R.id.title_date)
    TextView dateTitle;
    @ViewById(R.id.title_current_history)
    TextView historyTitle;
    @ViewById(R.id.title_period)
    TextView periodTitle;
    @ViewById(R.id.title_information)
    TextView informationTitle;
    @ViewById(R.id.button_history)
    RelativeLayout historyButton;
    /**
     * Created by the subclass in onCreate; every toggle and refresh reads and writes through it.
     */
    @Pref
    public WeatherPreferences preferences;
    @Override
    public CharSequence getTitle() {
        return this.getString(R.string.navigation_settings);
    }
    @Override
    protected int getDisplayFlags() {
        return 3;
    }
    @AfterViews
    public final void setupViews() {
        // Runs each time the view is bound, so the screen is logged again whenever the view is
        // recreated.
        AnalyticsManager.getInstance().trackScreen("Be-Weather \u2013 Settings");
        this.refreshViews();
    }
    @Click(R.id.button_degrees)
    public final void onDegreesClick() {
        // Flips the stored unit: true becomes false and false becomes true; refreshViews then
        // shows the new value.
        if (this.preferences.isCelsius().get()) {
            this.preferences.isCelsius().put(false);
        } else {
            this.preferences.isCelsius().put(true);
        }
        SettingsFragmentBase.trackEvent("Be-Weather - settings - click on format C or F");
        this.refreshViews();
    }
    @Click(R.id.button_hour)
    public final void onHourClick() {
        // Same toggle for the 24-hour flag, followed by a log and a full refresh.
        if (this.preferences.is24HourFormat().get()) {
            this.preferences.is24HourFormat().put(false);
        } else {
            this.preferences.is24HourFormat().put(true);
        }
        SettingsFragmentBase.trackEvent("Be-Weather - settings - click on format 24h or 12h");
        this.refreshViews();
    }
    @Click(R.id.button_day)
    public final void onDayClick() {
        // Same toggle for the DD/MM flag; refreshViews then switches the date title to the other
        // order.
        if (this.preferences.isDDMMFormat().get()) {
            this.preferences.isDDMMFormat().put(false);
        } else {
            this.preferences.isDDMMFormat().put(true);
        }
        SettingsFragmentBase.trackEvent("Be-Weather - settings - click on format DD/MM or MM/DD");
        this.refreshViews();
    }
    /**
     * Rebuilds all titles from the preferences rather than from the click that called it, so every
     * caller gets a consistent screen.
     */
    private void refreshViews() {
        TextView degreesTitle;
        int degreesText;
        if (this.preferences.isCelsius().get()) {
            degreesTitle = this.degreesTitle;
            degreesText = R.string.set_celsius;
        } else {
            degreesTitle = this.degreesTitle;
            degreesText = R.string.set_fahrenheit;
        }
        degreesTitle.setText(degreesText);
        TextView hourTitle;
        int hourText;
        if (this.preferences.is24HourFormat().get()) {
            hourTitle = this.hourTitle;
            hourText = R.string.set_hour_24;
        } else {
            hourTitle = this.hourTitle;
            hourText = R.string.set_hour_12;
        }
        hourTitle.setText(hourText);
        TextView dateTitle;
        int dateText;
        if (this.preferences.isDDMMFormat().get()) {
            dateTitle = this.dateTitle;
            dateText = R.string.set_date_ddmm;
        } else {
            dateTitle = this.dateTitle;
            dateText = R.string.set_date_mmdd;
        }
        dateTitle.setText(dateText);
        // History on shows its text in color_a and off in color_e, both read from resources on
        // each refresh.
        if (this.preferences.hasHistory().get()) {
            this.historyTitle.setText(R.string.set_history_on);
            this.historyTitle.setTextColor(this.getResources().getColor(R.color.color_a));
        } else {
            this.historyTitle.setText(R.string.set_history_off);
            this.historyTitle.setTextColor(this.getResources().getColor(R.color.color_e));
        }
        final String[] stringArray = this.getStringArray(R.array.set_history_array);
        // Only indexes 0 to 2 set the label. For example, a stored 2 shows the third entry of
        // set_history_array, and any other value keeps the current text.
        switch (this.preferences.getIdDelay().get()) {
            case 0: {
                this.periodTitle.setText(stringArray[0]);
                break;
            }
            case 1: {
                this.periodTitle.setText(stringArray[1]);
                break;
            }
            case 2: {
                this.periodTitle.setText(stringArray[2]);
                break;
            }
        }
    }
}
