/*
 * Parcelable creator that rebuilds an Enumeration from a Parcel through its two-argument
 * constructor with null, and allocates Enumeration arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.Enumeration;

public final class EnumerationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Enumeration(parcel, null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Enumeration[size];
    }
}
