/*
 * Forwards clicks on the hour-format button to SettingsFragment.onHourClick, which flips the
 * stored clock format and refreshes the titles.
 */
package unnamed;

import android.view.View;

final class HourClickListener implements View.OnClickListener {
    private SettingsFragment fragment;
    HourClickListener(final SettingsFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void onClick(final View view) {
        this.fragment.onHourClick();
    }
}
