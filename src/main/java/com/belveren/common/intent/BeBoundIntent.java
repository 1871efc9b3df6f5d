/*
 * An abstract Intent that collects extras in its own Bundle, stamped with the caller's package
 * name. On send() it sets the action from the subclass, copies the extras in and delegates
 * delivery to send(Context).
 */
package com.belveren.common.intent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.MessageException;

public abstract class BeBoundIntent extends Intent {
    private Context context;
    private Bundle extras;

    public BeBoundIntent(Context context) {
        this(context, new Bundle());
    }

    public BeBoundIntent(Context context, Bundle extras) {
        super();
        this.context = context;
        this.extras = extras;
        // The key is written into the passed Bundle itself, not into a copy.
        this.extras.putString("bebound.extras.PACKAGE_NAME", context.getPackageName());
    }

    @Override
    public abstract String getAction();

    public Context getContext() {
        return context;
    }

    public void send() throws MessageException {
        setAction(getAction());
        putExtras(extras);
        send(context);
    }

    protected abstract void send(Context context) throws MessageException;
}
