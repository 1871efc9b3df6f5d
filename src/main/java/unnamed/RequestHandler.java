/*
 * Callback contract for received requests, received responses and rejected requests; each method
 * reports a boolean result to its caller.
 */
package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;

public interface RequestHandler {

    boolean onRequestReceived(Context context, Request request);

    boolean onResponseReceived(Context context, Response response);

    boolean onRequestRejected(Context context, Request request);
}
