/*
 * On each click, takes the first of four outcomes that applies: launch the stored store app, open
 * its listing through the host activity, let owner.openStore handle it, or show a long snack. The
 * preference is read on every click, so a package stored later takes effect without a new
 * listener.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.belveren.ui.activity.BeAppMainActivity;

/**
 * Download button of the no-services dialog: opens the store app stored from the store config, or
 * its store page when it is not installed; with no store stored, the services where their package
 * is known, else a snack says that no application is found.
 */
final class DownloadClickListener implements View.OnClickListener {
    private ActivityStoreDialog owner;
    private SharedPreferences preferences;

    DownloadClickListener(ActivityStoreDialog owner, SharedPreferences preferences) {
        this.owner = owner;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(View view) {
        // Null when the key is absent, which skips the first two branches.
        String storePackage = preferences.getString("storePackage", null);
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, which leads to the store-page branch.
        Intent launch = storePackage == null ? null : owner.activity.getPackageManager().getLaunchIntentForPackage(storePackage);
        if (launch != null) {
            owner.activity.startActivity(launch);
        } else if (storePackage != null) {
            ((BeAppMainActivity) owner.activity).openPlayStore(storePackage);
        } else if (BeUtils.getCorePackageName() != null) {
            owner.openStore();
        } else {
            // android.R.id.content is the activity's content root, so the snack anchors to the
            // whole screen.
            Snackbar.make(owner.activity.findViewById(android.R.id.content), BeUtils.SNACK_APPLICATION_NOT_FOUND, Snackbar.LENGTH_LONG).show();
        }
    }
}
