/*
 * Positive-button callback for the details tip dialog: a click logs the "T2" analytics label
 * through trackEvent and dismisses the dialog. create exposes it only as the callback interface.
 */
package unnamed;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class DetailsTipClickListener implements MaterialDialog.SingleButtonCallback {
    private final MainFragment fragment;

    private DetailsTipClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    public static MaterialDialog.SingleButtonCallback create(MainFragment fragment) {
        return new DetailsTipClickListener(fragment);
    }

    @Override
    public final void onClick(MaterialDialog materialDialog, DialogAction action) {
        MainFragment.trackEvent("Be-Weather - tips - click on ok T2");
        materialDialog.dismiss();
    }
}
