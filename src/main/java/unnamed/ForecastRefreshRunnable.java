package unnamed;

/**
 * Runnable wrapper that runs the base updateHint when posted.
 */
final class ForecastRefreshRunnable implements Runnable {
    private GeneratedCitySearchFragment fragment;
    ForecastRefreshRunnable(final GeneratedCitySearchFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void run() {
        this.fragment.superUpdateHint();
    }
}
