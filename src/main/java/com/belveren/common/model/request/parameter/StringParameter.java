/*
 * Holds a string parameter value and checks its length against bounds taken from the min_len and
 * max_len attributes. setValue parses the attributes again before each check, so the bounds follow
 * the current map. duplicate copies the metadata and replays the value through setValue. In the
 * parcel, the value follows the base fields and comes after a presence byte.
 */
package com.belveren.common.model.request.parameter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import unnamed.MessageException;
import unnamed.ParameterTypeException;
import unnamed.SimpleMessageException;
import unnamed.StringParameterCreator;

/**
 * A string value whose length is checked against the min_len and max_len attributes.
 */
public class StringParameter extends Parameter<StringParameter> {
	public static final Parcelable.Creator<StringParameter> CREATOR = new StringParameterCreator();

	private Integer minLength;
	private Integer maxLength;
	private String value;

	public String getValue() {
		return this.value;
	}

	@Override
	public Parameter setValue(Object _value) throws MessageException {
		// Parsing here puts the bounds in place even on an instance built by the attributes
		// constructor, which never calls parseAttributes; removing an attribute from the map does
		// not clear a bound that was already set.
		this.parseAttributes();
		// Null leaves the stored value unchanged.
		if (_value != null) {
			if (!(_value instanceof String)) {
				throw new ParameterTypeException("string", _value.getClass().getSimpleName());
			}

			String candidate = (String) _value;
			// Both bounds are inclusive and count UTF-16 chars: with min_len 3 and max_len 5,
			// "abcd" passes, while "ab" and "abcdef" throw.
			if (this.getMinLength() != null && candidate.length() < this.getMinLength()) {
				throw new SimpleMessageException(this.getName() + " cannot be shorter than " + this.getMinLength() + " but received value " + candidate);
			}
			if (this.getMaxLength() != null && candidate.length() > this.getMaxLength()) {
				throw new SimpleMessageException(this.getName() + " cannot be longer than " + this.getMaxLength() + " but received value " + candidate);
			}

			// Reached only after both checks pass, so a rejected value leaves the previous value
			// in place.
			this.value = candidate;
		}
		return this;
	}

	public Integer getMinLength() {
		return minLength;
	}

	public StringParameter setMinLength(Integer minLength) {
		this.minLength = minLength;
		return this;
	}

	public Integer getMaxLength() {
		return maxLength;
	}

	public StringParameter setMaxLength(Integer maxLength) {
		this.maxLength = maxLength;
		return this;
	}

	public StringParameter(HashMap<String, String> attributes) {
		super(attributes);
	}

	@Override
	public Parameter parseAttributes() {
		if (this.getAttributes().containsKey("min_len")) {
			// Integer.parseInt throws the unchecked NumberFormatException on a non-numeric bound,
			// and it passes out of setValue, duplicate and readFromParcel.
			this.setMinLength(Integer.parseInt(this.getAttributes().get("min_len")));
		}
		if (this.getAttributes().containsKey("max_len")) {
			this.setMaxLength(Integer.parseInt(this.getAttributes().get("max_len")));
		}
		return this;
	}

	@Override
	public Parameter duplicate() throws MessageException {
		// The copy receives the same attributes map object, not a new map.
		Parameter result = new StringParameter(attributes)
				.setName(name)
				.setOptional(isOptional)
				.setOrder(order)
				.parseAttributes();
		if (this.value != null) {
			// Replaying through setValue checks the value again against the copied bounds.
			result.setValue(this.value);
		}
		return result;
	}

	@Override
	public boolean hasValue() {
		return this.value != null;
	}

	public StringParameter(Parcel in) {
		super(in);
	}

	@Override
	protected void readFromParcel(Parcel source, int apiVersion) {
		super.readFromParcel(source, apiVersion);
		// This presence byte mirrors the one in writeToParcel; when it is zero nothing more is
		// read and the value stays null.
		if (source.readByte() != 0) {
			this.value = source.readString();
		}
	}

	@Override
	protected void writeToParcel(Parcel dest, int flags, int apiVersion) {
		super.writeToParcel(dest, flags, apiVersion);
		dest.writeByte((byte) (this.hasValue() ? 1 : 0));
		if (this.value != null) {
			dest.writeString(this.value);
		}
	}
}
