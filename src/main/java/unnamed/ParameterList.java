/*
 * ArrayList of Parameter that can sort itself ascending by each parameter's order field and copy
 * itself into a Parameter array sized to its contents.
 */
package unnamed;

import com.belveren.common.model.request.parameter.Parameter;

import java.util.ArrayList;
import java.util.Collections;

public final class ParameterList extends ArrayList<Parameter> {
    public final void orderParameters() {
        Collections.sort(this, new ParameterOrderComparator());
    }

    public final Parameter[] toParameterArray() {
        Parameter[] parameterArr = new Parameter[size()];
        toArray(parameterArr);
        return parameterArr;
    }
}
