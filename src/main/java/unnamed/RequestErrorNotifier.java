/*
 * Error handler for detail requests that reports failures as sticky events, each carrying its code
 * and message. onRequestError, reached when a request is rejected, posts ServerErrorEvent;
 * onResponseError, reached for status codes above 1, posts NetworkErrorEvent.
 */
package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;

import de.greenrobot.event.EventBus;

public final class RequestErrorNotifier extends RequestCallbackAdapter {

    @Override
    public final boolean onRequestError(Context context, Request request, int errorCode, String
            errorMessage) {
        EventBus.getDefault().postSticky(new ServerErrorEvent(errorCode, errorMessage));
        return true;
    }

    @Override
    public final boolean onResponseError(Context context, Request request, Response response,
                                         int statusCode, String statusMessage) {
        EventBus.getDefault().postSticky(new NetworkErrorEvent(statusCode, statusMessage));
        return true;
    }
}
