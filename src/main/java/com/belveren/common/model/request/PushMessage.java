/*
 * Carries a pushed message as parcelable data: the operation it refers to, a short type code, its
 * parameters in a ValueMap, when it was received, and a new credit count. The no-argument
 * constructor leaves every field at its default, so callers fill it through the setters.
 * Unparcelling goes through the superclass constructor, which calls readFromParcel. That method
 * reads the fields in the same order writeToParcel writes them.
 */
package com.belveren.common.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.VersionnableParcelable;

import java.util.Calendar;

import unnamed.PushMessageCreator;

public class PushMessage extends VersionnableParcelable<PushMessage> {

    private String operationName;
    private short type;
    private ValueMap messageParameters;
    private Calendar receivedTime;
    private long newCredits;

    public Calendar getReceivedTime() {
        return receivedTime;
    }

    public PushMessage() {}


    public void setReceivedTime(Calendar receivedTime) {
        this.receivedTime = receivedTime;
    }

    public long geNewCredits() {
        return newCredits;
    }

    public void setNewCredits(long newCredits) {
        this.newCredits = newCredits;
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }

    public ValueMap getMessageParameters() {
        return messageParameters;
    }

    public void setMessageParameters(ValueMap messageParameters) {
        this.messageParameters = messageParameters;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    /**
     * Needs messageParameters to be set first; the conversion itself is left to ValueMap.as.
     */
    public <T> T getAs(Class<T> clazz) {
        return this.messageParameters.as(clazz);
    }

    public PushMessage(Parcel in) {
        super(in);
    }

    @Override
    protected void readFromParcel(Parcel in, int apiVersion) {
        // A fresh Calendar is always built, so after unparcelling receivedTime is never null. A
        // null time written as 0 comes back as a Calendar set to millisecond 0.
        Calendar receivedTime = Calendar.getInstance();
        receivedTime.setTimeInMillis(in.readLong());
        this.receivedTime = receivedTime;
        // The short was written as an int, so the cast back cannot lose information.
        this.type = (short) in.readInt();
        this.newCredits = in.readLong();
        this.operationName = in.readString();
        this.messageParameters = (ValueMap) in.readSerializable();
    }

    @Override
    protected void writeToParcel(Parcel dest, int flags, int version) {
        // A missing receivedTime is sent as 0 instead of failing.
        dest.writeLong(this.receivedTime != null ? this.receivedTime.getTimeInMillis() : 0);
        dest.writeInt(this.type);
        dest.writeLong(this.newCredits);
        dest.writeString(this.operationName);
        dest.writeSerializable(messageParameters);
    }

    public static final Parcelable.Creator<PushMessage> CREATOR = new PushMessageCreator();

}
