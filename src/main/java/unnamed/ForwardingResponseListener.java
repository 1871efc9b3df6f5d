/*
 * Completes the owning ResponseWaiter with a response, then forwards the event to the caller's
 * success callback.
 */
package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;

final class ForwardingResponseListener extends AbstractResponseFilter {
   private ResponseWaiter owner;

   ForwardingResponseListener(ResponseWaiter owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onResponse(Context context, Response response, Request request) {
      // The response is stored and ready set under the lock, so a thread in await() cannot miss
      // the signal.
      this.owner.lock.lock();
      this.owner.response = response;
      this.owner.ready = true;
      this.owner.responseReady.signalAll();
      this.owner.lock.unlock();
      // Returns false when no success callback was given.
      return this.owner.successCallback != null && this.owner.successCallback.onResponse(context, response, request);
   }
}
