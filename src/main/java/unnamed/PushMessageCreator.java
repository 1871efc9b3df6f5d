/*
 * Parcelable.Creator that rebuilds a PushMessage from a Parcel through its Parcel constructor and
 * allocates PushMessage arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.request.PushMessage;

public final class PushMessageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new PushMessage(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PushMessage[size];
    }
}
