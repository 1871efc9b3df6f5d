package unnamed;

/**
 * Runnable wrapper that runs the base updateCountries when posted.
 */
final class ForecastReloadRunnable implements Runnable {
    private GeneratedCitySearchFragment fragment;
    ForecastReloadRunnable(final GeneratedCitySearchFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void run() {
        this.fragment.superUpdateCountries();
    }
}
