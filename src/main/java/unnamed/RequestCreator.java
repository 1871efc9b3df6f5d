/*
 * Parcelable.Creator that recreates a Request from a Parcel with its Parcel constructor and
 * supplies typed Request arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.request.Request;

public final class RequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Request(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Request[size];
    }
}
