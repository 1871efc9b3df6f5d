/*
 * Passes a Context and a Boolean to the ContextValue base and adds no behaviour of its own.
 */
package com.belveren.sdk.event.application.authentication;

import android.content.Context;

import unnamed.ContextValue;

public class BeAppAuthEvent extends ContextValue<Boolean> {

    public BeAppAuthEvent(final Context context, final Boolean value) {
        super(context, value);
    }
}
