/*
 * Returns the message given at construction from its own field; the parent's field stays null.
 */
package unnamed;

public final class SimpleMessageException extends MessageException {
	private String message;

	public SimpleMessageException(final String message) {
		this.message = message;
	}

	@Override
	public final String getMessage() {
		return this.message;
	}
}
