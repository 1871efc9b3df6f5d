package unnamed;

/**
 * Runnable wrapper that calls updateHint when posted.
 */
final class ForecastRefreshRunnable implements Runnable {
    private GeneratedCitySearchFragment fragment;
    ForecastRefreshRunnable(final GeneratedCitySearchFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void run() {
        this.fragment.updateHint();
    }
}
