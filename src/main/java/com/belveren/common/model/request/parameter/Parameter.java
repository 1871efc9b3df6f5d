/*
 * Base of the manifest parameter types: newInstance picks a subclass from the "type" attribute,
 * initParameters then fills each parameter from a ValueMap and enforces the mandatory ones, and
 * each subclass checks and stores its own typed value. The shared fields go into a parcel in a
 * fixed order (attributes, name, optional byte, order), and subclasses add their value after
 * calling super, so reading must keep exactly that order. After unparceling, parseAttributes
 * rebuilds any bounds derived from the attributes map.
 */
package com.belveren.common.model.request.parameter;

import android.os.Parcel;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.VersionnableParcelable;

import java.util.HashMap;
import java.util.List;

import unnamed.MessageException;
import unnamed.MissingParameterException;
import unnamed.ReasonException;

/**
 * A parameter declared in the Be-App manifest: its attributes, name, optional flag and order,
 * plus a typed value kept by each subclass.
 */
public abstract class Parameter<T extends Parameter> extends VersionnableParcelable<T> {

	/**
	 * No field has an initializer: readFromParcel runs inside the super constructor.
	 */
	protected HashMap<String, String> attributes;
	protected String name;
	protected boolean isOptional;
	public int order;

	public Parameter(HashMap<String, String> attributes) {
		super();
		// A null map becomes an empty one, so parseAttributes and getAttributes callers can use
		// containsKey and get without a null check.
		this.attributes = attributes != null ? attributes : new HashMap<String, String>();
	}

	public Parameter(Parcel in) {
		// The fields are filled only by readFromParcel, which the super constructor reaches; this
		// constructor sets no defaults of its own.
		super(in);
	}

	/**
	 * Builds the parameter class named by the "type" attribute.
	 */
	public static Parameter newInstance(HashMap<String, String> attributes) throws ReasonException {
		// Unlike the constructor, this needs a non-null map, because get is called on it directly.
		String type = attributes.get("type");
		if (type == null) {
			throw new ReasonException("Parameter type missing in the manifest.");
		}
		// A switch on a String compares with equals, so matching is exact and case-sensitive:
		// "int" and "long" share LongParameter, and "double" and "float" share DoubleParameter,
		// while "Int" falls to the default and throws.
		switch (type) {
			case "string":
				return new StringParameter(attributes);
			case "int":
			case "long":
				return new LongParameter(attributes);
			case "double":
			case "float":
				return new DoubleParameter(attributes);
			case "boolean":
				return new BooleanParameter(attributes);
			case "date":
				return new DateParameter(attributes);
			case "daytime":
				return new DayTimeParameter(attributes);
			case "timestamp":
				return new TimestampParameter(attributes);
			case "enum":
				return new EnumParameter(attributes);
			case "file":
				return new FileParameter(attributes);
			case "array":
				return new ArrayParameter(attributes);
			default:
				throw new ReasonException("Unknown parameter type " + type + " in the manifest.");
		}
	}

	/**
	 * Sets each parameter from the value stored under its name. A mandatory parameter left
	 * without a value throws MissingParameterException.
	 */
	public static void initParameters(List<Parameter> parameters, ValueMap values) throws MessageException {
		for (Parameter parameter : parameters) {
			// A null ValueMap or a missing name keeps whatever value the parameter already holds,
			// so a value set earlier still counts. A setValue failure propagates and stops the
			// loop, leaving earlier parameters already set.
			if (values != null && values.contains(parameter.getName())) {
				parameter.setValue(values.get(parameter.getName()));
			}
			// The check runs after the optional set, so a mandatory parameter passes only once
			// some value is stored. The string and timestamp subclasses treat a null value as no
			// change, so a null entry for an unset mandatory name still throws.
			if (!parameter.isOptional() && !parameter.hasValue()) {
				throw new MissingParameterException(parameter.getName());
			}
		}
	}

	public String getName() {
		return this.name;
	}

	public T setName(String name) {
		this.name = name;
		// The unchecked cast lets setter calls chain on the concrete subclass type, as the
		// duplicate methods do.
		return (T) this;
	}

	public boolean isOptional() {
		return this.isOptional;
	}

	public T setOptional(boolean optional) {
		this.isOptional = optional;
		return (T) this;
	}

	public T setOrder(int order) {
		this.order = order;
		return (T) this;
	}

	public HashMap<String, String> getAttributes() {
		return this.attributes;
	}

	public abstract Parameter setValue(Object value) throws MessageException;

	public abstract Parameter parseAttributes();

	public abstract Parameter duplicate() throws MessageException;

	public abstract boolean hasValue();

	@Override
	protected void readFromParcel(Parcel source, int apiVersion) {
		// Each read must match the type and position of the matching write in writeToParcel below.
		this.attributes = (HashMap<String, String>) source.readSerializable();
		this.name = source.readString();
		this.isOptional = source.readByte() != 0;
		this.order = source.readInt();
		// Bounds come back from the attributes; an enumeration reference is not parceled.
		this.parseAttributes();
	}

	@Override
	protected void writeToParcel(Parcel dest, int flags, int apiVersion) {
		dest.writeSerializable(this.attributes);
		dest.writeString(this.name);
		dest.writeByte((byte) (this.isOptional ? 1 : 0));
		dest.writeInt(this.order);
	}
}
