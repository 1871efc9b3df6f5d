/*
 * Exception whose message lives in its own field; getMessage returns it, so it is null unless set
 * through newInstance.
 */
package unnamed;

public class MessageException extends Exception {
	private String message;

	public MessageException() {
	}

	public static MessageException newInstance(final String message) {
		MessageException e = new MessageException();
		e.message = message;
		return e;
	}

	@Override
	public String getMessage() {
		return this.message;
	}
}
