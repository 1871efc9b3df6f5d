/*
 * Holds an integer request parameter as a Long with a lower bound, an optional upper bound and two
 * cap flags. These come from the "min", "max", "capmin" and "capmax" attributes, which setValue
 * re-parses on every call. A value outside the bounds is either clamped to the bound or rejected
 * with an exception, depending on the cap flags. The value is parceled as a presence byte followed
 * by a long.
 */
package com.belveren.common.model.request.parameter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import unnamed.LongParameterCreator;
import unnamed.MessageException;
import unnamed.ParameterTypeException;
import unnamed.SimpleMessageException;

public class LongParameter extends Parameter<LongParameter> {
	public static final Parcelable.Creator<LongParameter> CREATOR = new LongParameterCreator();

	/**
	 * Used for parameters which store number values
	 */



	private Long value;

	/**
	 * min is a primitive that defaults to 0, so without a "min" attribute or setMin call, negative
	 * input is rejected or raised to 0.
	 */
	private long min;
	private Boolean capMin;

	/**
	 * Null max means there is no upper bound; hasCapMin and hasCapMax read an unset flag as false.
	 */
	private Long max;
	private Boolean capMax;

	public Long getValue() {
		return this.value;
	}

	public long getMin() {
		return this.min;
	}

	public LongParameter setMin(long min) {
		this.min = min;
		return this;
	}

	public Long getMax() {
		return this.max;
	}

	public LongParameter setMax(long max) {
		this.max = max;
		return this;
	}

	public Boolean hasCapMin() {
		return this.capMin != null ? this.capMin : false;
	}

	public LongParameter setCapMin(boolean cap) {
		this.capMin = cap;
		return this;
	}

	public Boolean hasCapMax() {
		return this.capMax != null ? this.capMax : false;
	}

	public LongParameter setCapMax(boolean cap) {
		this.capMax = cap;
		return this;
	}

	@Override
	public Parameter setValue(Object _value) throws MessageException {
		// Re-parsing first makes the checks follow the current attributes. A setMin or setMax that
		// disagrees with an attribute is overwritten here.
		this.parseAttributes();
		if (_value != null) {
			if (!(_value instanceof Number)) {
				throw new ParameterTypeException("int or long", _value.getClass().getSimpleName());
			}

			// longValue truncates fractions, so Double 2.9 is treated as 2 before the bounds
			// checks.
			long candidate = ((Number) _value).longValue();

			// For example, with min 1 the value -5 becomes 1 when capmin is true, and throws
			// otherwise.
			if (candidate < this.getMin()) {
				if (this.hasCapMin()) {
					candidate = this.getMin();
				} else {
					throw new SimpleMessageException(this.getName() + " cannot be smaller than " + this.getMin() + " but received value " + candidate);
				}
			}

			// For example, with max 10 and capmax true, 15 becomes 10; the message is built only
			// on rejection.
			if (this.getMax() != null && candidate > this.getMax()) {
				if (this.hasCapMax()) {
					candidate = this.getMax();
				} else {
					throw new SimpleMessageException(this.getName() + " cannot be upper than " + this.getMax() + " but received value " + candidate);
				}
			}

			this.value = candidate;
		}

		return this;
	}

	public LongParameter(HashMap<String, String> attributes) {
		super(attributes);
	}

	@Override
	public Parameter parseAttributes() {
		if (this.getAttributes().containsKey("min")) {
			// parseLong throws NumberFormatException on bad text, and parseBoolean treats anything
			// other than "true", in any case, as false.
			this.setMin(Long.parseLong(this.getAttributes().get("min")));
		}
		if (this.getAttributes().containsKey("max")) {
			this.setMax(Long.parseLong(this.getAttributes().get("max")));
		}
		if (this.getAttributes().containsKey("capmin")) {
			this.setCapMin(Boolean.parseBoolean(this.getAttributes().get("capmin")));
		}
		if (this.getAttributes().containsKey("capmax")) {
			this.setCapMax(Boolean.parseBoolean(this.getAttributes().get("capmax")));
		}

		return this;
	}

	@Override
	public Parameter duplicate() throws MessageException {
		Parameter result = new LongParameter(attributes)
				.setName(name)
				.setOptional(isOptional)
				.setOrder(order)
				.parseAttributes();
		if (this.value != null) {
			// The copy's value passes through setValue again, so it is re-checked against bounds
			// re-parsed from the shared attributes.
			result.setValue(this.value);
		}
		return result;
	}

	@Override
	public boolean hasValue() {
		return this.value != null;
	}

	public LongParameter(Parcel in) {
		super(in);
	}

	@Override
	protected void readFromParcel(Parcel source, int apiVersion) {
		super.readFromParcel(source, apiVersion);
		// The long is read only when the presence byte is non-zero, matching writeToParcel.
		if(source.readByte() != 0){
			this.value = source.readLong();
		}
	}

	@Override
	protected void writeToParcel(Parcel dest, int flags, int apiVersion) {
		super.writeToParcel(dest, flags, apiVersion);
		dest.writeByte((byte)(this.hasValue() ? 1 : 0));
		if(this.value != null){
			dest.writeLong(this.value);
		}
	}
}
