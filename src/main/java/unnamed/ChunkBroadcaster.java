/*
 * Sends a broadcast whose extras may be too large for one intent by splitting them into pieces.
 * broadcastIntent serializes the extras through splitBundle and sends one copy of the intent per
 * piece. Each copy carries a single Chunk under ChunkConstants.chunkExtraKey instead of the
 * original extras. Intents with no extras go out unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import com.belveren.marshall.model.Chunk;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class ChunkBroadcaster {
   public Context context;

   public ChunkBroadcaster(Context context) {
      this.context = context;
   }

   public final void broadcastIntent(Intent intent) {
      Bundle extras = intent.getExtras();
      // Only non-empty extras are split, which also means withBundleExtras never sees null extras.
      if (extras != null && !extras.isEmpty()) {
         for (Bundle chunkBundle : splitBundle(extras)) {
            context.sendBroadcast(withBundleExtras(intent, chunkBundle));
         }
      } else {
         context.sendBroadcast(intent);
      }
   }

   public static Intent withBundleExtras(Intent original, Bundle withExtras) {
      Intent newIntent = new Intent(original);
      // Every original extra is stripped from the copy, so each broadcast carries only its chunk
      // bundle while action, package and other intent fields are kept.
      for (String key : newIntent.getExtras().keySet()) {
         newIntent.removeExtra(key);
      }
      newIntent.putExtras(withExtras);
      return newIntent;
   }

   // Serializes the bundle, Base64-encodes it and splits the text into chunks sharing one group id
   public static List<Bundle> splitBundle(Bundle bundle) {
      BundleWrapper bundleWrapper = new BundleWrapper(bundle);
      Parcel parcel = Parcel.obtain();
      // Wrapping first sets the bundle's class loader, before the bundle is written to the parcel.
      bundleWrapper.bundle.writeToParcel(parcel, 0);
      byte[] parcelBytes = parcel.marshall();
      parcel.recycle();
      final int maxChunkSize = ChunkConstants.maxChunkSize;
      String currentString = Base64.encodeToString(parcelBytes, Base64.DEFAULT);
      List<String> chunkStrings = new ArrayList<>();
      // Cuts while more than maxChunkSize characters remain. With 50000 and a 120000-character
      // string, the pieces are 50000, 50000 and 20000, and a string of exactly 50000 stays one
      // piece. Line breaks added by Base64.DEFAULT count toward the length.
      while (currentString.length() > maxChunkSize) {
         chunkStrings.add(currentString.substring(0, maxChunkSize));
         currentString = currentString.substring(maxChunkSize);
      }
      chunkStrings.add(currentString);
      int chunkId = 0;
      List<Bundle> newBundles = new ArrayList<>();
      // One random id is shared by all pieces of this bundle. Chunk ids run from 0 to n-1, and
      // each piece also carries the total n.
      long groupId = new Random().nextLong();
      for (String content : chunkStrings) {
         Bundle chunkBundle = new Bundle();
         chunkBundle.putParcelable(ChunkConstants.chunkExtraKey, new Chunk(chunkId, chunkStrings.size(), groupId, content));
         newBundles.add(chunkBundle);
         chunkId += 1;
      }
      return newBundles;
   }
}
