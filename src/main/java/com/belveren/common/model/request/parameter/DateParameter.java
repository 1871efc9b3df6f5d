/*
 * Holds a date request parameter as a Calendar. setValue accepts a Calendar, a Date or a Long of
 * epoch milliseconds and ignores null. The getters read the day, month and year fields from the
 * stored Calendar. The value travels through a parcel as a Serializable after a presence byte.
 */
package com.belveren.common.model.request.parameter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import unnamed.DateParameterCreator;
import unnamed.MessageException;
import unnamed.ParameterTypeException;

public class DateParameter extends Parameter<DateParameter> {
	public static final Parcelable.Creator<DateParameter> CREATOR = new DateParameterCreator();

	/**
	 * Used for parameters which store date values
	 */

	private Calendar value;

	@Override
	public Parameter setValue(Object _value) throws ParameterTypeException {
		if (_value == null) {
			return this;
		}

		if (_value instanceof Calendar) {
			// A Calendar argument is stored by reference, so the caller's later changes to it show
			// through this parameter.
			this.value = (Calendar) _value;
		} else if (_value instanceof Date) {
			// Date and Long inputs get a new Calendar in the default time zone and locale; for
			// example, Long 0 gives the epoch instant.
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

	public Calendar getValue() {
		return this.value;
	}

	public int getValueDayOfMonth() {
		return this.value.get(Calendar.DAY_OF_MONTH);
	}

	public int getValueMonth() {
		// Calendar.MONTH is zero-based, so January returns 0.
		return this.value.get(Calendar.MONTH);
	}

	public int getValueYear() {
		return this.value.get(Calendar.YEAR);
	}

	@Override
	public Parameter parseAttributes() {
		return this;
	}

	@Override
	public Parameter duplicate() throws MessageException {
		Parameter result = new DateParameter(attributes)
				.setName(name)
				.setOptional(isOptional)
				.setOrder(order)
				.parseAttributes();

		if (this.value != null) {
			// setValue stores the Calendar by reference, so the copy and the original share one
			// Calendar object.
			result.setValue(this.value);
		}

		return result;
	}

	@Override
	public boolean hasValue() {
		return this.value != null;
	}

	public DateParameter(HashMap<String, String> attributes) {
		super(attributes);
	}

	public DateParameter(Parcel in) {
		super(in);
	}

	@Override
	protected void readFromParcel(Parcel source, int apiVersion) {
		super.readFromParcel(source, apiVersion);
		// A presence byte precedes the serialized Calendar; without it the value stays null.
		if(source.readByte() != 0){
			this.value = (Calendar) source.readSerializable();
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags, int apiVersion){
		super.writeToParcel(dest, flags, apiVersion);
		dest.writeByte((byte)(this.hasValue() ? 1 : 0));
		if(this.value != null){
			dest.writeSerializable(this.value);
		}
	}
}
