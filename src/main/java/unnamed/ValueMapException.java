/*
 * Unchecked exception thrown by the ValueMap conversion helpers, carrying only a message string.
 */
package unnamed;

public class ValueMapException extends RuntimeException {

    private final String message;

    public ValueMapException(String message) {
        this.message = message;
    }

    /**
     * Copies only the message; the wrapped exception is not kept as the cause.
     */
    public ValueMapException(Exception e) {
        this.message = e.getMessage();
    }

    @Override
    public String getMessage() {
        return message;
    }
}
