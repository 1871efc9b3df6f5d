/*
 * Base activity for a main screen that wires in store checks and a rating prompt. onCreate
 * registers an ActivityStoreDialog as a lifecycle listener, and it shows the rating dialog only on
 * a fresh start. openStore passes the work to that dialog, while openPlayStore opens a store
 * listing for any package name.
 */
package com.belveren.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.badoualy.ui.activity.BaseActivity;

import unnamed.ActivityStoreDialog;
import unnamed.BeUtils;
import unnamed.DismissClickListener;
import unnamed.LayoutHasher;
import unnamed.LifecycleHost;
import unnamed.RateClickListener;

/**
 * Main activity of a Be-App: checks the Be-Bound services on each resume through an
 * ActivityStoreDialog, opens the stores and asks for a rating until the user rated.
 */
public abstract class BeAppMainActivity extends BaseActivity implements LifecycleHost {

    protected ActivityStoreDialog storeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        storeDialog = new ActivityStoreDialog(this);
        // Added before super.onCreate, so the dialog also hears onActivityCreated.
        addActivityLifeCycleListener(storeDialog);
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity was recreated, for example after rotation, so the
        // prompt is not shown again.
        if (savedInstanceState == null) {
            showRateDialog();
        }
    }

    /**
     * Opens the store page of the Be-Bound services.
     */
    public void openStore() {
        storeDialog.openStore();
    }

    /**
     * Opens the store page of the package, or tells that no store app is found.
     */
    public void openPlayStore(String packageName) {
        try {
            // Only an installed store app handles market: URIs; with none, startActivity throws
            // ActivityNotFoundException and a snackbar on the content root reports it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            Snackbar.make(findViewById(android.R.id.content), BeUtils.SNACK_APPLICATION_NOT_FOUND, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the rating dialog unless "rateStop" is set: rate stores it and opens the store page,
     * later only closes the dialog.
     */
    protected void showRateDialog() {
        SharedPreferences preferences = getSharedPreferences("AppUiPreferences", Context.MODE_PRIVATE);
        // The flag is only read here; RateClickListener receives the same preferences object for
        // the write.
        if (preferences.getBoolean("rateStop", false)) {
            return;
        }
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(LayoutHasher.dialogRateLayout, false)
                .build();
        View view = dialog.getCustomView();
        // Both listeners receive the dialog so they can dismiss it when clicked.
        view.findViewById(BeUtils.BT_RATE).setOnClickListener(new RateClickListener(this, preferences, dialog));
        view.findViewById(BeUtils.BT_LATER).setOnClickListener(new DismissClickListener(this, dialog));
        dialog.show();
    }
}
