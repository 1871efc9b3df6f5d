/*
 * Void-typed ContextValue that forwards the given context and a null value to its superclass.
 */
package com.belveren.common.event.profile;

import android.content.Context;

import unnamed.ContextValue;

public class UserAuthEvent extends ContextValue<Void> {
    public UserAuthEvent(Context context, Void value) {
        super(context, null);
    }
}
