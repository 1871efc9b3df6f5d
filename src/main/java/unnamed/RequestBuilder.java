/*
 * Builds and dispatches a service request intent and returns a future for its outcome. setup
 * supplies the context, app id and manifest that send uses. send gathers the operation's extras
 * and swaps the caller's handlers for a ResponseWaiter's forwarding ones. It then registers the
 * built handler under the request id and either sends the intent or queues it in
 * PendingRequestQueue until an auth event drains it.
 */
package unnamed;

import android.content.Context;

import com.belveren.common.model.request.Response;
import com.belveren.sdk.request.RequestIntent;
import com.belveren.weather.R;
import com.google.gson.GsonBuilder;

import java.util.concurrent.FutureTask;

public final class RequestBuilder extends ServiceRequest<RequestBuilder> {
   public final RequestBuilder setup(Context context, AnalyticsConfig analyticsConfig) {
      this.context = context;
      appId = 2L;
      manifestResId = R.xml.weather_2_api_1;
      return this;
   }

   public final FutureTask<Response> send() throws MessageException {
      // Captured before loadOperation and parameter setup, so TIME_TRANSMITTED is the moment send
      // was called.
      long start = System.currentTimeMillis();
      loadOperation();
      if (checkParameters) {
         initParameters();
      }

      RequestIntent intent = (RequestIntent) new RequestIntent(context).putExtra("bebound.extras.APP_ID", appId)
              .putExtra("bebound.extras.OPERATION_NAME", operationName)
              .putExtra("bebound.extras.PARAMETERS", values)
              .putExtra("bebound.extras.TIME_TRANSMITTED", start)
              .putExtra("bebound.extras.REQUEST_TOKEN", getRequestId())
              .putExtra("bebound.extras.CHECK_PARAMETERS", checkParameters)
              .putExtra("bebound.extras.CHECK_MAPPING", checkMapping)
              .putExtra("bebound.extras.TIMEOUT", timeout)
              .putExtra("bebound.extras.FALLBACK_SMS", fallbackSms)
              .putExtra("bebound.extras.REQUEST_TAG", new GsonBuilder().create().toJson(tag));

      // Description and priority are omitted entirely when null instead of being sent as null
      // extras.
      if (description != null) {
         intent.putExtra("bebound.extras.DESCRIPTION", description);
      }
      if (priority != null) {
         intent.putExtra("bebound.extras.PRIORITY", priority);
      }

      // Wrap the caller's handlers so the returned future completes when a result arrives
      ResponseWaiter waiter = new ResponseWaiter(sentHandler, successHandler, errorHandler);
      // From here on, the handler fields hold the waiter's forwarding handlers. Each of those
      // first releases the future and then calls the original handler kept in the waiter.
      sentHandler = waiter.sentHandler;
      successHandler = waiter.successHandler;
      errorHandler = waiter.failureHandler;
      responseHandler = buildHandler();
      // The handler is registered before the intent can go out, so even an early result finds it.
      RequestEventManager.putCallback(getRequestId(), responseHandler);
      if (BeUtils.isRegistered(context)) {
         intent.send();
      } else {
         PendingRequestQueue queue = PendingRequestQueue.getInstance();
         // This is the same lock onAuthEvent holds while draining the queue, so an intent is never
         // added mid-iteration.
         synchronized (PendingRequestQueue.lock) {
            queue.pendingIntents.add(intent);
         }
      }
      // The task is not started here. The caller must run it, directly or on an executor, before
      // get() returns, and running it blocks that thread until a result arrives.
      return new FutureTask<>(waiter);
   }
}
