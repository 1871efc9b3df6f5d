/*
 * Integer-typed ContextValue whose protected constructor passes null context and null value.
 */
package com.belveren.common.event.profile;

import unnamed.ContextValue;

public class ErrorUserAuthEvent extends ContextValue<Integer> {
    protected ErrorUserAuthEvent() {
        super(null, null);
    }
}
