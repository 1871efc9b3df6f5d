/*
 * Cancel handler for the delete-city dialog. It only records the click in analytics and leaves the
 * list and the store untouched.
 */
package unnamed;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class OnDeleteCancelListener implements MaterialDialog.SingleButtonCallback {
    private final MyCitiesAdapter adapter;

    private OnDeleteCancelListener(MyCitiesAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The factory hides the constructor so callers see only the callback type.
     */
    public static MaterialDialog.SingleButtonCallback create(MyCitiesAdapter adapter) {
        return new OnDeleteCancelListener(adapter);
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        MyCitiesAdapter.trackClick("Be-Weather - my cities - click on cancel to delete cities");
    }
}
