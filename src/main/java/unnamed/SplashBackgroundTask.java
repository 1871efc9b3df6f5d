/*
 * Background task that runs SplashActivity_.callSuperLoadData for one activity on the
 * BackgroundExecutor, under the given id and serial.
 */
package unnamed;

import com.belveren.weather.activity.SplashActivity_;

import org.androidannotations.api.BackgroundExecutor;

public final class SplashBackgroundTask extends BackgroundExecutor.Task {
    private SplashActivity_ activity;

    public SplashBackgroundTask(SplashActivity_ activity,
                                String id, long delay, String serial) {
        super(id, 0, serial);
        this.activity = activity;
    }

    @Override
    public final void execute() {
        try {
            SplashActivity_.callSuperLoadData(activity);
        } catch (Throwable throwable) {
            // Any Throwable, errors included, is handed to the default uncaught exception handler
            // instead of being dropped on the executor thread.
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
