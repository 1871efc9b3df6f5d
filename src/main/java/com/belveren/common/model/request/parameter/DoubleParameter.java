/*
 * Holds a floating-point request parameter with precision, min, max and two cap flags.
 * parseAttributes reads these from the "precision", "min", "max", "cap-min" and "cap-max"
 * attributes. setValue only converts any Number to a double. The parcel methods in this class
 * write and read only the value, after a presence byte.
 */
package com.belveren.common.model.request.parameter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import unnamed.DoubleParameterCreator;
import unnamed.MessageException;
import unnamed.ParameterTypeException;

public class DoubleParameter extends Parameter<DoubleParameter> {
	public static final Parcelable.Creator<DoubleParameter> CREATOR = new DoubleParameterCreator();

	/**
	 * Used for parameters which store number values
	 */



	private Double value;

	/**
	 * precision, min and max default to 0 until parseAttributes or a setter assigns them.
	 */
	private int precision;

	private double min;
	/**
	 * The cap flags are nullable; an unset flag reads as false through hasCapMin and hasCapMax.
	 */
	private Boolean capMin;

	private double max;
	private Boolean capMax;

	public double getValue() {
		return this.value;
	}

	@Override
	public Parameter setValue(Object _value) throws ParameterTypeException {
		if (!(_value instanceof Number)) {
			throw new ParameterTypeException("float or double", _value.getClass().getSimpleName());
		}

		// Any Number is widened or converted by doubleValue. For example, Integer 3 becomes 3.0,
		// and a Long above 2^53 may lose its low digits.
		this.value = ((Number) _value).doubleValue();
		return this;
	}

	public int getPrecision() {
		return this.precision;
	}

	public DoubleParameter setPrecision(int precision) {
		this.precision = precision;
		return this;
	}

	public double getMin() {
		return this.min;
	}

	public DoubleParameter setMin(double min) {
		this.min = min;
		return this;
	}

	public double getMax() {
		return this.max;
	}

	public DoubleParameter setMax(double max) {
		this.max = max;
		return this;
	}

	public Boolean hasCapMin() {
		// A null flag means no "cap-min" attribute and no setter call, and reads as false.
		return this.capMin != null ? this.capMin : false;
	}

	public DoubleParameter setCapMin(boolean cap) {
		this.capMin = cap;
		return this;
	}

	public Boolean hasCapMax() {
		return this.capMax != null ? this.capMax : false;
	}

	public DoubleParameter setCapMax(boolean cap) {
		this.capMax = cap;
		return this;
	}

	public DoubleParameter(HashMap<String, String> attributes) {
		super(attributes);
	}


	@Override
	public Parameter parseAttributes() {
		if (this.getAttributes().containsKey("precision")) {
			// parseInt and parseDouble throw NumberFormatException on bad text, while parseBoolean
			// gives true only for "true", ignoring case, and false otherwise.
			this.setPrecision(Integer.parseInt(this.getAttributes().get("precision")));
		}
		if (this.getAttributes().containsKey("min")) {
			this.setMin(Double.parseDouble(this.getAttributes().get("min")));
		}
		if (this.getAttributes().containsKey("max")) {
			this.setMax(Double.parseDouble(this.getAttributes().get("max")));
		}
		if (this.getAttributes().containsKey("cap-min")) {
			this.setCapMin(Boolean.parseBoolean(this.getAttributes().get("cap-min")));
		}
		if (this.getAttributes().containsKey("cap-max")) {
			this.setCapMax(Boolean.parseBoolean(this.getAttributes().get("cap-max")));
		}
		return this;
	}

	@Override
	public Parameter duplicate() throws MessageException {
		// The copy gets its precision, bounds and caps by parsing the same attributes, so values
		// set only through setters are not copied.
		Parameter result = new DoubleParameter(attributes)
				.setName(name)
				.setOptional(isOptional)
				.setOrder(order)
				.parseAttributes();
		if (this.value != null) {
			result.setValue(this.value);
		}
		return result;
	}

	@Override
	public boolean hasValue() {
		return this.value != null;
	}

	public DoubleParameter(Parcel in) {
		super(in);
	}

	@Override
	protected void readFromParcel(Parcel source, int apiVersion) {
		super.readFromParcel(source, apiVersion);
		// The double is read only when the presence byte is non-zero, mirroring writeToParcel.
		if(source.readByte() != 0){
			this.value = source.readDouble();
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags, int apiVersion){
		super.writeToParcel(dest, flags, apiVersion);
		dest.writeByte((byte)(this.hasValue() ? 1 : 0));
		if(this.value != null){
			dest.writeDouble(this.value);
		}
	}
}
