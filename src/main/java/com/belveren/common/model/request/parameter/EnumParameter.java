/*
 * Holds a parameter whose value is a key into an Enumeration and is turned into that key's
 * position on request. setValue stores the key string, parseAttributes takes the enumeration name
 * from the "ref" attribute, and the Enumeration object is supplied separately through
 * setEnumeration. getValue recomputes the index from the enumeration's value list on each call.
 * The parcel methods in this class write and read only the key.
 */
package com.belveren.common.model.request.parameter;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.Enumeration;

import java.util.HashMap;

import unnamed.EnumParameterCreator;
import unnamed.MessageException;
import unnamed.ParameterTypeException;

public class EnumParameter extends Parameter<EnumParameter> {
	public static final Parcelable.Creator<EnumParameter> CREATOR = new EnumParameterCreator();

	/**
	 * Used for parameters referencing an enumeration
	 */

	private String enumerationName;
	private Enumeration enumeration;
	private String key;
	/**
	 * This is a cache of the key's index, rebuilt by computeValue; null means no match or no
	 * enumeration.
	 */
	private Integer value;

	/**
	 * The index is recomputed on every call and then unboxed. For example, with values [a, b, c]
	 * and key "b" it returns 1. The enumeration must be set and contain the key.
	 */
	public int getValue() {
		computeValue();
		return this.value;
	}

	public String getEnumerationName() {
		return this.enumerationName;
	}

	public EnumParameter setEnumerationName(String name) {
		this.enumerationName = name;
		return this;
	}

	public Enumeration getEnumeration() {
		return enumeration;
	}

	public EnumParameter setEnumeration(Enumeration enumeration) {
		this.enumeration = enumeration;
		return this;
	}

	public String getKey() {
		return this.key;
	}

	@Override
	public Parameter setValue(Object value) throws ParameterTypeException {
		if (!(value instanceof String)) {
			throw new ParameterTypeException("String", value.getClass().getSimpleName());
		}

		// Only the key is stored; its index is worked out later in getValue, so an unknown key is
		// not rejected here.
		this.setKey((String) value);
		return this;
	}

	@Override
	public Parameter parseAttributes() {
		// A "ref" attribute overrides any name set earlier; without it the name stays as it was.
		if (attributes.containsKey("ref")) {
			setEnumerationName(attributes.get("ref"));
		}
		return this;
	}

	@Override
	public Parameter duplicate() throws MessageException {
		// The Enumeration reference is shared with the copy, and parseAttributes may then replace
		// the copied name with the "ref" attribute.
		Parameter result = new EnumParameter(attributes)
				.setEnumeration(enumeration)
				.setEnumerationName(enumerationName)
				.setName(name)
				.setOptional(isOptional)
				.setOrder(order)
				.parseAttributes();
		if (key != null) {
			result.setValue(key);
		}
		return result;
	}

	public EnumParameter setKey(String key) {
		this.key = key;
		return this;
	}

	private EnumParameter computeValue() {
		// The cached index is cleared first, so a key or enumeration that changed never leaves a
		// stale index.
		this.value = null;
		if (this.enumeration != null && this.key != null) {
			if (enumeration.getValues().contains(key)) {
				// indexOf returns the first match, so a key listed twice maps to its earliest
				// position.
				this.value = enumeration.getValues().indexOf(key);
			}
		}
		return this;
	}

	@Override
	public boolean hasValue() {
		return this.key != null;
	}

	public EnumParameter(HashMap<String, String> attributes) {
		super(attributes);
	}

	public EnumParameter(Parcel in) {
		super(in);
	}

	@Override
	protected void readFromParcel(Parcel source, int apiVersion) {
		super.readFromParcel(source, apiVersion);
		// Only the key is restored here, so the Enumeration must be set again before getValue can
		// find an index.
		if(source.readByte() != 0){
			this.key = source.readString();
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags, int apiVersion){
		super.writeToParcel(dest, flags, apiVersion);
		dest.writeByte((byte)(this.hasValue() ? 1 : 0));
		if(this.key != null){
			dest.writeString(this.key);
		}
	}
}
