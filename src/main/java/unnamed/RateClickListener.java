/*
 * Handles a rate button inside a dialog. It stores rateStop as true, closes the dialog and opens
 * the store page for this app's own package through BeAppMainActivity.openPlayStore.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belveren.ui.activity.BeAppMainActivity;

public final class RateClickListener implements View.OnClickListener {

    private BeAppMainActivity activity;
    private SharedPreferences preferences;
    private MaterialDialog dialog;

    public RateClickListener(BeAppMainActivity activity,
                             SharedPreferences preferences, MaterialDialog dialog) {
        this.activity = activity;
        this.preferences = preferences;
        this.dialog = dialog;
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public final void onClick(View view) {
        // commit writes synchronously, so the flag is saved before the store page opens; the lint
        // warning about commit is suppressed for this.
        preferences.edit().putBoolean("rateStop", true).commit();
        dialog.dismiss();
        activity.openPlayStore(activity.getPackageName());
    }
}
