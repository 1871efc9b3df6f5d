package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Request;

/**
 * Sent handler for detail requests. It always returns true.
 */
public final class SentRequestLogger extends AbstractRequestFilter {
    @Override
    public final boolean onRequest(Context context, Request request) {
        return true;
    }
}
