/*
 * Keeps its fragment referenced until it runs, then calls superShowGeolocPopup on the thread that
 * runs it.
 */
package unnamed;

/**
 * Wraps the base showGeolocPopup so it can be posted as a Runnable.
 */
final class ShowGeolocPopupRunnable implements Runnable {
    private GeneratedCitySearchFragment fragment;
    ShowGeolocPopupRunnable(final GeneratedCitySearchFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void run() {
        this.fragment.superShowGeolocPopup();
    }
}
