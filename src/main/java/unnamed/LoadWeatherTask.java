package unnamed;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that runs the base loadByLocation off the calling thread.
 */
final class LoadWeatherTask extends BackgroundExecutor.Task {
    /**
     * Kept so that execute can reach the fragment's location load from the executor's thread.
     */
    private GeneratedCitySearchFragment fragment;
    LoadWeatherTask(final GeneratedCitySearchFragment fragment, final String id, final long delay, final String serial) {
        // BackgroundExecutor uses id to identify the task and serial to run tasks with the same
        // serial in order.
        super(id, 0L, serial);
        this.fragment =  fragment;
    }
    @Override
    public final void execute() {
        try {
            this.fragment.superLoadByLocation();
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    t);
        }
    }
}
