/*
 * Base request filter whose hook returns false unless a subclass overrides it.
 */
package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Request;

public abstract class AbstractRequestFilter {

    public boolean onRequest(Context context, Request request) {
        return false;
    }

}
