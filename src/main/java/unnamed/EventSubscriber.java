/*
 * Routes events from a manager's bus to one wrapped listener of four possible kinds:
 * ProfileListener, RequestHandler, AuthListener or ConnectivityListener. The constructor chosen
 * decides which kind is stored. Each group of onEvent overloads serves the events that kind's
 * manager posts, and each handler passes on the event's context and value. Null events are
 * dropped, and so are null values except for the profile events.
 */
package unnamed;

import com.belveren.common.event.profile.ErrorUserAuthEvent;
import com.belveren.common.event.profile.SubscriptionEvent;
import com.belveren.common.event.profile.UserAuthEvent;
import com.belveren.common.event.request.ErrorEvent;
import com.belveren.common.event.request.RequestEvent;
import com.belveren.common.event.request.ResponseEvent;
import com.belveren.sdk.event.application.authentication.BeAppAuthEvent;
import com.belveren.sdk.event.connectivity.ConnectivityEvent;

/**
 * One subscriber class serves several listener kinds. Each handler casts the listener to its own
 * type, so a bus should only post events that match the listener it wraps.
 */
public class EventSubscriber extends Subscriber<Object> {

	public EventSubscriber(ProfileListener callback) {
		super(callback);
	}

	/**
	 * Profile events are posted with a null value, so only the context reaches the listener.
	 */
	public final void onEvent(UserAuthEvent event) {
		if (event != null) {
			((ProfileListener) listener).onUserAuthenticated(event.context);
		}
	}

	public final void onEvent(ErrorUserAuthEvent event) {
		if (event != null) {
			switch (event.value) { }
		}
	}

	public final void onEvent(SubscriptionEvent event) {
		if (event != null) {
			((ProfileListener) listener).onUserSubscribed(event.context);
		}
	}

	public EventSubscriber(RequestHandler callback) {
		super(callback);
	}

	/**
	 * Response, error and request events each go to the matching RequestHandler method with their
	 * context and payload; a null payload drops the event.
	 */
	public void onEvent(ResponseEvent event) {
		if (event != null && event.value != null) {
			((RequestHandler) listener).onResponseReceived(event.context, event.value);
		}
	}

	public void onEvent(ErrorEvent event) {
		if (event != null && event.value != null) {
			((RequestHandler) listener).onRequestRejected(event.context, event.value);
		}
	}

	public void onEvent(RequestEvent event) {
		if (event != null && event.value != null) {
			((RequestHandler) listener).onRequestReceived(event.context, event.value);
		}
	}

	public EventSubscriber(AuthListener callback) {
		super(callback);
	}

	/**
	 * Only a Boolean value of true notifies the listener; false or null is dropped.
	 */
	public void onEvent(BeAppAuthEvent event) {
		if (event != null && event.value != null && event.value.booleanValue()) {
			((AuthListener) listener).onAuthEvent();
		}
	}

	public EventSubscriber(ConnectivityListener callback) {
		super(callback);
	}

	/**
	 * The value's first and second parts become the two arguments of the callback.
	 */
	public void onEvent(ConnectivityEvent event) {
		if (event != null && event.value != null) {
			((ConnectivityListener) listener).onConnectivityChanged(event.value.first, event.value.second);
		}
	}

}
