/*
 * Parcelable.Creator that reads each StringParameter back from a Parcel with its Parcel
 * constructor and supplies typed StringParameter arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.common.model.request.parameter.StringParameter;

public final class StringParameterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new StringParameter(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringParameter[size];
    }
}
