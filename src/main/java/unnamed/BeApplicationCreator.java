/*
 * Parcelable creator that rebuilds a BeApplication from a Parcel through its two-argument
 * constructor with null, and allocates BeApplication arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.request.BeApplication;

public final class BeApplicationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BeApplication(parcel, null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BeApplication[size];
    }
}
