/*
 * Static settings read by each EventBusManager constructor: a cached thread pool for asynchronous
 * delivery and classes exempt from handler-method verification.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class EventBusConfig {
	static final ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Only classes added before a manager is constructed are exempted.
	 */
	static final List<Class<?>> subscriberClasses = new ArrayList<Class<?>>();
}
