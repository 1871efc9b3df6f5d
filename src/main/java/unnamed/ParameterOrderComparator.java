/*
 * Orders Parameter objects by their order field, lowest first; both arguments must be Parameter
 * instances.
 */
package unnamed;

import com.belveren.common.model.request.parameter.Parameter;

import java.util.Comparator;

public final class ParameterOrderComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ((Parameter) first).order - ((Parameter) second).order;
    }
}
