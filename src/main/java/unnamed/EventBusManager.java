package unnamed;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusBuilder;

import java.util.ArrayList;

/**
 * Each subclass owns a separate EventBus. Listeners are wrapped by createSubscriber, and the
 * wrappers stay referenced in the list until unregister.
 */
public abstract class EventBusManager<W extends Subscriber, L> {
	public EventBus eventBus;
	private ArrayList<W> subscribers = new ArrayList<W>();

	/**
	 * Subscriber exceptions are logged and posted as events but never rethrown. Events also reach
	 * handlers for their superclasses.
	 */
	public EventBusManager() {
		EventBusBuilder builder = EventBus
			.builder()
			.executorService(EventBusConfig.executor)
			.eventInheritance(true)
			.sendNoSubscriberEvent(true)
			.sendSubscriberExceptionEvent(true)
			.logNoSubscriberMessages(isNoSubscriberLogEnabled())
			.logSubscriberExceptions(true)
			.throwSubscriberException(false);

		for (Class<?> clazz : EventBusConfig.subscriberClasses) {
			builder.skipMethodVerificationFor(clazz);
		}

		eventBus = builder.build();
	}

	/**
	 * Each call wraps and registers a new subscriber, even for a listener that is already
	 * registered.
	 */
	public final void register(final L listener) {
		W subscriber = this.createSubscriber(listener);
		this.subscribers.add(subscriber);
		eventBus.register(subscriber);
	}

	/**
	 * Drops every wrapper of the listener from the list and the bus.
	 */
	public final void unregister(final L listener) {
		for (W subscriber : new ArrayList<W>(this.subscribers)) {
			if (subscriber.listener == listener) {
				this.subscribers.remove(subscriber);
				eventBus.unregister(subscriber);
			}
		}
	}

	protected abstract W createSubscriber(final L listener);

	public boolean isNoSubscriberLogEnabled() {
		return true;
	}
}
