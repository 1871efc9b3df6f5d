/*
 * Builds a send-request intent that carries the stored session token and is sent through the
 * chunked, permission-guarded send of BeBoundServicesIntent.
 */
package com.belveren.sdk.request;

import android.content.Context;

import com.belveren.sdk.model.BeBoundServicesIntent;

import unnamed.Preferences;

public class RequestIntent extends BeBoundServicesIntent {

    public RequestIntent(Context context) {
        super(context);
        // The token is read once, at construction. If no token is stored, the extra is null.
        putExtra("bebound.extras.SESSION_TOKEN",
                Preferences
                        .forPackage(context, "registrationPrefs")
                        .getString("sessionToken", null));
    }

    /**
     * getAction always returns this fixed action string, whatever any setAction call stored.
     */
    @Override
    public String getAction() {
        return "bebound.intent.action.internal.SEND_REQUEST";
    }
}
