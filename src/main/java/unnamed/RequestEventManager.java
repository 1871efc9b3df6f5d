/*
 * Singleton bus for request traffic: RequestHandler objects register through EventSubscriber
 * wrappers, and the post methods deliver responses, incoming requests and errors. Apart from the
 * bus, a static map keyed by request token holds one handler per request. Entries are added and
 * removed only through putCallback and removeCallback.
 */
package unnamed;

import android.content.Context;
import android.support.v4.util.LongSparseArray;

import com.belveren.common.event.request.ErrorEvent;
import com.belveren.common.event.request.RequestEvent;
import com.belveren.common.event.request.ResponseEvent;
import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;

public final class RequestEventManager extends EventBusManager<EventSubscriber, RequestHandler> {
	private static RequestEventManager instance = new RequestEventManager();
	/**
	 * One handler per token; putting the same token again replaces the earlier handler.
	 */
	private static LongSparseArray<RequestHandler> callbacks = new LongSparseArray<RequestHandler>();

	public static RequestEventManager getInstance() {
		return instance;
	}

	@Override
	public final EventSubscriber createSubscriber(final RequestHandler requestHandler) {
		return new EventSubscriber(requestHandler);
	}

	/**
	 * Posts with no registered handler are not logged, though the bus still sends its
	 * no-subscriber event.
	 */
	@Override
	public final boolean isNoSubscriberLogEnabled() {
		return false;
	}

	public final void postResponse(Context context, Response response) {
		eventBus.post(new ResponseEvent(context, response));
	}

	public final void postRequest(Context context, Request request) {
		eventBus.post(new RequestEvent(context, request));
	}

	public final void postError(final Context context, final Request request) {
		eventBus.post(new ErrorEvent(context, request));
	}

	public static RequestHandler getCallback(final Request request) {
		// Returns null when no handler was stored for the request's token.
		return callbacks.get(request.getToken());
	}

	public static void putCallback(final long requestToken, final RequestHandler callback) {
		callbacks.put(requestToken, callback);
	}

	public static void removeCallback(final long requestToken) {
		callbacks.remove(requestToken);
	}
}
