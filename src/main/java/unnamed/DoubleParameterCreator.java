/*
 * Parcelable.Creator that rebuilds a DoubleParameter from a Parcel through its Parcel constructor
 * and allocates DoubleParameter arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.request.parameter.DoubleParameter;

public final class DoubleParameterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new DoubleParameter(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DoubleParameter[size];
    }
}
