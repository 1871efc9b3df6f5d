/*
 * Runnable that carries out one drawer selection for MainActivity. create binds an activity and an
 * item identifier. run then records the click through MainActivity.trackClick and shows the
 * matching screen through displayFragment, or acts on the current pager.
 */
package unnamed;

import com.belveren.weather.R;
import com.belveren.weather.activity.MainActivity;
import com.github.badoualy.ui.fragment.FAQOverviewFragment;

/**
 * Task that should be executed when a navigation item is selected
 */
public final class DrawerNavigationTask implements Runnable {

    private final MainActivity activity;
    private final int identifier;

    private DrawerNavigationTask(final MainActivity activity, int identifier) {
        this.activity = activity;
        this.identifier = identifier;
    }

    /**
     * Returns a task bound to one activity and identifier; nothing happens until run is called.
     */
    public static Runnable create(MainActivity activity, int identifier) {
        return new DrawerNavigationTask(activity, identifier);
    }

    @Override
    public final void run() {
        // Each drawer item identifier maps to one screen; unknown identifiers reach default
        // and do nothing.
        switch (identifier) {
            case 99:
                MainActivity.trackClick("Be-Weather - click on settings");
                activity.displayFragment(new SettingsFragment());
                break;
            case 13:
                MainActivity.trackClick("Be-Weather - click on about");
                activity.displayFragment(new AboutFragment());
                break;
            case 3:
                MainActivity.trackClick("Be-Weather - click on feedback");
                activity.displayFragment(new FeedbackFragmentWrapper());
                break;
            case 2:
                MainActivity.trackClick("Be-Weather - click on FAQ");
                // A new FAQ screen is built on each click from the question and answer arrays,
                // tinted with the primary color and shown with a back arrow.
                activity.displayFragment(FAQOverviewFragment.builder(activity)
                        .withColor(activity.getResources().getColor(R.color.primary))
                        .addFAQ(R.array.faq_questions, R.array.faq_answers)
                        .withBackArrow(true)
                        .build());
                break;
            case 1:
                MainActivity.trackClick("Be-Weather - click on history");
                // History opens the history list only when the preferences report stored history;
                // otherwise the history settings screen is shown.
                if (activity.preferences.hasHistory().get())
                    activity.displayFragment(new HistoryFragmentWrapper());
                else
                    activity.displayFragment(new HistorySettingsFragment());
                break;
            case 4:
                // The store item opens the store directly and is the only case that records no
                // click.
                activity.openStore();
                break;
            case 0:
                MainActivity.trackClick("Be-Weather - navigation drawer - click on more cities");
                activity.displayFragment(new MyCitiesListFragment());
                break;
            case 10:
                MainActivity.trackClick("Be-Weather - navigation drawer - click on city #1");
                // Identifiers 10 to 12 select pages 0 to 2 of the result pager, so 11 selects page
                // 1; nothing happens when another fragment is current.
                if (activity.getCurrentFragment() instanceof ResultPagerFragment)
                    ((ResultPagerFragment) activity.getCurrentFragment()).setPage(0, false);
                break;
            case 11:
                MainActivity.trackClick("Be-Weather - navigation drawer - click on city #2");
                if (activity.getCurrentFragment() instanceof ResultPagerFragment)
                    ((ResultPagerFragment) activity.getCurrentFragment()).setPage(1, false);
                break;
            case 12:
                MainActivity.trackClick("Be-Weather - navigation drawer - click on city #3");
                if (activity.getCurrentFragment() instanceof ResultPagerFragment)
                    ((ResultPagerFragment) activity.getCurrentFragment()).setPage(2, false);
                break;
            default:
                break;
        }
    }
}
