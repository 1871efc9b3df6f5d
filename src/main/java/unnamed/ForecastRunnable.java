package unnamed;

/**
 * Wraps loadByCity so it can be posted as a Runnable.
 */
final class ForecastRunnable implements Runnable {
    private GeneratedCitySearchFragment fragment;
    ForecastRunnable(final GeneratedCitySearchFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void run() {
        this.fragment.loadByCity();
    }
}
