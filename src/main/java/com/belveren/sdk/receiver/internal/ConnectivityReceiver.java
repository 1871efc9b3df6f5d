/*
 * Turns connectivity-change broadcasts into ConnectivityEventBus posts that carry the old and new
 * connectivity as ints.
 */
package com.belveren.sdk.receiver.internal;

import android.content.Context;
import android.content.Intent;

import com.belveren.marshall.receiver.MarshallReceiver;

import unnamed.BundleWrapper;
import unnamed.ConnectivityEventBus;

public class ConnectivityReceiver extends MarshallReceiver {

    @Override
    public void onMessage(Context context, Intent intent, BundleWrapper extras) {
        String action = intent.getAction();
        // Any other action, or a message missing either value, posts nothing, so listeners never
        // get a change with only one side filled in.
        if (!"bebound.intent.action.ON_CONNECTIVITY_CHANGED".equals(action) || extras == null)
            return;

        if (!extras.containsKey("bebound.intent.extras.OLD_CONNECTIVITY")) {
            return;
        }

        if (!extras.containsKey("bebound.intent.extras.NEW_CONNECTIVITY")) {
            return;
        }

        int oldConnectivity = extras.getInt("bebound.intent.extras.OLD_CONNECTIVITY", -1);
        int newConnectivity = extras.getInt("bebound.intent.extras.NEW_CONNECTIVITY", -1);

        // ConnectivityChangeReceiver calls this method through super, so broadcasts to its
        // subclasses are posted here too.
        ConnectivityEventBus.getInstance().postConnectivity(context, oldConnectivity, newConnectivity);
    }
}
