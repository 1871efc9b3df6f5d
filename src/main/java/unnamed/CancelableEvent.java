/*
 * Base bus event with a code and a message whose delivery can be cancelled once through EventBus;
 * toString joins them as "code: message".
 */
package unnamed;

import de.greenrobot.event.EventBus;

/**
 * Cancelable Event
 */
public abstract class CancelableEvent {

    /**
     * Code
     */
    public int code;

    /**
     * Message
     */
    public String message;

    /**
     * Cancelled
     */
    private boolean cancelled = false;

    /**
     * Cancel Delivery
     */
    public final void cancelDelivery() {
        // The flag turns repeated calls into no-ops, so the bus cancel runs at most once per
        // instance.
        if (!cancelled) {
            cancelled = true;
            EventBus.getDefault().cancelEventDelivery(this);
        }
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }

}
