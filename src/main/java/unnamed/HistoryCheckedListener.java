/*
 * Mirrors the history switch into the hasHistory preference and logs every toggle.
 */
package unnamed;

import android.widget.CompoundButton;

final class HistoryCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private HistorySettingsFragment fragment;
    HistoryCheckedListener(final HistorySettingsFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // The event is logged before the write and in both directions, including changes made in
        // code through setChecked.
        HistorySettingsFragmentBase.trackEvent("Be-Weather - settings - click on active/inactive button");
        if (isChecked) {
            fragment.preferences.hasHistory().put(true);
            return;
        }
        fragment.preferences.hasHistory().put(false);
    }
}
