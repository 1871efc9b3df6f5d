/*
 * Opens a single-choice dialog of the history periods with the stored getIdDelay index
 * preselected; PeriodSelectionListener handles the choice for the same fragment.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belveren.weather.R;

final class PeriodButtonClickListener implements View.OnClickListener {
    private HistorySettingsFragment fragment;
    PeriodButtonClickListener(final HistorySettingsFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void onClick(final View view) {
        (new MaterialDialog.Builder(fragment.getActivity())).items(R.array.set_history_array).widgetColorRes(R.color.color_a).itemsCallbackSingleChoice(fragment.preferences.getIdDelay().get(), PeriodSelectionListener.create(fragment)).show();
    }
}
