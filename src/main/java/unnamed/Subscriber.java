package unnamed;

/**
 * Base wrapper. data holds the listener, which handlers cast back to its type.
 */
public abstract class Subscriber<T> {
	public T data;

	public Subscriber(final T callback) {
		this.data = callback;
	}
}
