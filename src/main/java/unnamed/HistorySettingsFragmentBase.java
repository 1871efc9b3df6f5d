/*
 * Declares the views and preferences of the history settings screen and fills them from stored
 * values. setupViews checks the switch from hasHistory and labels the period with the entry of
 * set_history_array at the stored getIdDelay index.
 */
package unnamed;

import android.support.v7.widget.SwitchCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belveren.weather.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_settings_history)
public class HistorySettingsFragmentBase extends AnalyticsFragment {
    /**
     * Filled by setupViews and read later by PeriodSelectionListener, so it stays null until
     * setupViews has run.
     */
    String[] periodOptions;
    @ViewById(R.id.switch_history)
    SwitchCompat historySwitch;
    @ViewById(R.id.text_period)
    TextView periodText;
    @ViewById(R.id.button_period)
    LinearLayout periodButton;
    @Pref
    public WeatherPreferences preferences;
    @Override
    public CharSequence getTitle() {
        return this.getString(R.string.nav_subtitle_history);
    }
    @Override
    protected int getDisplayFlags() {
        return 3;
    }
    @AfterViews
    public final void setupViews() {
        if (this.preferences.hasHistory().get()) {
            this.historySwitch.setChecked(true);
        } else {
            this.historySwitch.setChecked(false);
        }
        this.periodOptions = this.getStringArray(R.array.set_history_array);
        // Only indexes 0, 1 and 2 change the label; any other stored value leaves periodText as it
        // was. For example, a stored 1 shows the array's second entry.
        switch (this.preferences.getIdDelay().get()) {
            case 0: {
                this.periodText.setText(this.periodOptions[0]);
                break;
            }
            case 1: {
                this.periodText.setText(this.periodOptions[1]);
                break;
            }
            case 2: {
                this.periodText.setText(this.periodOptions[2]);
                break;
            }
        }
    }
}
