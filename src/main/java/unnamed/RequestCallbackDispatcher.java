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
        if (owner.successHandler != null) {
            // In CityWeatherRequests this slot holds the "sent" handlers, so it runs when the
            // request is received, before any response.
            owner.successHandler.onRequest(context, request);
        }
        return false;
    }

    @Override
    public final boolean onResponseReceived(Context context, Response response) {
        // status codes above 1 are reported as errors
        if (response.getStatusCode() <= 1) {
            // Codes of 1 and below, negatives included, go to the progress handler, which holds
            // the response parsing.
            if (owner.progressHandler != null) {
                owner.progressHandler.onResponse(context, response, response.getRequest());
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
            // Only for status -13 can onRequestStart suppress the error callback, by returning
            // true. Every other status, -22 included, reaches onRequestError.
            if (request.getRequestStatusCode() == -13) {
                if (owner.errorHandler.onRequestStart(context, request)) {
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
