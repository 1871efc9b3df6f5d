/*
 * Holds a boolean request parameter that may be unset; it has no attributes, and null input to
 * setValue is ignored. It is parceled as a presence byte followed by a value byte.
 */
package com.belveren.common.model.request.parameter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import unnamed.BooleanParameterCreator;
import unnamed.MessageException;
import unnamed.ParameterTypeException;

public class BooleanParameter extends Parameter<BooleanParameter> {
	public static final Parcelable.Creator<BooleanParameter> CREATOR = new BooleanParameterCreator();

	/**
	 * Used for parameters which store boolean values
	 */

	private Boolean value;

	/**
	 * The stored Boolean is unboxed here, so callers check hasValue first.
	 */
	public boolean getValue() {
		return this.value;
	}

	@Override
	public Parameter setValue(Object _value) throws ParameterTypeException {
		// A null argument keeps the earlier value rather than clearing it.
		if (_value == null) {
			return this;
		}

		if (!(_value instanceof Boolean)) {
			throw new ParameterTypeException("boolean", _value.getClass().getSimpleName());
		}

		this.value = (Boolean) _value;

		return this;
	}

	@Override
	public Parameter parseAttributes() {
		return this;
	}

	@Override
	public Parameter duplicate() throws MessageException {
		Parameter result = new BooleanParameter(attributes)
				.setName(name)
				.setOptional(isOptional)
				.setOrder(order)
				.parseAttributes();

		// The value is copied only when one is set, so an unset original gives an unset copy.
		if (this.value != null) {
			result.setValue(this.value);
		}
		return result;
	}

	@Override
	public boolean hasValue() {
		return this.value != null;
	}

	public BooleanParameter(HashMap<String, String> attributes) {
		super(attributes);
	}


	public BooleanParameter(Parcel in) {
		super(in);
	}

	@Override
	protected void readFromParcel(Parcel source, int apiVersion) {
		super.readFromParcel(source, apiVersion);
		// The first byte says whether a value follows; the second holds 1 for true and 0 for
		// false.
		if (source.readByte() != 0) {
			this.value = source.readByte() != 0;
		}
	}

	@Override
	protected void writeToParcel(Parcel dest, int flags, int apiVersion) {
		super.writeToParcel(dest, flags, apiVersion);
		// The presence byte comes from hasValue, matching the null check that guards the value
		// byte.
		dest.writeByte((byte) (this.hasValue() ? 1 : 0));
		if (this.value != null) {
			dest.writeByte((byte) (this.value ? 1 : 0));
		}
	}
}
