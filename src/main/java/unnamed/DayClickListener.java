/*
 * Forwards clicks on the date-format button to SettingsFragment.onDayClick, which flips the stored
 * date order and refreshes the titles.
 */
package unnamed;

import android.view.View;

final class DayClickListener implements View.OnClickListener {
    private SettingsFragment fragment;
    DayClickListener(final SettingsFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void onClick(final View view) {
        this.fragment.onDayClick();
    }
}
