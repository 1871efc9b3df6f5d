/*
 * Shared chunking settings: the maximum characters per chunk and the extra key that holds each
 * chunk.
 */
package unnamed;

public final class ChunkConstants {
   public static int maxChunkSize = 50000;
   public static String chunkExtraKey = "com.belveren.extras.chunk";
}
