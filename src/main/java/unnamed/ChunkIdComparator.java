/*
 * Orders chunks by ascending chunk id; ChunkGroup uses it before concatenating content.
 */
package unnamed;

import com.belveren.marshall.model.Chunk;

import java.util.Comparator;

final class ChunkIdComparator implements Comparator {
   @Override
   public final int compare(Object x, Object y) {
      Chunk thisChunk = (Chunk) x;
      Chunk thatChunk = (Chunk) y;
      return thisChunk.getChunkId() - thatChunk.getChunkId();
   }
}
