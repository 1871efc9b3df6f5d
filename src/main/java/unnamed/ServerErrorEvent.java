package unnamed;

/**
 * Server Error Event
 */
@SuppressWarnings({"UnusedDeclaration"})
public final class ServerErrorEvent extends ErrorEvent {

    // Passes the code and message unchanged into the ErrorEvent fields.
    public ServerErrorEvent(int code, String message) {
        super(code, message);
    }

}
