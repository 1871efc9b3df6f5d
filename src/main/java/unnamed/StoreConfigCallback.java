/*
 * Receives the store config reply for ActivityStoreDialog. A reply that carries a store writes its
 * name, package and logo under the keys hasStoreInfo checks, then refreshes the dialog if one was
 * displayed. Every outcome clears owner.storeConfigCall, so a later resume can fetch again.
 */
package unnamed;

import android.content.SharedPreferences;

import com.belveren.engine.model.StoreConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class StoreConfigCallback implements Callback<StoreConfig> {
    private ActivityStoreDialog owner;
    private SharedPreferences preferences;

    StoreConfigCallback(ActivityStoreDialog owner, SharedPreferences preferences) {
        this.owner = owner;
        this.preferences = preferences;
    }

    @Override
    public final void onResponse(Call<StoreConfig> call, final Response<StoreConfig> response) {
        // A refused call or a reply without store gives no body to store, and the next resume
        // retries.
        if (response.body() == null || response.body().bestore == null) {
            owner.storeConfigCall = null;
            return;
        }
        final StoreConfig.BeStore bestore = response.body().bestore;

        // apply saves in the background, but the in-memory values are visible at once, so
        // updateDialog below can read them right away.
        preferences.edit().
                putString("storeName", bestore.name).
                putString("storePackage", bestore.packageName).
                putString("storeIconPath", bestore.logo).
                apply();

        // Refreshes only a dialog that was displayed; updateDialog itself returns early if that
        // dialog has since been dismissed.
        if (owner.dialogDisplayed) {
            owner.updateDialog(preferences, true);
        }

        owner.storeConfigCall = null;
    }

    @Override
    public final void onFailure(Call<StoreConfig> call, Throwable t) {
        owner.storeConfigCall = null;
    }
}
