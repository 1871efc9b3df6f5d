package unnamed;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that runs the base loadByCity off the calling thread.
 */
final class LoadCityTask extends BackgroundExecutor.Task {
    /**
     * Kept so that execute can call back into the fragment from the executor's thread.
     */
    private GeneratedCitySearchFragment fragment;
    LoadCityTask(final GeneratedCitySearchFragment fragment, final String id, final long delay, final String serial) {
        // id and serial go to BackgroundExecutor, which queues tasks that share a serial one after
        // another.
        super(id, 0L, serial);
        this.fragment =  fragment;
    }
    @Override
    public final void execute() {
        try {
            this.fragment.superLoadByCity();
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    t);
        }
    }
}
