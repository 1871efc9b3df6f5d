/*
 * Click listener that closes the MaterialDialog given at construction each time its view is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belveren.ui.activity.BeAppMainActivity;

public final class DismissClickListener implements View.OnClickListener {

    private MaterialDialog dialog;

    public DismissClickListener(BeAppMainActivity activity, MaterialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
