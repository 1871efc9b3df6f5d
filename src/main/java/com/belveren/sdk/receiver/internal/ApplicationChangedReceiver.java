/*
 * Reacts to package events only when the affected package is the core services package. Add and
 * change events are forwarded as broadcasts that only this app's own package receives. Removal
 * first clears the stored registration and core data and posts a logout. It then broadcasts the
 * uninstall, so BeBoundServicesStateChangedReceiver subclasses hear it.
 */
package com.belveren.sdk.receiver.internal;

import android.content.Context;
import android.content.Intent;

import com.belveren.common.receiver.AbstractApplicationChangedReceiver;

import unnamed.AuthEventBus;
import unnamed.BeUtils;
import unnamed.Preferences;

public class ApplicationChangedReceiver extends AbstractApplicationChangedReceiver {

    @Override
    protected final void onPackageAdded(Context context, String packageName) {
        BeUtils.getCorePackageName();

        if (packageName.equals(BeUtils.getCorePackageName())) {
            // setPackage keeps the installed notice inside this app.
            context.sendBroadcast(
                    new Intent("bebound.intent.action.BE_BOUND_SERVICES_INSTALLED")
                            .setPackage(context.getPackageName()));
        }
    }

    @Override
    public final void onPackageRemoved(Context context, String packageName) {
        if (packageName.equals(BeUtils.getCorePackageName())) {
            //Delete registration data
            Preferences defaultPrefs = Preferences.getDefault(context);
            // With the session token removed, any RequestIntent built afterwards carries a null
            // session token until a new registration is stored.
            Preferences
                    .forPackage(context, "registrationPrefs")
                    .edit()
                    .remove("sessionToken")
                    .remove("downloadToken")
                    .remove("downloadUrl")
                    .apply();
            // The logout is posted after the registration tokens are removed and before the core
            // package data is cleared.
            AuthEventBus.getInstance().postLogout(context);
            //Delete services data
            defaultPrefs.edit()
                    .remove("corePackageName")
                    .remove("servicesUniqueId")
                    .apply();

            // This is sent last, after all the cleanup and only to this app's package, so the
            // uninstall callback runs after the stored data has been cleared.
            context.sendBroadcast(
                    new Intent("bebound.intent.action.BE_BOUND_SERVICES_UNINSTALLED")
                            .setPackage(context.getPackageName()));
        }
    }

    @Override
    protected final void onPackageChanged(Context context, String packageName) {
        if (packageName.equals(BeUtils.getCorePackageName())) {
            context.sendBroadcast(
                    new Intent("bebound.intent.action.BE_BOUND_SERVICES_UPDATED")
                            .setPackage(context.getPackageName()));
        }
    }
}
