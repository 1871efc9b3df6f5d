/*
 * Runs doWork and then runs next, if set, directly on the same thread, so linked tasks execute
 * strictly one after another.
 */
package unnamed;

import android.support.annotation.Nullable;

public abstract class ChainedTask implements Runnable {
    @Nullable
    public Runnable next = null;

    protected abstract void doWork();

    @Override
    public final void run() {
        doWork();
        if (this.next != null) {
            this.next.run();
        }
    }
}
