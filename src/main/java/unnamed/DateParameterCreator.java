/*
 * Parcelable.Creator that recreates a DateParameter from a Parcel through its Parcel constructor
 * and allocates DateParameter arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.request.parameter.DateParameter;

public final class DateParameterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new DateParameter(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DateParameter[size];
    }
}
