/*
 * Abstract cancelable event whose constructor stores the given code and message in the inherited
 * fields.
 */
package unnamed;

/**
 * Warning Event
 */
@SuppressWarnings({"UnusedDeclaration"})
public abstract class WarningEvent extends CancelableEvent {

    public WarningEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
