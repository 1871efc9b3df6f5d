/*
 * Lets the base ConnectivityReceiver post the connectivity change first, then repeats the same
 * action and extras checks. onMessage is final here, so subclasses cannot change this order.
 */
package com.belveren.sdk.receiver;

import android.content.Context;
import android.content.Intent;

import com.belveren.sdk.receiver.internal.ConnectivityReceiver;

import unnamed.BundleWrapper;

public abstract class ConnectivityChangeReceiver extends ConnectivityReceiver {

    @Override
    public final void onMessage(Context context, Intent intent, BundleWrapper extras) {
        // The superclass call is what posts the change to ConnectivityEventBus. The checks below
        // return early on the same inputs that it skips.
        super.onMessage(context, intent, extras);
        String action = intent.getAction();
        if (!"bebound.intent.action.ON_CONNECTIVITY_CHANGED".equals(action) || extras == null)
            return;

        if (!extras.containsKey("bebound.intent.extras.OLD_CONNECTIVITY")) {
            return;
        }

        if (!extras.containsKey("bebound.intent.extras.NEW_CONNECTIVITY")) {
            return;
        }

        extras.getInt("bebound.intent.extras.OLD_CONNECTIVITY", -1);
        extras.getInt("bebound.intent.extras.NEW_CONNECTIVITY", -1);

    }
}
