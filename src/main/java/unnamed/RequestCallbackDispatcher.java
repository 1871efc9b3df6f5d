package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;

/**
 * Routes framework callbacks for one ServiceRequest to its handlers. Each handler may be null and
 * is then skipped. Every callback returns false whatever the handlers return.
 */
final class RequestCallbackDispatcher implements RequestHandler {

    private ServiceRequest owner;

    RequestCallbackDispatcher(ServiceRequest owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onRequestReceived(Context context, Request request) {
        if (owner.sentHandler != null) {
            // Runs when the request is received, before any response.
            owner.sentHandler.onRequest(context, request);
        }
        return false;
    }

    @Override
    public final boolean onResponseReceived(Context context, Response response) {
        // status codes above 1 are reported as errors
        if (response.getStatusCode() <= 1) {
            // Codes of 1 and below, negatives included, go to the success handler, which holds
            // the response parsing.
            if (owner.successHandler != null) {
                owner.successHandler.onResponse(context, response, response.getRequest());
            }
        } else {
            if (owner.errorHandler != null) {
                owner.errorHandler.onResponseError(context, response.getRequest(), response,
                        response.getStatusCode(), response.getStatusMessage());
            }
        }
        return false;
    }

    @Override
    public final boolean onRequestRejected(Context context, Request request) {
        boolean filter = true;
        if (owner.errorHandler != null) {
            boolean appCallback = true;
            // Only for status -13 can onRequestTimeout suppress the error callback, by returning
            // true. Every other status, -22 included, reaches onRequestError.
            if (request.getRequestStatusCode() == -13) {
                if (owner.errorHandler.onRequestTimeout(context, request)) {
                    appCallback = false;
                }
            }
            if (appCallback && request.getRequestStatusCode() == -22) {
                filter = true;
            } else {
                filter = appCallback;
            }
            if (filter) {
                owner.errorHandler.onRequestError(context, request, request.getRequestStatusCode
                        (), request.getRequestStatusMessage());
            }
        }
        return false;
    }
}
