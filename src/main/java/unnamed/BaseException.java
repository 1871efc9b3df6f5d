/*
 * Checked exception base; its four constructors pass message and cause unchanged to Exception and
 * add no state.
 */
package unnamed;

public class BaseException extends Exception {
	public BaseException() {
	}

	public BaseException(final String message) {
		super(message);
	}

	public BaseException(final Throwable cause) {
		super(cause);
	}

	public BaseException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
