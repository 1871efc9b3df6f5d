/*
 * Request error fixed to code -13, which ErrorDialogHelper shows as a timed-out dialog.
 */
package unnamed;

import com.belveren.common.model.request.Request;

public final class RequestTimeoutException extends RequestErrorException {
	public RequestTimeoutException(final Request request) {
		super(request, -13, "Request timed out");
	}
}
