/*
 * Parcelable.Creator that reads each DayTimeParameter back from a Parcel with its Parcel
 * constructor and supplies typed DayTimeParameter arrays of a given length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.request.parameter.DayTimeParameter;

public final class DayTimeParameterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new DayTimeParameter(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DayTimeParameter[size];
    }
}
