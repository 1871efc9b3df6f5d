/*
 * Parcelable.Creator that rebuilds a Response from a Parcel through its Parcel constructor and
 * allocates Response arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.request.Response;

public final class ResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Response(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Response[size];
    }
}
