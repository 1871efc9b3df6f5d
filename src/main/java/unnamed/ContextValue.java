/*
 * Abstract pair of a value and the Android Context it belongs to, both public and mutable.
 */
package unnamed;

import android.content.Context;

public abstract class ContextValue<T> {
	public T value;
	public Context context;

	public ContextValue(final Context context, final T value) {
		this.value = value;
		this.context = context;
	}
}
