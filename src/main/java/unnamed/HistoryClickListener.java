/*
 * Opens the history settings from the general settings: it logs the click, then asks
 * SettingsFragment's transaction handler to display a new HistorySettingsFragment.
 */
package unnamed;

import android.view.View;

final class HistoryClickListener implements View.OnClickListener {
    private SettingsFragment fragment;
    HistoryClickListener(final SettingsFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void onClick(final View view) {
        SettingsFragmentBase.trackEvent("Be-Weather - settings - click on general history");
        fragment.getTransactionHandler().displayFragment(new HistorySettingsFragment());
    }
}
