/*
 * The abstract base for error events. Its constructor copies a numeric code and a message into
 * fields inherited from CancelableEvent.
 */
package unnamed;

/**
 * Error Event
 */
@SuppressWarnings({"UnusedDeclaration"})
public abstract class ErrorEvent extends CancelableEvent {

    // Sets the inherited code and message that toString prints as "code: message".
    public ErrorEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
