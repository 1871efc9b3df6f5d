/*
 * Applies a period picked in the dialog: it stores the chosen index, logs an event for it and
 * updates the period label.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class PeriodSelectionListener implements MaterialDialog.ListCallbackSingleChoice {
    private final HistorySettingsFragmentBase fragment;
    private PeriodSelectionListener(final HistorySettingsFragmentBase fragment) {
        this.fragment =  fragment;
    }
    public static MaterialDialog.ListCallbackSingleChoice create(final
    HistorySettingsFragmentBase fragment) {
        return new PeriodSelectionListener(fragment);
    }
    @Override
    public final boolean onSelection(final MaterialDialog materialDialog, final View view, final
    int which, final CharSequence charSequence) {
        // The index is stored first, whatever its value, but only 0, 1 and 2 log an event. For
        // example, picking the second entry stores 1 and logs the one-week event.
        fragment.preferences.getIdDelay().put(which);
        switch (which) {
            case 0: {
                HistorySettingsFragmentBase.trackEvent("Be-Weather - settings - click on 1 day");
                break;
            }
            case 1: {
                HistorySettingsFragmentBase.trackEvent("Be-Weather - settings - click on 1 week");
                break;
            }
            case 2: {
                HistorySettingsFragmentBase.trackEvent("Be-Weather - settings - click on 1 month");
                break;
            }
        }
        // Depends on setupViews having filled periodOptions. Indexes line up because the dialog
        // and periodOptions both come from set_history_array.
        fragment.periodText.setText(fragment.periodOptions[which]);

        // Returning true accepts the selection in the dialog.
        return true;
    }
}
