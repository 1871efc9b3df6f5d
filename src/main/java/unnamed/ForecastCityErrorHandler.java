/*
 * Turns forecast-request failures into sticky ForecastCityEvent error events. A rejected request
 * becomes RequestFailedEvent with its error code, and a response whose status is above 1 becomes
 * ResponseErrorEvent. Because the events are sticky, a subscriber that registers later still
 * receives the last failure.
 */
package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;
import com.belveren.weather.event.ForecastCityEvent;

import de.greenrobot.event.EventBus;

public final class ForecastCityErrorHandler extends RequestCallbackAdapter {

    @Override
    public final boolean onRequestError(Context context, Request request, int errorCode,
                                        String errorMessage) {
        EventBus.getDefault().postSticky(new ForecastCityEvent.RequestFailedEvent(errorCode,
                errorMessage));
        return true;
    }

    @Override
    public final boolean onResponseError(Context context, Request request, Response response,
                                         int statusCode, String statusMessage) {
        EventBus.getDefault().postSticky(new ForecastCityEvent.ResponseErrorEvent(statusCode, statusMessage));
        return true;
    }
}
