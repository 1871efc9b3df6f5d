package unnamed;

/**
 * Base wrapper. It holds the listener, which handlers cast back to its type.
 */
public abstract class Subscriber<T> {
	public T listener;

	public Subscriber(final T callback) {
		this.listener = callback;
	}
}
