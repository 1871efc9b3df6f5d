/*
 * Passes a Context and a pair of Integer values to the ContextValue base and adds no behaviour of
 * its own.
 */
package com.belveren.sdk.event.connectivity;

import android.content.Context;
import android.util.Pair;

import unnamed.ContextValue;

public class ConnectivityEvent extends ContextValue<Pair<Integer, Integer>> {

    public ConnectivityEvent(final Context context, final Pair<Integer, Integer> value) {
        super(context, value);
    }
}
