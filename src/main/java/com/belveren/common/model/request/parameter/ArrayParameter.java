/*
 * Holds an array-valued request parameter whose value is a list of rows, each row a ParameterList
 * built from a shared prototype list and filled from one ValueMap. setValue first reads the "min"
 * and "max" attributes, then checks that a prototype is set, that the input is a ValueMap array
 * and that its length is in bounds, and only then builds the rows. getLengthParameter exposes the
 * row count as a LongParameter with the same bounds. The parcel methods write and read the fields
 * in one fixed order: minElements, maxElements, a prototype flag with the list, then a row count
 * with the rows.
 */
package com.belveren.common.model.request.parameter;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.ValueMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ArrayParameterCreator;
import unnamed.MessageException;
import unnamed.ParameterList;
import unnamed.ParameterTypeException;
import unnamed.PlainMessageException;
import unnamed.SimpleMessageException;

public class ArrayParameter extends Parameter<ArrayParameter> {
	public static final Parcelable.Creator<ArrayParameter> CREATOR = new ArrayParameterCreator();

	/**
	 * Used for parameters which store arrays as values
	 */

	private int minElements;
	/**
	 * Null means there is no upper bound on the row count; minElements defaults to 0 when no "min"
	 * attribute is given.
	 */
	private Integer maxElements;
	// No initializers: readFromParcel runs inside the super constructor and they would clear it.
	private ParameterList prototype;
	/**
	 * Null means no value was set, which is not the same as an empty list (see hasValue).
	 */
	private List<ParameterList> value;

	public List<ParameterList> getValue() {
		return this.value;
	}

	/**
	 * @throws MessageException
	 */
	public LongParameter getLengthParameter() throws MessageException {

		// The length declaration repeats this array's bounds, so the returned parameter checks a
		// count the same way. For example, min 1, max 3 and two rows give a parameter named
		// "<name>.length" holding 2.
		int min = this.getMinElements();
		Integer max = this.getMaxElements();

		HashMap<String, String> lengthDeclaration = new HashMap<>();
		lengthDeclaration.put("type", "int");
		lengthDeclaration.put("min", String.valueOf(min));
		if (max != null) {
			lengthDeclaration.put("max", String.valueOf(max));
		}

		LongParameter result = new LongParameter(lengthDeclaration);
		result.setName(this.getName() + ".length");
		result.parseAttributes();

		if (this.getValue() != null) {
			// LongParameter.setValue checks the size against the min and max put in the
			// declaration above. Without a value here, the result is left without a value.
			result.setValue(this.getValue().size());
		}

		return result;
	}

	/**
	 * Provide the {@link ValueMap}[] with the values of the array which
	 * overrides other values
	 *
	 * @throws MessageException
	 */
	@Override
	public Parameter setValue(final Object _arrays) throws MessageException {
		// Attributes are parsed first, so the bounds checks below use the current "min" and "max"
		// attributes.
		this.parseAttributes();

		// A null argument leaves any earlier value in place and returns without any checks.
		if (_arrays != null) {
			// A prototype must be set through setPrototype before any non-null value is accepted.
			if (!isInitialized()) {
				throw new PlainMessageException("ArrayParameter not initialized");
			} else if (!(_arrays instanceof ValueMap[])) {
				throw new ParameterTypeException("ArrayList<ParameterSet>", _arrays.getClass().getSimpleName());
			} else {
				ValueMap[] arrays = (ValueMap[]) _arrays;
				// For example, with min 2 a one-element array is rejected with this message.
				if (arrays.length < this.getMinElements()) {
					throw new SimpleMessageException(this.getName() + " cannot have less than " + this.getMinElements() + " elements but received only " + arrays.length + " elements");
				} else if (maxElements != null && arrays.length > this.getMaxElements()) {
					throw new SimpleMessageException(this.getName() + " cannot have more than " + this.getMaxElements() + " elements but received " + arrays.length + " elements");
				} else {

					this.value = new ArrayList<ParameterList>();

					for (ValueMap array : arrays) {
						ParameterList item = new ParameterList();
						// Each row gets fresh duplicates of the prototype parameters, so rows
						// share no parameter objects with the prototype or with each other.
						for (int j = 0; j < this.prototype.size(); j++) {
							item.add(this.prototype.get(j).duplicate());
						}

						// The row and its map are handed to Parameter.initParameters before the
						// row is added.
						Parameter.initParameters(item, array);

						this.value.add(item);
					}
				}
			}
		}

		return this;
	}

	public boolean isInitialized() {
		return this.prototype != null;
	}

	@Override
	public Parameter parseAttributes() {

		// Integer.valueOf throws NumberFormatException for non-numeric text; a missing key leaves
		// the current field unchanged.
		if (this.getAttributes().containsKey("max")) {
			this.setMaxElements(Integer.valueOf(this.getAttributes().get("max")));
		}

		if (this.getAttributes().containsKey("min")) {
			this.setMinElements(Integer.valueOf(this.getAttributes().get("min")));
		}
		return this;
	}

	@Override
	public Parameter duplicate() throws MessageException {
		// The copy shares the same prototype list by reference; each element is duplicated.
		ArrayParameter result = (ArrayParameter) new ArrayParameter(attributes).setPrototype(this.prototype).setName(name).setOptional(isOptional).setOrder(order).parseAttributes();
		// Because parseAttributes runs on the copy, its bounds come from the attributes, not from
		// setMinElements or setMaxElements calls. The rows are deep-copied through each
		// parameter's duplicate, so they skip the checks in setValue.
		if (this.value != null) {
			result.value = new ArrayList<ParameterList>();
			for (ParameterList element : this.value) {
				ParameterList item = new ParameterList();
				for (Parameter parameter : element) {
					item.add(parameter.duplicate());
				}
				result.value.add(item);
			}
		}

		return result;
	}

	public ArrayParameter setPrototype(ParameterList prototype) {
		this.prototype = prototype;
		return this;
	}

	public ParameterList getPrototype() {
		return prototype;
	}

	@Override
	public boolean hasValue() {
		// With min 0 an empty list counts as a value; otherwise at least one row is needed. For
		// example, min 1 with an empty list gives false.
		if (this.minElements == 0) {
			return this.value != null;
		}
		return this.value != null && this.value.size() > 0;
	}

	public Integer getMaxElements() {
		return this.maxElements;
	}

	public void setMaxElements(int max) {
		this.maxElements = max;
	}

	public int getMinElements() {
		return this.minElements;
	}

	public int getElementsCount() {
		return this.value != null ? this.value.size() : 0;
	}

	public void setMinElements(int min) {
		this.minElements = min;
	}

	public ArrayParameter(HashMap<String, String> attributes) {
		super(attributes);
	}

	public ArrayParameter(Parcel in) {
		super(in);
	}

	@Override
	protected void readFromParcel(Parcel source, int apiVersion) {
		super.readFromParcel(source, apiVersion);
		this.minElements = source.readInt();
		// readValue matches writeValue, so a null maxElements comes back as null.
		this.maxElements = (Integer) source.readValue(Integer.class.getClassLoader());
		if (source.readByte() != 0) {
			this.prototype = new ParameterList();
			source.readList(this.prototype, Parameter.class.getClassLoader());
		}
		// A count of -1 means the value was null, while 0 means an empty list.
		int count = source.readInt();
		if (count >= 0) {
			this.value = new ArrayList<ParameterList>();
			for (int i = 0; i < count; i++) {
				ParameterList item = new ParameterList();
				source.readList(item, Parameter.class.getClassLoader());
				this.value.add(item);
			}
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags, int apiVersion){
		super.writeToParcel(dest, flags, apiVersion);
		dest.writeInt(this.minElements);
		dest.writeValue(this.maxElements);
		// The write order here must match readFromParcel field by field, or every later read is
		// misaligned.
		dest.writeByte((byte)(this.prototype != null ? 1 : 0));
		if (this.prototype != null) {
			dest.writeList(this.prototype);
		}
		dest.writeInt(this.value != null ? this.value.size() : -1);
		if (this.value != null) {
			for (ParameterList item : this.value) {
				dest.writeList(item);
			}
		}
	}

}
