/*
 * Parcelable.Creator that recreates an EnumParameter from a Parcel with its Parcel constructor and
 * supplies typed EnumParameter arrays of a given length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.request.parameter.EnumParameter;

public final class EnumParameterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new EnumParameter(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new EnumParameter[size];
    }
}
