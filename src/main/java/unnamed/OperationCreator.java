/*
 * Parcelable.Creator for Operation that reads each object with the two-argument Parcel
 * constructor, passing null second, and allocates typed Operation arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.request.Operation;

public final class OperationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Operation(parcel, null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Operation[size];
    }
}
