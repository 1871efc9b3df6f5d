/*
 * Runnable that calls SplashActivity_.callSuperOpenTutorial for the activity given at construction
 * whenever it runs.
 */
package unnamed;

import com.belveren.weather.activity.SplashActivity_;

public final class SplashStartRunnable implements Runnable {
    private SplashActivity_ activity;

    public SplashStartRunnable(SplashActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SplashActivity_.callSuperOpenTutorial(activity);
    }
}
