/*
 * Runnable that calls dismissSplash on the SplashActivity it was created with each time it runs;
 * only create builds one.
 */
package unnamed;

import com.belveren.weather.activity.SplashActivity;

public final class SplashRunnable implements Runnable {

    private final SplashActivity activity;

    private SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(SplashActivity activity) {
        return new SplashRunnable(activity);
    }

    @Override
    public final void run() {
        activity.dismissSplash();
    }
}
