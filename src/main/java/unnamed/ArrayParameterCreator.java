/*
 * Parcelable.Creator that rebuilds an ArrayParameter from a Parcel through its Parcel constructor
 * and allocates ArrayParameter arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.request.parameter.ArrayParameter;

public final class ArrayParameterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ArrayParameter(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ArrayParameter[size];
    }
}
