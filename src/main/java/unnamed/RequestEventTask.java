/*
 * Handles one internal request event. It rebroadcasts the event to this app's own package as a
 * success, failure or sent broadcast, fires the per-request handler registered in
 * RequestEventManager, and posts the event to the manager's bus.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;

public final class RequestEventTask extends ChainedTask {
   private Response response;
   private Request request;
   private Context context;
   private String action;

   public RequestEventTask(Context context, String action, @Nullable Response response, @Nullable Request request) {
      this.response = response;
      this.request = request;
      this.context = context;
      this.action = action;
   }

   @Override
   protected final void doWork() {
      // action must be non-null, because a switch on a null String throws NullPointerException;
      // unknown actions fall to default and do nothing.
      switch (action) {
         case "bebound.intent.action.internal.RECEIVE_RESPONSE":
            // Status codes above 1 count as failure: 0 or 1 broadcasts REQUEST_SUCCESS, and 2
            // broadcasts REQUEST_FAILURE. This path needs a non-null response.
            if (this.response.getStatusCode() > 1) {
               sendFailure();
            } else {
               ChunkBroadcaster broadcaster = new ChunkBroadcaster(context);
               Intent intent = buildIntent().setAction("bebound.intent.action.REQUEST_SUCCESS");
               broadcaster.broadcastIntent(intent);
            }
            RequestHandler handler = RequestEventManager.getCallback(this.response.getRequest());
            if (handler != null) {
               // The handler is removed before it is invoked, so a later event for the same token
               // no longer finds it.
               RequestEventManager.removeCallback(this.response.getRequest().getToken());
               handler.onResponseReceived(this.context, this.response);
            }
            RequestEventManager.getInstance().postResponse(this.context, this.response);
            break;
         case "bebound.intent.action.internal.ERROR_REQUEST":
            sendFailure();
            // This path needs a non-null request; the failure broadcast goes out before the
            // handler lookup.
            handler = RequestEventManager.getCallback(this.request);
            if (handler != null) {
               RequestEventManager.removeCallback(this.request.getToken());
               handler.onRequestRejected(this.context, this.request);
            }
            RequestEventManager.getInstance().postError(this.context, this.request);
            break;
         case "bebound.intent.action.internal.REQUEST_SENT":
            ChunkBroadcaster broadcaster = new ChunkBroadcaster(context);
            Intent intent = buildIntent().setAction("bebound.intent.action.REQUEST_SENT");
            broadcaster.broadcastIntent(intent);
            // The handler is looked up but not removed, so the later response or error event can
            // still find it.
            handler = RequestEventManager.getCallback(request);
            if (handler != null) {
               handler.onRequestReceived(this.context, this.request);
            }
            RequestEventManager.getInstance().postRequest(this.context, this.request);
            break;
         default:
            break;
      }
   }

   private void sendFailure() {
      ChunkBroadcaster broadcaster = new ChunkBroadcaster(context);
      Intent intent = buildIntent().setAction("bebound.intent.action.REQUEST_FAILURE");
      broadcaster.broadcastIntent(intent);
   }

   private Intent buildIntent() {
      // setPackage limits delivery to this app's package. A null request or response is simply not
      // attached.
      Intent intent = new Intent().setPackage(this.context.getPackageName());
      if (this.request != null) {
         intent.putExtra("bebound.extras.REQUEST", request);
      }

      if (this.response != null) {
         intent.putExtra("bebound.extras.RESPONSE", response);
      }
      return intent;
   }
}
