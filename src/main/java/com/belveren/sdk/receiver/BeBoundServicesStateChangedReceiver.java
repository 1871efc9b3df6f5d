/*
 * Routes the core services lifecycle broadcasts to subclasses. Of the installed, uninstalled and
 * updated actions, only uninstalled reaches a callback.
 */
package com.belveren.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for changes made in BeBoundServices. Notifies when they are uninstalled.
 */
public abstract class BeBoundServicesStateChangedReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // An action matching no case is ignored. A null action makes the switch on a String throw
        // NullPointerException.
        switch (intent.getAction()) {
            case "bebound.intent.action.BE_BOUND_SERVICES_INSTALLED":
                break;
            case "bebound.intent.action.BE_BOUND_SERVICES_UNINSTALLED":
                onServicesUninstalled(context);
                break;
            case "bebound.intent.action.BE_BOUND_SERVICES_UPDATED":
                break;
        }
    }

    /**
     * Called once for each uninstall broadcast, such as the one ApplicationChangedReceiver sends
     * to this app's own package.
     */
    public abstract void onServicesUninstalled(Context context);
}
