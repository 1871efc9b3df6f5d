/*
 * Parcelable.Creator that rebuilds a TimestampParameter from a Parcel through its Parcel
 * constructor and allocates TimestampParameter arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.request.parameter.TimestampParameter;

public final class TimestampParameterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new TimestampParameter(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TimestampParameter[size];
    }
}
