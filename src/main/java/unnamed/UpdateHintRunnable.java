/*
 * Holds its fragment until it runs, then calls superUpdateHint on whichever thread executes it.
 */
package unnamed;

/**
 * Runnable wrapper that runs the base updateHint when posted.
 */
final class UpdateHintRunnable implements Runnable {
    private GeneratedCitySearchFragment fragment;
    UpdateHintRunnable(final GeneratedCitySearchFragment fragment) {
        this.fragment =  fragment;
    }
    @Override
    public final void run() {
        this.fragment.superUpdateHint();
    }
}
