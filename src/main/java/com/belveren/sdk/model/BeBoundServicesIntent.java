/*
 * Sends itself as an ordered broadcast that needs a permission and is restricted to the core
 * services package. send fails early with MessageException when the core is missing, then sets
 * that package as the target. Non-empty extras are split by ChunkBroadcaster, and each piece goes
 * out as its own broadcast.
 */
package com.belveren.sdk.model;

import android.content.Context;
import android.os.Bundle;

import com.belveren.common.intent.BeBoundIntent;

import unnamed.BeUtils;
import unnamed.ChunkBroadcaster;
import unnamed.MessageException;

/**
 * Base class to send a intent with chunks support when you need to ensure that bebound-services is installed.
 */
public abstract class BeBoundServicesIntent extends BeBoundIntent {

    public BeBoundServicesIntent(final Context context) {
        super(context);
    }

    @Override
    protected void send(Context context) throws MessageException {
        if (!BeUtils.isCoreAvailable()) {
            throw MessageException.newInstance("No Be-BeBoundServices installed. Please, install one.");
        }
        this.setPackage(BeUtils.getCorePackageName());

        ChunkBroadcaster broadcaster = new ChunkBroadcaster(context);

        Bundle bundle = this.getExtras();
        // With no extras there is nothing to split, so the intent goes out once as it is.
        if (bundle == null || bundle.isEmpty()) {
            broadcaster.context.sendOrderedBroadcast(this, "bebound.permission.BEBOUND");
        } else {
            // Each broadcast is this intent with one chunk's extras. A receiving MarshallReceiver
            // joins the chunks again by group id.
            for (Bundle chunkExtras : ChunkBroadcaster.splitBundle(bundle)) {
                broadcaster.context.sendOrderedBroadcast(ChunkBroadcaster.withBundleExtras(this, chunkExtras), "bebound.permission.BEBOUND");
            }
        }
    }
}
