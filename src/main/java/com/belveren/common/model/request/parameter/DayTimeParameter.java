/*
 * Holds a time-of-day request parameter as a Calendar. setValue accepts a Calendar, a Date or a
 * Long of epoch milliseconds. The getters read the hour, minute, second and millisecond from that
 * one Calendar. It is parceled as a presence byte followed by the Calendar written as a
 * Serializable.
 */
package com.belveren.common.model.request.parameter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import unnamed.DayTimeParameterCreator;
import unnamed.MessageException;
import unnamed.ParameterTypeException;

public class DayTimeParameter extends Parameter<DayTimeParameter> {
	public static final Parcelable.Creator<DayTimeParameter> CREATOR = new DayTimeParameterCreator();

	/**
	 * Used for daytime parameter
	 */

	private Calendar value;

	public DayTimeParameter(HashMap<String, String> attributes) {
		super(attributes);
	}

	public Calendar getValue() {
		return this.value;
	}

	public int getValueHour() {
		// HOUR_OF_DAY is on the 24-hour clock, 0 to 23, so 3 PM reads as 15.
		return this.value.get(Calendar.HOUR_OF_DAY);
	}

	public int getValueMinute() {
		return this.value.get(Calendar.MINUTE);
	}

	public int getValueSecond() {
		return this.value.get(Calendar.SECOND);
	}

	public int getValueMilliSecond() {
		return this.value.get(Calendar.MILLISECOND);
	}

	@Override
	public Parameter setValue(Object _value) throws ParameterTypeException {
		// A Calendar is kept by reference, while Date and Long inputs are converted into a new
		// Calendar in the default time zone.
		if (_value instanceof Calendar) {
			this.value = (Calendar) _value;
		} else if (_value instanceof Date) {
			this.value = Calendar.getInstance();
			this.value.setTime((Date) _value);
		} else if (_value instanceof Long) {
			this.value = Calendar.getInstance();
			this.value.setTimeInMillis((Long) _value);
		} else {
			throw new ParameterTypeException("Calendar or Date", _value.getClass().getSimpleName());
		}

		return this;
	}



	@Override
	public Parameter parseAttributes() {
		return this;
	}

	@Override
	public Parameter duplicate() throws MessageException {
		Parameter result = new DayTimeParameter(attributes)
				.setName(name)
				.setOptional(isOptional)
				.setOrder(order)
				.parseAttributes();

		if (this.value != null) {
			// The copy receives the same Calendar object, so changing one parameter's calendar
			// also changes the other's.
			result.setValue(this.value);
		}

		return result;
	}

	@Override
	public boolean hasValue() {
		return this.value != null;
	}

	public DayTimeParameter(Parcel in) {
		super(in);
	}

	@Override
	protected void readFromParcel(Parcel source, int apiVersion) {
		super.readFromParcel(source, apiVersion);
		// The value is read only when the presence byte written by writeToParcel is non-zero.
		if(source.readByte() != 0){
			this.value = (Calendar) source.readSerializable();
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags, int apiVersion){
		super.writeToParcel(dest, flags, apiVersion);
		// hasValue and the null check test the same field, so the flag always matches whether a
		// Calendar is written.
		dest.writeByte((byte)(this.hasValue() ? 1 : 0));
		if(this.value != null){
			dest.writeSerializable(this.value);
		}
	}
}
