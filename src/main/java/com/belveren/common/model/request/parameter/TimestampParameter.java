/*
 * Holds an instant as epoch milliseconds and accepts a Long, a Calendar or a Date, which setValue
 * turns into one Long. It has no attributes of its own, so parseAttributes does nothing. duplicate
 * and the parcel layout follow the other parameters, with a presence byte before the long value.
 */
package com.belveren.common.model.request.parameter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import unnamed.MessageException;
import unnamed.ParameterTypeException;
import unnamed.TimestampParameterCreator;

/**
 * Stores an instant as epoch milliseconds.
 */
public class TimestampParameter extends Parameter<TimestampParameter> {
	public static final Parcelable.Creator<TimestampParameter> CREATOR = new TimestampParameterCreator();

	private Long value;

	public Long getValue() {
		return this.value;
	}

	/**
	 * A Long (epoch milliseconds), a Calendar or a Date. Null leaves the value unchanged.
	 */
	@Override
	public Parameter setValue(Object _value) throws ParameterTypeException {
		if (_value == null) {
			return this;
		}

		// Only a boxed Long matches: an Integer such as 5 is rejected with ParameterTypeException
		// rather than widened.
		if (_value instanceof Long) {
			this.value = (Long) _value;
		} else if (_value instanceof Calendar) {
			// The millisecond count is the same for one instant whatever the Calendar's time zone;
			// a Calendar set one second past the epoch stores 1000.
			this.value = ((Calendar) _value).getTimeInMillis();
		} else if (_value instanceof Date) {
			this.value = ((Date) _value).getTime();
		} else {
			throw new ParameterTypeException("long, Calendar or Date", _value.getClass().getSimpleName());
		}
		return this;
	}

	@Override
	public Parameter parseAttributes() {
		return this;
	}

	@Override
	public Parameter duplicate() throws MessageException {
		Parameter result = new TimestampParameter(attributes)
				.setName(name)
				.setOptional(isOptional)
				.setOrder(order)
				.parseAttributes();
		if (this.value != null) {
			// Going through setValue keeps the copy's value as the same Long.
			result.setValue(this.value);
		}
		return result;
	}

	@Override
	public boolean hasValue() {
		return this.value != null;
	}

	public TimestampParameter(HashMap<String, String> attributes) {
		super(attributes);
	}

	public TimestampParameter(Parcel in) {
		super(in);
	}

	@Override
	protected void readFromParcel(Parcel source, int apiVersion) {
		super.readFromParcel(source, apiVersion);
		// The presence byte mirrors writeToParcel; zero means no long follows and the value stays
		// null.
		if (source.readByte() != 0) {
			this.value = source.readLong();
		}
	}

	@Override
	protected void writeToParcel(Parcel dest, int flags, int apiVersion) {
		super.writeToParcel(dest, flags, apiVersion);
		dest.writeByte((byte) (this.hasValue() ? 1 : 0));
		if (this.value != null) {
			dest.writeLong(this.value);
		}
	}
}
