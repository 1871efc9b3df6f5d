/*
 * Binds the general settings screen at runtime in the AndroidAnnotations manner. onCreate
 * registers this fragment with its own view-change notifier and creates the preferences, and
 * onCreateView keeps the root view. onViewCreated fires onViewChanged, which looks up ten views,
 * attaches listeners for degrees, hour, day, history and information, and finally runs setupViews
 * from the base to log the screen and fill the titles. The bound fields hold views only between
 * onCreateView and onDestroyView.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belveren.weather.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsFragment extends SettingsFragmentBase implements HasViews,
        OnViewChangedListener {
    private final OnViewChangedNotifier viewNotifier;
    private View rootView;
    public SettingsFragment() {
        this.viewNotifier = new OnViewChangedNotifier();
    }
    @Override
    public final void onCreate(final Bundle bundle) {
        // This notifier is made current only around super.onCreate, so the listener registration
        // reaches this fragment's notifier, and the notifier that was current before is put back.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this
                .viewNotifier);
        // The preferences must exist before setupViews and refreshViews read them when the view is
        // bound.
        this.preferences = new WeatherPreferences(this.getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    @Override
    public final View findViewById(final int id) {
        final View rootView = this.rootView;
        // With no root view held, before onCreateView or after onDestroyView, lookups return null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup
            viewGroup, final Bundle bundle) {
        final View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.rootView = onCreateView;
        // The settings layout is inflated only when the superclass supplies no view, and it is not
        // attached to the container here.
        if (onCreateView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_settings, viewGroup, false);
        }
        return this.rootView;
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Every bound view is cleared so the fragment holds nothing from the destroyed view tree;
        // a recreated view binds them again.
        this.rootView = null;
        this.degreesButton = null;
        this.degreesTitle = null;
        this.hourButton = null;
        this.hourTitle = null;
        this.dayButton = null;
        this.dateTitle = null;
        this.historyTitle = null;
        this.periodTitle = null;
        this.informationTitle = null;
        this.historyButton = null;
    }
    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Triggers onViewChanged on this fragment, which registered itself with this notifier
        // during onCreate.
        this.viewNotifier.notifyViewChanged(this);
    }
    @Override
    public final void onViewChanged(final HasViews hasViews) {
        this.degreesButton = (ImageView) hasViews.findViewById(R.id.button_degrees);
        this.degreesTitle = (TextView) hasViews.findViewById(R.id.title_degrees);
        this.hourButton = (ImageView) hasViews.findViewById(R.id.button_hour);
        this.hourTitle = (TextView) hasViews.findViewById(R.id.title_hour);
        this.dayButton = (ImageView) hasViews.findViewById(R.id.button_day);
        this.dateTitle = (TextView) hasViews.findViewById(R.id.title_date);
        this.historyTitle = (TextView) hasViews.findViewById(R.id.title_current_history);
        this.periodTitle = (TextView) hasViews.findViewById(R.id.title_period);
        this.informationTitle = (TextView) hasViews.findViewById(R.id.title_information);
        this.historyButton = (RelativeLayout) hasViews.findViewById(R.id.button_history);
        // Each listener is attached only if its view was found; the information listener sits on a
        // title text rather than a button.
        if (this.degreesButton != null) {
            this.degreesButton.setOnClickListener(new DegreesClickListener(this));
        }
        if (this.hourButton != null) {
            this.hourButton.setOnClickListener(new HourClickListener(this));
        }
        if (this.dayButton != null) {
            this.dayButton.setOnClickListener(new DayClickListener(this));
        }
        if (this.historyButton != null) {
            this.historyButton.setOnClickListener(new HistoryClickListener(this));
        }
        if (this.informationTitle != null) {
            this.informationTitle.setOnClickListener(new InformationClickListener(this));
        }
        // Runs after all lookups, because refreshViews writes to the title fields without checking
        // them for null.
        this.setupViews();
    }
}
