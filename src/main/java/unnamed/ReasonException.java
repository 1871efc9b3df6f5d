/*
 * getMessage returns exactly the reason string it was built with.
 */
package unnamed;

public final class ReasonException extends MessageException {
	private String reason;

	public ReasonException(final String reason) {
		this.reason = reason;
	}

	@Override
	public final String getMessage() {
		return this.reason;
	}
}
