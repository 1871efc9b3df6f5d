/*
 * Finishes the owning ActivityStoreDialog's activity whenever the no-store dialog is cancelled, so
 * cancelling also leaves the screen.
 */
package unnamed;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    private ActivityStoreDialog owner;

    FinishOnCancelListener(ActivityStoreDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.activity.finish();
    }
}
