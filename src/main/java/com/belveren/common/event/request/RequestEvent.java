/*
 * ContextValue typed on Request that forwards its context and request to the superclass unchanged.
 */
package com.belveren.common.event.request;

import android.content.Context;

import com.belveren.common.model.request.Request;

import unnamed.ContextValue;

public class RequestEvent extends ContextValue<Request> {
    public RequestEvent(Context context, Request value) {
        super(context, value);
    }
}
