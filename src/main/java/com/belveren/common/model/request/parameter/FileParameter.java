/*
 * Holds a file request parameter as a java.io.File, accepting a File or a path string and
 * rejecting paths that are existing directories. parseAttributes reads optional "min_len" and
 * "max_len" limits. getNameParameter turns those limits and the file's name into a StringParameter
 * so the name can be checked as a string. In a parcel the file travels as its absolute path after
 * a presence byte.
 */
package com.belveren.common.model.request.parameter;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.HashMap;

import unnamed.FileParameterCreator;
import unnamed.MessageException;
import unnamed.ParameterTypeException;
import unnamed.SimpleMessageException;

public class FileParameter extends Parameter<FileParameter> {
	public static final Parcelable.Creator<FileParameter> CREATOR = new FileParameterCreator();

	/**
	 * Used for parameters which store file paths
	 */

	private Integer minLength;
	private Integer maxLength;
	private File value;

	@Override
	public Parameter setValue(Object value) throws MessageException {
		if (value instanceof File) {
			// isDirectory is false for a path that does not exist, so missing files are accepted
			// and only existing directories are refused.
			if (((File) value).isDirectory()) {
				throw new SimpleMessageException(this.getName() + " cannot be a directory");
			}
			//Absolute path is never resolved automatically in the given path
			this.value = (File) value;
		} else if (value instanceof String) {
			// A string becomes a File without any checks beyond the directory test, so relative
			// paths are kept relative.
			File _file = new File((String) value);
			if (_file.isDirectory()) {
				throw new SimpleMessageException(this.getName() + " cannot be a directory");
			}

			//Absolute path is never resolved automatically in the given path
			this.value = _file;

		} else {
			throw new ParameterTypeException("file, string", value.getClass().getSimpleName());
		}
		return this;
	}

	/**
	 * getNameParameter() : StringParameter<br/>
	 *
	 * @throws MessageException
	 */
	public StringParameter getNameParameter() throws MessageException {
		HashMap<String, String> pd = new HashMap<>();
		pd.put("type", "string");
		if (this.minLength != null) {
			// These keys match the ones this class's parseAttributes reads, so the limits are
			// passed to the StringParameter unchanged.
			pd.put("min_len", String.valueOf(minLength));
		}
		if (this.maxLength != null) {
			pd.put("max_len", String.valueOf(maxLength));
		}
		StringParameter result = new StringParameter(pd);
		result.setName(this.getName());
		result.parseAttributes();

		if (this.getValue() != null) {
			// Only the last path segment is checked; for example, "dir/report.pdf" gives
			// "report.pdf".
			result.setValue(this.getValue().getName());
		}
		return result;
	}

	public Integer getMinLength() {
		return minLength;
	}

	public void setMinLength(Integer minLength) {
		this.minLength = minLength;
	}

	public Integer getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public File getValue() {
		return value;
	}

	public FileParameter(HashMap<String, String> attributes) {
		super(attributes);
	}

	@Override
	public Parameter parseAttributes() {
		if (this.getAttributes().containsKey("min_len")) {
			this.setMinLength(Integer.parseInt(this.getAttributes().get("min_len")));
		}
		if (this.getAttributes().containsKey("max_len")) {
			this.setMaxLength(Integer.parseInt(this.getAttributes().get("max_len")));
		}

		return this;
	}

	@Override
	public Parameter duplicate() throws MessageException {
		Parameter result = new FileParameter(attributes)
				.setName(name)
				.setOptional(isOptional)
				.setOrder(order)
				.parseAttributes();
		if (this.value != null) {
			// The copy goes through setValue again, so the directory check runs again and fails if
			// the path has since become a directory.
			result.setValue(this.value);
		}
		return result;
	}

	@Override
	public boolean hasValue() {
		return this.value != null;
	}

	public FileParameter(Parcel in) {
		super(in);
	}

	@Override
	protected void readFromParcel(Parcel source, int apiVersion) {
		super.readFromParcel(source, apiVersion);
		if(source.readByte() != 0){
			// The path read back is the absolute one, so a relative value comes back resolved
			// against the working directory at write time.
			this.value = new File(source.readString());
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags, int apiVersion){
		super.writeToParcel(dest, flags, apiVersion);
		dest.writeByte((byte)(this.hasValue() ? 1 : 0));
		if(this.value != null){
			// getAbsolutePath resolves a relative path against the process's current directory
			// when the parcel is written.
			dest.writeString(this.value.getAbsolutePath());
		}
	}
}
