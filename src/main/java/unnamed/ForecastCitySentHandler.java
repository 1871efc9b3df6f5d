package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Request;

/**
 * Success handler for forecast requests. It reads the operation name and always returns true.
 */
public final class ForecastCitySentHandler extends AbstractRequestFilter {
    @Override
    public final boolean onRequest(Context context, Request request) {
        String tag = LogTags.TAG;
        new StringBuilder("onSent operationName: ").append(request.getOperationName());
        return true;
    }
}
