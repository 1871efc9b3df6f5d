package unnamed;

/**
 * Server Error Event
 */
@SuppressWarnings({"UnusedDeclaration"})
public final class ServerErrorEvent extends ErrorEvent2 {

    // Passes the code and message unchanged into the ErrorEvent2 fields.
    public ServerErrorEvent(int code, String message) {
        super(code, message);
    }

}
