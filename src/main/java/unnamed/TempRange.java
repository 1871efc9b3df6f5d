package unnamed;

/**
 * Immutable low and high values, fixed when the object is built.
 */
public final class TempRange {
    public final int low;
    public final int high;

    public TempRange(String value, int low, int extra1, int extra2, int extra3, int high) {
        this.low = low;
        this.high = high;
    }
}
