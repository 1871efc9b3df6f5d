/*
 * Process-wide singleton holding chunk groups in a public map keyed by Long group id; callers add
 * and remove entries directly.
 */
package unnamed;

import java.util.HashMap;

public final class ChunkGroupRegistry {
   private static ChunkGroupRegistry INSTANCE = new ChunkGroupRegistry();
   public HashMap<Long, ChunkGroup> groups = new HashMap<>();

   private ChunkGroupRegistry() {
   }

   public static ChunkGroupRegistry getInstance() {
      return INSTANCE;
   }
}
