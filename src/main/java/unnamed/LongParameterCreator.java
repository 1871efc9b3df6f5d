/*
 * Parcelable.Creator that reads each LongParameter back from a Parcel with its Parcel constructor
 * and supplies typed LongParameter arrays of a given length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.request.parameter.LongParameter;

public final class LongParameterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new LongParameter(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LongParameter[size];
    }
}
