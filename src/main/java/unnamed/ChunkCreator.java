/*
 * Parcelable creator that rebuilds Chunk objects from a parcel through Chunk's Parcel constructor
 * and sizes Chunk arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.belveren.marshall.model.Chunk;

public final class ChunkCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel source) {
      return new Chunk(source);
   }

   @Override
   public final Object[] newArray(int size) {
      return new Chunk[size];
   }
}
