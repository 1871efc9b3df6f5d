/*
 * Collects the chunks of one group and rebuilds their text. add rejects a chunk equal to one
 * already held, so isComplete's count check is not fooled by repeats.
 */
package unnamed;

import com.belveren.marshall.model.Chunk;

import java.util.ArrayList;
import java.util.Collections;

public final class ChunkGroup extends ArrayList<Chunk> {
   private int groupSize;

   public ChunkGroup(int groupSize) {
      this.groupSize = groupSize;
   }

   public final boolean isComplete() {
      return this.size() == this.groupSize;
   }

   public final String getCompleteContent() {
      // Sorts in place by chunk id. With size 3 and arrivals 2, 0, 2, 1, the second 2 is rejected,
      // isComplete turns true, and the content is joined in the order 0, 1, 2.
      Collections.sort(this, new ChunkIdComparator());
      StringBuilder contentBuilder = new StringBuilder();
      for (Chunk chunk : this) {
         contentBuilder.append(chunk.getContent());
      }
      return contentBuilder.toString();
   }

   @Override
   public final boolean add(Chunk chunk) {
      if (this.contains(chunk)) {
         return false;
      } else {
         return super.add(chunk);
      }
   }

   @Override
   public final boolean contains(Object object) {
      if (object instanceof Chunk) {
         Chunk left = (Chunk) object;
         for (Chunk right : this) {
            if (right != null && right.equals(left)) {
               return true;
            }
         }
         return false;
      } else {
         return super.contains(object);
      }
   }
}
