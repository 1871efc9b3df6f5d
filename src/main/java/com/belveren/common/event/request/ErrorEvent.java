/*
 * ContextValue typed on Request that forwards its context and request to the superclass unchanged.
 */
package com.belveren.common.event.request;

import android.content.Context;

import com.belveren.common.model.request.Request;

import unnamed.ContextValue;

public class ErrorEvent extends ContextValue<Request> {
    public ErrorEvent(Context context, Request value) {
        super(context, value);
    }
}
