/*
 * Handles taps on a city row's delete button by logging the tap and asking for confirmation in a
 * dialog. The dialog's OK button removes the city at that position, and its cancel button only
 * logs the tap.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belveren.weather.R;

final class CityDeleteListener implements ItemDeleteListener {
    private final MyCitiesAdapter adapter;

    CityDeleteListener(MyCitiesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDeleteClick(final int position) {
        MyCitiesAdapter.trackClick("Be-Weather - my cities - click on \"X\" delete cities");
        // The adapter's context hosts the dialog, and the position is captured now, when the
        // dialog opens.
        new MaterialDialog.Builder(adapter.context)
                .content(R.string.dialog_delete_city)
                .contentColorRes(R.color.color_c)
                .positiveText(R.string.dialog_ok)
                .positiveColorRes(R.color.color_a)
                .negativeText(R.string.dialog_cancel)
                .negativeColorRes(R.color.color_e)
                .onPositive(OnDeleteConfirmListener.create(adapter, position))
                .onNegative(OnDeleteCancelListener.create(adapter))
                .show();
    }
}
