/*
 * Turns each failure event for a ResponseWaiter into a thrown result, then passes the event on.
 * Each method stores an exception in the owner's error field. Under the owner's lock it then
 * clears response, sets ready and wakes all waiters. Finally it calls the matching method of the
 * caller's failure callback.
 */
package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;

final class ForwardingRequestListener extends RequestCallbackAdapter {
   private ResponseWaiter owner;

   ForwardingRequestListener(ResponseWaiter owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onRequestError(Context context, Request request, int errorCode, String errorDescription) {
      // error is written before ready is set, so a waiter woken below already sees it when await()
      // checks error.
      this.owner.error = new RequestErrorException(request, errorCode, errorDescription);
      this.owner.lock.lock();
      this.owner.response = null;
      this.owner.ready = true;
      this.owner.responseReady.signalAll();
      this.owner.lock.unlock();
      // The waiter is released whether or not a failure callback exists; without one, this returns
      // false.
      return this.owner.failureCallback != null && this.owner.failureCallback.onRequestError(context, request, errorCode, errorDescription);
   }

   @Override
   public final boolean onResponseError(Context context, Request request, Response response, int errorCode, String errorDescription) {
      // Unlike onRequestError, the exception here wraps the response rather than the request.
      this.owner.error = new ResponseErrorException(response, errorCode, errorDescription);
      this.owner.lock.lock();
      this.owner.response = null;
      this.owner.ready = true;
      this.owner.responseReady.signalAll();
      this.owner.lock.unlock();
      return this.owner.failureCallback != null && this.owner.failureCallback.onResponseError(context, request, response, errorCode, errorDescription);
   }

   @Override
   public final boolean onRequestTimeout(Context context, Request request) {
      // Recorded as a timeout, so the waiter throws RequestTimeoutException.
      this.owner.error = new RequestTimeoutException(request);
      this.owner.lock.lock();
      this.owner.response = null;
      this.owner.ready = true;
      this.owner.responseReady.signalAll();
      this.owner.lock.unlock();
      return this.owner.failureCallback != null && this.owner.failureCallback.onRequestTimeout(context, request);
   }
}
