/*
 * Rebuilds a Bundle that arrives split over several broadcasts before handing it to subclasses.
 * onReceive looks for a chunk extra, and an intent without one goes straight to onMessage with an
 * empty BundleWrapper. Chunks are collected in ChunkGroup objects held in the shared
 * ChunkGroupRegistry singleton, keyed by group id, so their state outlives a single broadcast.
 * Only the broadcast that completes a group calls onMessage, passing the bundle rebuilt from the
 * joined content. Since onReceive is final, subclasses implement onMessage only.
 */
package com.belveren.marshall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import com.belveren.marshall.model.Chunk;

import unnamed.BundleWrapper;
import unnamed.ChunkConstants;
import unnamed.ChunkGroup;
import unnamed.ChunkGroupRegistry;

/**
 * Receiver which contains a implementation of chunks, it aggregates if the intent has a chunks.
 * Delegates the message in {@link #onMessage(Context, Intent, BundleWrapper)} method.
 * If the message has no chunks, we pass a empty bundle.
 */
public abstract class MarshallReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getExtras() == null || intent.getExtras().isEmpty() || !intent.getExtras().containsKey(ChunkConstants.chunkExtraKey)) {
            onMessage(context, intent, new BundleWrapper());
            return;
        }
        Chunk chunk = intent.getExtras().getParcelable(ChunkConstants.chunkExtraKey);
        ChunkGroupRegistry registry = ChunkGroupRegistry.getInstance();
        ChunkGroup group = registry.groups.get(chunk.getGroupId());
        if (group == null) {
            // The first chunk seen for a group id creates the group with that chunk's declared
            // group size. Later chunks with the same id reuse the group whatever size they
            // declare.
            group = new ChunkGroup(chunk.getGroupSize());
            registry.groups.put(chunk.getGroupId(), group);
        }
        group.add(chunk);
        // An incomplete group ends this broadcast with no callback. A message split into three
        // chunks therefore reaches onMessage only once, on the broadcast that completes the group.
        if (!group.isComplete()) {
            return;
        }
        long groupId = chunk.getGroupId();
        ChunkGroup completeGroup = ChunkGroupRegistry.getInstance().groups.get(groupId);
        // The joined content is Base64 text of a marshalled Parcel, which is decoded back to the
        // raw parcel bytes.
        byte[] completeMessage = Base64.decode(completeGroup != null && completeGroup.isComplete() ? completeGroup.getCompleteContent() : null, Base64.DEFAULT);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(completeMessage, 0, completeMessage.length);
        // unmarshall leaves the read position at the end of the data, so it is rewound to 0 before
        // Bundle.CREATOR reads the Bundle back out.
        parcel.setDataPosition(0);
        Bundle bundle = Bundle.CREATOR.createFromParcel(parcel);
        // The parcel is recycled once the Bundle has been created from it.
        parcel.recycle();
        onMessage(context, intent, new BundleWrapper(bundle));
    }

    public abstract void onMessage(Context context, Intent intent, BundleWrapper extras);

}
