/*
 * Warning event that passes an error code and message to WarningEvent unchanged.
 */
package unnamed;

/**
 * Network Error Event
 */
public final class NetworkErrorEvent extends WarningEvent {

    public NetworkErrorEvent(int error, String message) {
        super(error, message);
    }

}
