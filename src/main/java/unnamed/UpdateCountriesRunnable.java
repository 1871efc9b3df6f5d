/*
 * Holds its fragment until it runs. run calls superUpdateCountries on the executing thread, so
 * that thread decides where the base update happens.
 */
package unnamed;

/**
 * Runnable wrapper that runs the base updateCountries when posted.
 */
final class UpdateCountriesRunnable implements Runnable {
    private GeneratedCitySearchFragment fragment;
    UpdateCountriesRunnable(final GeneratedCitySearchFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void run() {
        this.fragment.superUpdateCountries();
    }
}
