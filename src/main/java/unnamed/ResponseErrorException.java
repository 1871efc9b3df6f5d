/*
 * Checked exception tied to a Response rather than a Request; it keeps the error code and text
 * apart and joins them as the message, as "code: text".
 */
package unnamed;

import com.belveren.common.model.request.Response;

public final class ResponseErrorException extends BaseException {
	private final Response response;
	private final int errorCode;
	private final String errorMessage;

	public ResponseErrorException(final Response response, final int errorCode, final String errorMessage) {
		super(errorCode + ": " + errorMessage);
		this.response = response;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public final Response getResponse() {
		return this.response;
	}

	public final int getErrorCode() {
		return this.errorCode;
	}

	public final String getErrorMessage() {
		return this.errorMessage;
	}
}
