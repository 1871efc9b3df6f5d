/*
 * Returns the message given at construction from its own field, not from the parent's.
 */
package unnamed;

public final class PlainMessageException extends MessageException {
	private String message;

	public PlainMessageException(final String message) {
		this.message = message;
	}

	@Override
	public final String getMessage() {
		return this.message;
	}
}
