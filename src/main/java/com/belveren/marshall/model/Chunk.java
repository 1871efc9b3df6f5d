/*
 * Parcelable piece of a split text that carries its position, the size and id of its group, and
 * its content, written and read in one fixed order. Equality and hashing use only the group id and
 * the chunk id, so a set or map keeps one chunk per position in a group even if the same piece
 * arrives twice.
 */
package com.belveren.marshall.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ChunkCreator;

/**
 * One piece of a Base64 text split by ChunkBroadcaster. Chunks of one group share the group id and
 * size; the chunk id gives the position of the piece.
 */
public class Chunk implements Parcelable {
    public static final Parcelable.Creator<Chunk> CREATOR = new ChunkCreator();

    private int chunkId;
    private int groupSize;
    private long groupId;
    private String content;

    public Chunk(int chunkId, int groupSize, long groupId, String content) {
        this.chunkId = chunkId;
        this.groupSize = groupSize;
        this.groupId = groupId;
        this.content = content;
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, int, long, then string.
     */
    public Chunk(Parcel in) {
        this.chunkId = in.readInt();
        this.groupSize = in.readInt();
        this.groupId = in.readLong();
        this.content = in.readString();
    }

    public int getChunkId() {
        return chunkId;
    }

    public int getGroupSize() {
        return groupSize;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getContent() {
        return content;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Chunk)) {
            return false;
        }
        Chunk chunk = (Chunk) o;
        // groupSize and content are ignored, so two chunks with the same ids but different content
        // are equal.
        return groupId == chunk.groupId && chunkId == chunk.chunkId;
    }

    @Override
    public int hashCode() {
        // Folds the long the way Long.hashCode does and then adds chunkId, using the same two
        // fields as equals; groupId 1 and chunkId 2 give 31 * 1 + 2 = 33.
        return 31 * (int) (groupId ^ (groupId >>> 32)) + chunkId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chunkId);
        dest.writeInt(groupSize);
        dest.writeLong(groupId);
        dest.writeString(content);
    }
}
