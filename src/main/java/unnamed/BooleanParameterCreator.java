/*
 * Parcelable.Creator that reads each BooleanParameter back from a Parcel with its Parcel
 * constructor and supplies typed BooleanParameter arrays of a given length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.request.parameter.BooleanParameter;

public final class BooleanParameterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BooleanParameter(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BooleanParameter[size];
    }
}
