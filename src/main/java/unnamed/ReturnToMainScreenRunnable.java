/*
 * Keeps its fragment referenced until it runs, then calls superReturnToMainScreen on whichever
 * thread executes it.
 */
package unnamed;

/**
 * Runnable wrapper that runs the base returnToMainScreen when posted.
 */
final class ReturnToMainScreenRunnable implements Runnable {
    private GeneratedCitySearchFragment fragment;
    ReturnToMainScreenRunnable(final GeneratedCitySearchFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void run() {
        this.fragment.superReturnToMainScreen();
    }
}
