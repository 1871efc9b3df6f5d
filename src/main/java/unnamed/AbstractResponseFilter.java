/*
 * Base response filter; onResponse sees the response with its request and returns false unless
 * overridden.
 */
package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;

public abstract class AbstractResponseFilter {

    public boolean onResponse(Context context, Response response, Request request) {
        return false;
    }
}
