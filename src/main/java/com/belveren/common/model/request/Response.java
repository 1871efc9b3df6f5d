/*
 * Carries the result of an operation as parcelable data: the response parameters in a ValueMap,
 * the Request that caused it, status code and message, credit and SMS use, new credits, and named
 * timestamps. getDuration combines a timestamp stored on this response with one stored on its
 * request. Parcelling nests the request and makes the SMS count depend on the api version. Reading
 * and writing must therefore use the same version and the same field order.
 */
package com.belveren.common.model.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.VersionnableParcelable;

import unnamed.ResponseCreator;
import unnamed.ValueMapException;

public class Response extends VersionnableParcelable<Response> {
    private ValueMap responseParameters;
    private Request request;
    private int statusCode;
    private String statusMessage;
    private int creditUsed;
    private int smsUsed;
    private long newCredits;
    private ValueMap extrasInfos;

    /**
     * Both maps start empty so getAs and the timestamp methods work on a new response.
     */
    public Response() {
        responseParameters = new ValueMap();
        extrasInfos = new ValueMap();

    }

    public ValueMap getResponseParameters() {
        return responseParameters;
    }

    public void setResponseParameters(ValueMap responseParameters) {
        this.responseParameters = responseParameters;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Code and message are always set together; there are no separate setters.
     */
    public void setResponseStatus(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getSmsUsed() {
        return smsUsed;
    }

    public void setSmsUsed(int smsUsed) {
        this.smsUsed = smsUsed;
    }

    public <T> T getAs(Class<T> clazz)
        throws ValueMapException {
        return this.responseParameters.as(clazz);
    }

    @Nullable
    public Long getTimestamp(String name) {
        return this.extrasInfos.contains(name) ? this.extrasInfos.getLong(name) : null;
    }

    public void setTimestamp(String name, long value) {
        extrasInfos.put(name, value);
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public long getNewCredits() {
        return newCredits;
    }

    public void setNewCredits(long newCredits) {
        this.newCredits = newCredits;
    }

    public int getCreditUsed() {
        return creditUsed;
    }

    public void setCreditUsed(int creditUsed) {
        this.creditUsed = creditUsed;
    }

    public long getDuration() {
        return (getTimestamp("com.belveren.timestamp.becore.decompiledtime") - request
            .getTimestamp("com.belveren.timestamp.becore.compiledtime"));

    }

    public Response(Parcel in) {
        super(in);
    }

    @Override
    protected void readFromParcel(Parcel in, int apiVersion) {
        this.responseParameters = (ValueMap) in.readSerializable();
        // The Request class loader is needed so the nested Parcelable can be rebuilt.
        this.request = in.readParcelable(Request.class.getClassLoader());
        this.newCredits = in.readLong();
        this.creditUsed = in.readInt();
        this.statusMessage = in.readString();
        this.statusCode = in.readInt();
        this.extrasInfos = (ValueMap) in.readSerializable();

        // Before version 4 no SMS count is in the parcel, so smsUsed keeps its default of 0.
        if (apiVersion >= 4) {
            this.smsUsed = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags, int version) {
        dest.writeSerializable(this.responseParameters);
        // A request must be set before writing; it is written through withApiVersion using this
        // response's api version.
        dest.writeParcelable(this.request.withApiVersion(getApiVersion()), flags);
        dest.writeLong(this.newCredits);
        dest.writeInt(this.creditUsed);
        dest.writeString(this.statusMessage);
        dest.writeInt(this.statusCode);
        dest.writeSerializable(this.extrasInfos);

        // Must match the version check in readFromParcel; otherwise the reader and the writer
        // disagree on how many fields follow.
        if (version >= 4) {
            dest.writeInt(this.smsUsed);
        }
    }

    public static final Parcelable.Creator<Response> CREATOR = new ResponseCreator();
}
