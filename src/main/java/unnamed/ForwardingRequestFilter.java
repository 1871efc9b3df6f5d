/*
 * Passes the request-sent event on to the owning ResponseWaiter's sent callback without touching
 * the waiter's result.
 */
package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Request;

final class ForwardingRequestFilter extends AbstractRequestFilter {
   private ResponseWaiter owner;

   ForwardingRequestFilter(ResponseWaiter owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onRequest(Context context, Request request) {
      // Returns false when no sent callback was given.
      return this.owner.sentCallback != null && this.owner.sentCallback.onRequest(context, request);
   }
}
