/*
 * Adapter with no-op callbacks for request timeout, request error and response error. Each returns
 * false, so subclasses override only the cases they handle.
 */
package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;

public abstract class RequestCallbackAdapter {

    public boolean onRequestTimeout(Context context, Request request) {
        return false;
    }

    public boolean onRequestError(Context context, Request request, int errorCode, String message) {
        return false;
    }

    public boolean onResponseError(Context context, Request request, Response response, int errorCode, String message) {
        return false;
    }

}
