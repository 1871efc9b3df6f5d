/*
 * Supplies only the action string for a user subscription request; the rest of the intent comes
 * from the base class built on the given context.
 */
package com.belveren.sdk.subscription;

import android.content.Context;

import com.belveren.sdk.model.BeBoundServicesIntent;

/**
 * Asks the Be-Bound services to create the user; they answer with USER_SUBSCRIBED.
 */
public class SubscribeIntent extends BeBoundServicesIntent {

    public SubscribeIntent(Context context) {
        super(context);
    }

    @Override
    public String getAction() {
        return "bebound.intent.action.internal.SUBSCRIBE";
    }
}
