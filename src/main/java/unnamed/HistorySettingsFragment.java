/*
 * Binds the history settings screen at runtime in the AndroidAnnotations manner. onCreate
 * registers this fragment with its own view-change notifier, and onCreateView keeps the root view.
 * onViewCreated then fires onViewChanged, which looks up the switch, period text and period
 * button, wires PeriodButtonClickListener and HistoryCheckedListener, and runs setupViews from the
 * base. findViewById and the bound fields hold views only between onCreateView and onDestroyView.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belveren.weather.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HistorySettingsFragment extends HistorySettingsFragmentBase implements HasViews,
        OnViewChangedListener {
    private final OnViewChangedNotifier viewNotifier;
    private View rootView;
    public HistorySettingsFragment() {
        this.viewNotifier = new OnViewChangedNotifier();
    }
    @Override
    public final void onCreate(final Bundle bundle) {
        // This notifier is current only while super.onCreate runs, so the registration below lands
        // on this fragment's notifier; the previous notifier is restored afterwards.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this
                .viewNotifier);
        // Preferences are created before super.onCreate so they exist before any view callback
        // reads them.
        this.preferences = new WeatherPreferences(this.getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    @Override
    public final View findViewById(final int id) {
        final View rootView = this.rootView;
        // Returns null before onCreateView and after onDestroyView, when no root view is held.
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
        // A view from the superclass wins. Only when it returns null is the history layout
        // inflated for the container, without being attached to it.
        if (onCreateView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_settings_history, viewGroup,
                    false);
        }
        return this.rootView;
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing these references keeps the destroyed view tree from being held by the fragment.
        this.rootView = null;
        this.historySwitch = null;
        this.periodText = null;
        this.periodButton = null;
    }
    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.viewNotifier.notifyViewChanged(this);
    }
    @Override
    public final void onViewChanged(final HasViews hasViews) {
        this.historySwitch = (SwitchCompat) hasViews.findViewById(R.id.switch_history);
        this.periodText = (TextView) hasViews.findViewById(R.id.text_period);
        this.periodButton = (LinearLayout) hasViews.findViewById(R.id.button_period);
        if (this.periodButton != null) {
            this.periodButton.setOnClickListener(new PeriodButtonClickListener(this));
        }
        // The listeners are attached before setupViews runs, so setChecked in setupViews reaches
        // HistoryCheckedListener whenever it changes the switch state.
        if (this.historySwitch != null) {
            this.historySwitch.setOnCheckedChangeListener(new HistoryCheckedListener(this));
        }
        this.setupViews();
    }
}
