/*
 * Process-wide singleton bus for profile events. ProfileListener objects register through
 * EventSubscriber wrappers, and the two post methods announce authentication and subscription.
 */
package unnamed;

import android.content.Context;

import com.belveren.common.event.profile.SubscriptionEvent;
import com.belveren.common.event.profile.UserAuthEvent;

public final class ProfileEventManager extends EventBusManager<EventSubscriber, ProfileListener> {
	private static ProfileEventManager instance = new ProfileEventManager();

	public static ProfileEventManager getInstance() {
		return instance;
	}

	@Override
	public final EventSubscriber createSubscriber(final ProfileListener listener) {
		return new EventSubscriber(listener);
	}

	public final void postUserAuthEvent(Context context) {
		// The value is null; subscribers receive only the context.
		eventBus.post(new UserAuthEvent(context, null));
	}

	public final void postSubscriptionEvent(Context context) {
		eventBus.post(new SubscriptionEvent(context, null));
	}
}
