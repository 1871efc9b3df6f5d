/*
 * Holds a named list of strings that travels through a Parcel by way of VersionnableParcelable,
 * which puts the API version ahead of the name and values. Equality comes from the name alone, so
 * equals ignores the values. Parcel-based construction goes through the private constructor, so
 * the superclass reads the version and then calls readFromParcel.
 */
package com.belveren.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.EnumerationCreator;

public class Enumeration extends VersionnableParcelable<Enumeration> implements Serializable {

    private String name;
    private ArrayList<String> values;

    public Enumeration(String name) {
        this.values = new ArrayList<>();
        setName(name);
    }

    public Enumeration(String name, ArrayList<String> values) {
        this.values = new ArrayList<>();
        setName(name);
        addAll(values);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof Enumeration) {
            return ((Enumeration)other).getName().equals(name);
        }
        return super.equals(other);
    }

    public String getName() {
        return name;
    }

    private Enumeration setName(String name) {
        this.name = name;
        return this;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    /**
     * Replaces the list reference, so later add() calls also change the caller's list; the
     * constructors instead copy into a fresh list.
     */
    public Enumeration setValues(ArrayList<String> values) {
        this.values = values;
        return this;
    }

    public Enumeration add(String value) {
        values.add(value);
        return this;
    }

    public Enumeration addAll(ArrayList<String> values) {
        this.values.addAll(values);
        return this;
    }

    public Enumeration(Parcel in, EnumerationCreator creator) {
        this(in);
    }

    private Enumeration(Parcel in) {
        super(in);
    }

    @Override
    public void readFromParcel(Parcel in, int apiLevel) {
        // Must read in the same order that writeToParcel writes: the name, then the serialized
        // list.
        name = in.readString();
        values = (ArrayList<String>)in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags, int apiLevel) {
        dest.writeString(name);
        dest.writeSerializable(values);
    }

    public static final Parcelable.Creator<Enumeration> CREATOR = new EnumerationCreator();
}
