package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Request;

/**
 * Success handler for detail requests. It only reads the operation name and always returns true.
 */
public final class SentRequestLogger extends AbstractRequestFilter {
    @Override
    public final boolean onRequest(Context context, Request request) {
        new StringBuilder("onSent operationName: ").append(request.getOperationName());
        return true;
    }
}
