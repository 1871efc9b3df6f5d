/*
 * Base for Parcelables whose wire format starts with an int API version: writeToParcel writes the
 * version first, and the Parcel constructor reads it back and passes it to the subclass's
 * readFromParcel.
 */
package com.belveren.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class VersionnableParcelable<T extends VersionnableParcelable> implements Parcelable {
    private int apiVersion;

    /**
     * Subclass field initializers run after this constructor returns, so they would overwrite
     * fields that readFromParcel has just set.
     */
    public VersionnableParcelable(Parcel in) {
        super();
        apiVersion = in.readInt();
        readFromParcel(in, apiVersion);
    }

    public VersionnableParcelable() {

    }

    /**
     * La nueva version de la API
     */
    public T withApiVersion(int api) {
        this.apiVersion = api;
        return (T)this;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(apiVersion);
        writeToParcel(dest, flags, apiVersion);
    }

    protected abstract void readFromParcel(Parcel in, int apiVersion);

    protected abstract void writeToParcel(Parcel dest, int flags, int apiVersion);
}
