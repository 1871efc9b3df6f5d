/*
 * Describes one operation as parcelable data: its numeric id, its name, whether a response is
 * expected, and the ordered request and response Parameter lists. Callers build it with chained
 * setters and add calls. Parcelling works as in the other models here: the Parcel constructor lets
 * the superclass call readFromParcel, and the read order must mirror writeToParcel.
 * containFileParameterInRequest walks nested array parameters recursively to find file values.
 */
package com.belveren.common.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.VersionnableParcelable;
import com.belveren.common.model.request.parameter.ArrayParameter;
import com.belveren.common.model.request.parameter.FileParameter;
import com.belveren.common.model.request.parameter.Parameter;

import java.util.ArrayList;
import java.util.List;

import unnamed.OperationCreator;
import unnamed.ParameterList;

public class Operation extends VersionnableParcelable<Operation> {
    private int id;
    private String name;
    private boolean isResponseRequired;

    // No initializers: readFromParcel runs inside the super constructor and they would clear it.
    private ArrayList<Parameter> requestParameters;
    private ArrayList<Parameter> responseParameters;

    /**
     * The creator argument is unused; it only opens the private Parcel constructor to the creator
     * class.
     */
    public Operation(Parcel in, OperationCreator creator) {
        this(in);
    }

    /**
     * The lists start empty so the add methods and the counters work at once; a response is
     * expected by default.
     */
    public Operation() {
        isResponseRequired = true;
        requestParameters = new ArrayList<>();
        responseParameters = new ArrayList<>();
    }

    private Operation(Parcel in) {
        super(in);
    }

    public int getOperationId() {
        return id;
    }

    public Operation setOperationId(int id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public Operation setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isResponseRequired() {
        return isResponseRequired;
    }

    public Operation setResponseRequired(boolean responseRequired) {
        isResponseRequired = responseRequired;
        return this;
    }

    public ArrayList<Parameter> getRequestParameters() {
        return requestParameters;
    }

    public boolean containFileParameterInRequest() {
        return containFileParameter(requestParameters);
    }

    /**
     * Returns true for the first FileParameter with a non-null value. ArrayParameter values are
     * searched one sub-list at a time, to any depth. For example, an array whose second row holds
     * a file with a value returns true, while a file parameter with a null value is skipped.
     */
    private boolean containFileParameter(List<Parameter> params) {
        for (Parameter p : params) {
            if (p instanceof FileParameter) {
                if (((FileParameter) p).getValue() != null) {
                    return true;
                }
            } else if (p instanceof ArrayParameter) {
                ArrayParameter array = (ArrayParameter) p;
                // An array with no rows has nothing to search, so the loop moves on to the next
                // parameter.
                if (array.getValue() == null) {
                    continue;
                }

                for (ParameterList subList : array.getValue()) {
                    if (containFileParameter(subList)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public Parameter getRequestParameterByIndex(int index) {
        return this.requestParameters.get(index);
    }

    public Operation addRequestParameter(Parameter param) {
        this.requestParameters.add(param);
        return this;
    }

    public Operation addAllRequestParameters(ArrayList<Parameter> params) {
        this.requestParameters.addAll(params);
        return this;
    }

    public ArrayList<Parameter> getResponseParameters() {
        return responseParameters;
    }

    public Parameter getResponseParameterByIndex(int index) {
        return responseParameters.get(index);
    }

    public Operation addResponseParameter(Parameter param) {
        this.responseParameters.add(param);
        return this;
    }

    public Operation addAllResponseParameters(ArrayList<Parameter> params) {
        this.responseParameters.addAll(params);
        return this;
    }

    /**
     * True as soon as any response parameter is declared, whether it is optional or not.
     */
    public boolean haveResponse() {
        return responseParameters.size() > 0;
    }

    /**
     * Counts only response parameters, not request ones; for example, three response parameters
     * with one optional give 2.
     */
    public int getMandatoryParamterCount() {
        int mandatoryParameterCount = 0;
        for (Parameter p : responseParameters) {
            mandatoryParameterCount += (p.isOptional() ? 0 : 1);
        }
        return mandatoryParameterCount;
    }

    @Override
    protected void readFromParcel(Parcel in, int apiVersion) {
        // The read order is id, request parameters, name, response parameters, flag, which is
        // exactly the order writeToParcel uses.
        id = in.readInt();

        requestParameters = new ArrayList<Parameter>();
        // readArray returns Object[], so each element is cast back to Parameter; Parameter's class
        // loader is passed so the concrete subclasses can be rebuilt.
        for (Object param : in.readArray(Parameter.class.getClassLoader())) {
            requestParameters.add((Parameter) param);
        }
        name = in.readString();

        Object[] objects = in.readArray(Parameter.class.getClassLoader());
        responseParameters = new ArrayList<Parameter>();
        for (Object param : objects) {
            this.responseParameters.add((Parameter) param);
        }
        isResponseRequired = in.readInt() == 1;
    }

    @Override
    protected void writeToParcel(Parcel dest, int flags, int version) {
        dest.writeInt(this.id);

        // The lists are written as arrays, which is what the readArray calls in readFromParcel
        // expect.
        dest.writeArray(requestParameters.toArray());

        dest.writeString(this.name);

        dest.writeArray(this.responseParameters.toArray());

        dest.writeInt(isResponseRequired ? 1 : 0);
    }

    public static final Parcelable.Creator<Operation> CREATOR = new OperationCreator();
}
