package unnamed;

/**
 * Wraps the base showGeolocPopup so it can be posted as a Runnable.
 */
final class ForecastRunnable implements Runnable {
    private GeneratedCitySearchFragment fragment;
    ForecastRunnable(final GeneratedCitySearchFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void run() {
        this.fragment.superShowGeolocPopup();
    }
}
