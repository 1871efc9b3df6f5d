/*
 * Logs a click on the information title, then shows a dialog with fixed version text in the
 * content colour and no buttons.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belveren.weather.R;

final class InformationClickListener implements View.OnClickListener {
    private SettingsFragment fragment;
    InformationClickListener(final SettingsFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void onClick(final View view) {
        SettingsFragmentBase.trackEvent("Be-Weather - settings - click on others");
        new MaterialDialog.Builder(fragment.getActivity()).content("Version 1.6.1.1\nCode " +
                "4\nVersion BC 0.5.5").contentColorRes(R.color.color_c).show();
    }
}
