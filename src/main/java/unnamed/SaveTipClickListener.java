package unnamed;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Positive-button callback for the save tip dialog: a click logs the "T5" analytics label through
 * trackEvent and dismisses the dialog. create exposes it only as the callback interface.
 */
final class SaveTipClickListener implements MaterialDialog.SingleButtonCallback {
    private final HistoryFragment fragment;

    private SaveTipClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    public static MaterialDialog.SingleButtonCallback create(HistoryFragment fragment) {
        return new SaveTipClickListener(fragment);
    }

    @Override
    public final void onClick(MaterialDialog materialDialog, DialogAction action) {
        HistoryFragment.trackEvent("Be-Weather - tips - click on ok T5");
        materialDialog.dismiss();
    }
}
