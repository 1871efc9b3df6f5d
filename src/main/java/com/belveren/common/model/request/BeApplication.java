/*
 * Holds an application's description as parcelable data: its name and version, the operations that
 * go to the server and to the device, named enumerations, a table of response status codes, and
 * whether authentication is needed. Callers build it with the no-argument constructor and chained
 * add/set calls. The Parcel constructors hand off to the superclass, which calls readFromParcel to
 * fill every field. readFromParcel must read fields in exactly the order writeToParcel writes
 * them. Getters return the live collections, so changes made through them change this object.
 */
package com.belveren.common.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.Enumeration;
import com.belveren.common.model.VersionnableParcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BeApplicationCreator;

public class BeApplication extends VersionnableParcelable<BeApplication> {
    private String appName;
    private long appVersion;

    // No initializers: readFromParcel runs inside the super constructor and they would clear it.
    private List<Operation> serverOperationList;
    private List<Operation> deviceOperationList;
    private HashMap<String, Enumeration> enumerationMap;
    private HashMap<Integer, String> responseStatusMap;

    private boolean isAuthenticationRequired;

    /**
     * The creator argument is ignored; it only gives the creator class a public way into the
     * private Parcel constructor.
     */
    public BeApplication(Parcel in, BeApplicationCreator creator) {
        this(in);
    }

    /**
     * Starts with empty collections so the add methods never meet null; authentication is on by
     * default.
     */
    public BeApplication() {
        serverOperationList = new ArrayList<>();
        deviceOperationList = new ArrayList<>();
        enumerationMap = new HashMap<>();
        responseStatusMap = new HashMap<>();
        isAuthenticationRequired = true;
    }

    /**
     * The superclass constructor calls readFromParcel, which builds every collection itself.
     */
    private BeApplication(Parcel in) {
        super(in);
    }

    public String getAppName() {
        return appName;
    }

    public BeApplication setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public long getVersion() {
        return appVersion;
    }

    public BeApplication setVersion(long version) {
        this.appVersion = version;
        return this;
    }

    public boolean isAuthenticationRequired() {
        return isAuthenticationRequired;
    }

    public void setAuthenticationRequired(boolean authenticationRequired) {
        isAuthenticationRequired = authenticationRequired;
    }

    public HashMap<String, Enumeration> getEnumerations() {
        return enumerationMap;
    }
    /**
     * Copies the map values into a new list, so changes to the list leave the map alone; the order
     * follows HashMap iteration and is not defined.
     */
    public List<Enumeration> getEnumerationList() {
        ArrayList<Enumeration> eList = new ArrayList<>();
        for(Enumeration e: enumerationMap.values()){
            eList.add(e);
        }
        return eList;
    }

    /**
     * Keyed by enumeration name, so adding a second enumeration with the same name replaces the
     * first.
     */
    public BeApplication addEnumeration(Enumeration enumeration) {
        this.enumerationMap.put(enumeration.getName(), enumeration);
        return this;
    }

    public BeApplication addAllEnumerations(ArrayList<Enumeration> enumerations) {
        for (Enumeration enumeration : enumerations) {
            addEnumeration(enumeration);
        }

        return this;
    }

    public BeApplication addResponseStatus(int code, String desc) {
        this.responseStatusMap.put(code, desc);
        return this;
    }

    /**
     * Existing codes that also appear in map are overwritten with the new descriptions.
     */
    public BeApplication putAllResponseStatus(HashMap<Integer, String> map) {
        this.responseStatusMap.putAll(map);
        return this;
    }

    /**
     * Returns null when the code has no entry.
     */
    public String getStatusCodeWithId(int code) {
        return this.responseStatusMap.get(code);
    }

    public HashMap<Integer, String> getResponseStatusCodeList() {
        return this.responseStatusMap;
    }

    public Enumeration getEnumerationWithName(String name) {
        return this.enumerationMap.get(name);
    }

    public List<Operation> getServerOperations() {
        return serverOperationList;
    }

    public BeApplication addServerOperation(Operation serverOperation) {
        this.serverOperationList.add(serverOperation);
        return this;
    }

    /**
     * Linear search that returns the first operation whose name matches, or null when none does.
     */
    public Operation getServerOperationWithName(String name) {
        for (Operation op : this.serverOperationList) {
            if (op.getName().equals(name)) {
                return op;
            }
        }
        return null;
    }

    public List<Operation> getDeviceOperations() {
        return deviceOperationList;
    }

    public BeApplication addDeviceOperation(Operation deviceOperation) {
        this.deviceOperationList.add(deviceOperation);
        return this;
    }

    public Operation getDeviceOperationWithName(String name) {
        for (Operation op : this.deviceOperationList) {
            if (op.getName().equals(name)) {
                return op;
            }
        }
        return null;
    }

    /**
     * id is a position in the list, not Operation.getOperationId(); an index outside 0..size-1
     * throws IndexOutOfBoundsException.
     */
    public Operation getServerOperationWithId(int id) {
        return this.serverOperationList.get(id);
    }

    public Operation getDeviceOperationWithId(int id) {
        return this.deviceOperationList.get(id);
    }

    @Override
    protected void readFromParcel(Parcel in, int apiVersion) {
        // The lists are created here because readList appends into an existing list.
        serverOperationList = new ArrayList<>();
        deviceOperationList = new ArrayList<>();
        in.readList(serverOperationList, Operation.class.getClassLoader());
        in.readList(deviceOperationList, Operation.class.getClassLoader());
        // The maps come back through Java serialization, so Enumeration values must be
        // serializable for the round trip to work.
        enumerationMap = (HashMap<String, Enumeration>)in.readSerializable();
        responseStatusMap = (HashMap<Integer, String>) in.readSerializable();
        appName = in.readString();
        appVersion = in.readLong();
        // The boolean travels as an int: 1 means true and any other value means false.
        isAuthenticationRequired = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags, int version) {
        dest.writeList(serverOperationList);
        dest.writeList(deviceOperationList);
        dest.writeSerializable(enumerationMap);
        dest.writeSerializable(responseStatusMap);
        dest.writeString(appName);
        dest.writeLong(appVersion);
        dest.writeInt(isAuthenticationRequired ? 1: 0);
    }

    public static final Parcelable.Creator<BeApplication> CREATOR = new BeApplicationCreator();
}
