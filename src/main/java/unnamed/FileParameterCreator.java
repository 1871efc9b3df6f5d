/*
 * Parcelable.Creator that rebuilds a FileParameter from a Parcel through its Parcel constructor
 * and allocates FileParameter arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.request.parameter.FileParameter;

public final class FileParameterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new FileParameter(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FileParameter[size];
    }
}
