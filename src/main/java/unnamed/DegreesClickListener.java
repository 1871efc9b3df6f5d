/*
 * Forwards clicks on the degrees button to SettingsFragment.onDegreesClick, which flips the stored
 * temperature unit and refreshes the titles.
 */
package unnamed;

import android.view.View;

final class DegreesClickListener implements View.OnClickListener {
    private SettingsFragment fragment;
    DegreesClickListener(final SettingsFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void onClick(final View view) {
        this.fragment.onDegreesClick();
    }
}
