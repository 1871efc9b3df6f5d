package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Download button of the no-services dialog: opens the store app stored from the store config, or
 * the store page of the services when there is none.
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
        String storePackage = preferences.getString("storePackage", null);
        Intent launch = storePackage == null ? null : owner.activity.getPackageManager().getLaunchIntentForPackage(storePackage);
        if (launch != null) {
            owner.activity.startActivity(launch);
        } else {
            owner.openStore();
        }
    }
}
