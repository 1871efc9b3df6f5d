package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Request;

/**
 * Sent handler for forecast requests. It always returns true.
 */
public final class ForecastCitySentHandler extends AbstractRequestFilter {
    @Override
    public final boolean onRequest(Context context, Request request) {
        return true;
    }
}
