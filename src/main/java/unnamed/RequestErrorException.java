/*
 * Checked exception tied to a failed Request; it keeps the code and text apart and joins them as
 * the message, so -13 with "Request timed out" gives "-13: Request timed out".
 */
package unnamed;

import com.belveren.common.model.request.Request;

public class RequestErrorException extends BaseException {
	private final Request request;
	private final int errorCode;
	private final String errorMessage;

	public RequestErrorException(final Request request, final int errorCode, final String errorMessage) {
		super(errorCode + ": " + errorMessage);
		this.request = request;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public Request getRequest() {
		return this.request;
	}

	public int getErrorCode() {
		return this.errorCode;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}
}
