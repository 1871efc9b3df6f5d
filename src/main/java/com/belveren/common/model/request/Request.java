/*
 * Models one request as parcelable data: a ValueMap of parameters, the operation name, a numeric
 * token, type and status codes with a message, a free-form tag, and a second ValueMap of named
 * timestamps. The tag is kept as a JSON string and turned into a typed value with Gson when it is
 * asked for. The typed tag getters return null on any parse failure. Parcelling goes through the
 * superclass constructor, which calls readFromParcel, and the field order must match
 * writeToParcel.
 */
package com.belveren.common.model.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.VersionnableParcelable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import unnamed.RequestCreator;

public class Request extends VersionnableParcelable<Request> {
    private ValueMap parameterMap;
    private String operationName;
    private long token;
    private String tag;
    private short requestType;
    private short requestStatusCode;
    private String requestStatusMessage;
    private ValueMap extrasInfos;

    /**
     * Both maps start empty so getParameters and the timestamp methods work on a new request.
     */
    public Request() {
        this.parameterMap = new ValueMap();
        this.extrasInfos = new ValueMap();
    }

    public ValueMap getParameters() {
        return parameterMap;
    }

    public void setParameters(ValueMap parameterMap) {
        this.parameterMap = parameterMap;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public long getToken() {
        return token;
    }

    public void setToken(long token) {
        this.token = token;
    }

    public short getRequestStatusCode() {
        return requestStatusCode;
    }

    public void setRequestStatusCode(short requestStatusCode) {
        this.requestStatusCode = requestStatusCode;
    }

    public String getRequestStatusMessage() {
        return requestStatusMessage;
    }

    public void setRequestStatusMessage(String requestStatusMessage) {
        this.requestStatusMessage = requestStatusMessage;
    }

    /**
     * The short field is widened to int here, while setRequestType still takes a short.
     */
    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(short type) {
        this.requestType = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The stored string is parsed as JSON; for example, a tag of "42" gives 42 when Integer.class
     * is asked for. A new Gson is built on every call.
     */
    public <T> T getTag(Class<T> clazz) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(this.tag, clazz);
    }

    /**
     * Any parse or conversion exception is swallowed, and null is returned in that case. The same
     * holds for the other getTagAs methods.
     */
    public Short getTagAsShort() {
        try {
            return this.getTag(Short.class);

        } catch (Exception e) {

        }
        return null;
    }

    public Integer getTagAsInteger() {
        try {
            return this.getTag(Integer.class);

        } catch (Exception e) {

        }
        return null;
    }

    public Long getTagAsLong() {
        try {
            return this.getTag(Long.class);

        } catch (Exception e) {

        }
        return null;
    }

    public Float getTagAsFloat() {
        try {
            return this.getTag(Float.class);

        } catch (Exception e) {

        }
        return null;
    }

    public Double getTagAsDouble() {
        try {
            return this.getTag(Double.class);

        } catch (Exception e) {

        }
        return null;
    }

    public String getTagAsString() {
        try {
            return this.getTag(String.class);

        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Returns null, not 0, when no timestamp with that name was stored, so callers can tell the
     * two apart.
     */
    @Nullable
    public Long getTimestamp(String name) {
        return this.extrasInfos.contains(name) ? this.extrasInfos.getLong(name) : null;
    }

    /**
     * Timestamps share extrasInfos under caller-chosen names; writing the same name again replaces
     * the value.
     */
    public void setTimestamp(String name, long value) {
        extrasInfos.put(name, value);
    }

    public <T> T getAs(Class<T> clazz) {
        return this.parameterMap.as(clazz);
    }

    public Request(Parcel in) {
        super(in);
    }

    @Override
    protected void readFromParcel(Parcel in, int apiVersion) {
        this.parameterMap = (ValueMap) in.readSerializable();
        this.operationName = in.readString();
        this.token = in.readLong();
        // The short fields travel as ints and are cast back on read.
        this.requestType = (short) in.readInt();
        this.requestStatusCode = (short) in.readInt();
        this.requestStatusMessage = in.readString();
        this.tag = in.readString();
        this.extrasInfos = (ValueMap) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags, int version) {
        dest.writeSerializable(this.parameterMap);
        dest.writeString(this.operationName);
        dest.writeLong(this.token);
        dest.writeInt(this.requestType);
        dest.writeInt(this.requestStatusCode);
        dest.writeString(this.requestStatusMessage);
        dest.writeString(this.tag);
        dest.writeSerializable(this.extrasInfos);
    }

    public static final Parcelable.Creator<Request> CREATOR = new RequestCreator();

}
