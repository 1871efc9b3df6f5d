package unnamed;

/**
 * Holds the log tag shared by the forecast request handlers.
 */
public abstract class LogTags {
    /**
     * The private constructor on an abstract class prevents any instance.
     */
    private LogTags() {}

    /**
     * Class.toString() yields "class unnamed.LogTags", not the bare class name.
     */
    public final static String TAG = LogTags.class.toString();

}
