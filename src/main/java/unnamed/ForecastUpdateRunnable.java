package unnamed;

/**
 * Runnable wrapper that runs the base returnToMainScreen when posted.
 */
final class ForecastUpdateRunnable implements Runnable {
    private GeneratedCitySearchFragment fragment;
    ForecastUpdateRunnable(final GeneratedCitySearchFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void run() {
        this.fragment.superReturnToMainScreen();
    }
}
