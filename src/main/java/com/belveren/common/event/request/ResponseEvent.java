/*
 * ContextValue typed on Response that forwards its context and response to the superclass
 * unchanged.
 */
package com.belveren.common.event.request;

import android.content.Context;

import com.belveren.common.model.request.Response;

import unnamed.ContextValue;

public class ResponseEvent extends ContextValue<Response> {
    public ResponseEvent(Context context, Response value) {
        super(context, value);
    }
}
