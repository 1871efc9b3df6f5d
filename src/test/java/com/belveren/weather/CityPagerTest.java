/*
 * Covers the main screen's pager of saved cities through the AppRun helpers. Each test resets
 * static state, launches the app, searches for or stores cities, and checks pages, sent requests
 * and stored results. services().getRequests() lists requests in the order the test's actions send
 * them: two searches are indices 0 and 1, and a refresh after them is 2. Day names are computed
 * from the current calendar, so the expected texts do not depend on the run date.
 */
package com.belveren.weather;

import static com.belveren.weather.AppRun.*;
import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belveren.common.model.request.Request;
import com.belveren.core.standin.BeWeatherTestApp;
import com.belveren.weather.activity.MainActivity_;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.SubscriberExceptionEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.DetailFragmentWrapper;
import unnamed.GeneratedCitySearchFragment;
import unnamed.ResultPagerFragment;
import unnamed.ResultStore;

/** The pager of saved cities and the detail of a day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BeWeatherTestApp.class)
public class CityPagerTest {

    @Before
    public void setUp() throws Exception {
        reset();
        services().giveCredits(10);
    }

    /**
     * Full weekday name offset days from now, for example "Wednesday" for day(1) on a Tuesday;
     * Locale.US keeps it independent of the machine's locale.
     */
    private static String day(int offset) {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("EEEE", Locale.US).format(calendar.getTime());
    }

    /**
     * Calendar day-of-week number for the same offset, with Sunday as 1, which is the form the
     * detail request's "day" parameter is compared against.
     */
    private static int dayOfWeek(int offset) {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /** Exceptions the app's subscribers throw; EventBus only logs them. */
    public static class Failures {
        final List<Throwable> got = new ArrayList<>();

        /**
         * EventBus finds this handler by its onEvent name and parameter type when the object is
         * registered.
         */
        public void onEvent(SubscriberExceptionEvent event) {
            got.add(event.throwable);
        }
    }

    /** One page per saved city with its values and days, swiping, refresh and "+"; no handler throws. */
    @Test
    public void pagerShowsEachSavedCitySwipesRefreshesAndAdds() {
        final Failures failures = new Failures();
        // Registered before launch so that subscriber exceptions during start and both searches
        // are caught too.
        EventBus.getDefault().register(failures);
        final MainActivity_ main = launch();
        search(main, "Paris", "France FR");
        menu(main, R.id.add_city);
        assertTrue(screen(main) instanceof GeneratedCitySearchFragment);
        search(main, "London", "United Kingdom GB");

        final ResultPagerFragment pager = screen(main);
        final ViewPager pages = pager.getView().findViewById(R.id.pager);
        // Two pages after two searches. Page 0 shows London, the city searched last, so the newest
        // city comes first.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        final String today = new SimpleDateFormat("EEEE dd MMM", Locale.US).format(new java.util.Date());
        // The page text is compared whole, so any visible text added, removed or moved on the page
        // fails this; the four following days come after the current conditions, each as a name
        // and a temperature pair.
        assertEquals(today + "|London, GB|Rain|9°\nmin|14°|15°\nmax|W|22km/h|82%|4mm|"
                + day(1) + "|8° 14°|" + day(2) + "|10° 16°|" + day(3) + "|10° 17°|" + day(4) + "|9° 15°|",
                texts(pager.currentFragment().getView()));

        // Page 1 holds Paris, the first search, and settle lets its fragment become the current
        // one.
        pages.setCurrentItem(1);
        settle();
        assertTrue(texts(pager.currentFragment().getView()).contains("|Paris, FR|Cloudy|11°\nmin|17°|19°\nmax|SW|15km/h|71%|0mm|"));

        // Refresh acts on the page shown, so request 2 asks for Paris with the country code taken
        // from the search.
        menu(main, R.id.refresh_city);
        final List<Request> sent = services().getRequests();
        assertEquals(3, sent.size());
        assertEquals("forecast_city_name", sent.get(2).getOperationName());
        assertEquals("Paris", sent.get(2).getParameters().getString("city"));
        assertEquals("FR", sent.get(2).getParameters().getString("country"));
        // The stored cities stay at two after the refresh, so refreshing Paris replaces its result
        // rather than adding another; here Paris comes first.
        assertEquals(2, ResultStore.loadMyCityResults(app()).size());
        assertEquals("Paris", ResultStore.loadMyCityResults(app()).get(0).location);
        assertEquals("[]", failures.got.toString());
    }

    /** A city answered after back was pressed on its search joins the pages. */
    @Test
    public void aCityAnsweredAfterLeavingItsSearchJoinsThePager() {
        final MainActivity_ main = launch();
        search(main, "Paris", "France FR");
        menu(main, R.id.add_city);
        // send leaves London's answer pending; popping the back stack before settling means the
        // answer arrives after the search screen is gone, and it must still add a page.
        send(main, "London", "United Kingdom GB");
        main.getSupportFragmentManager().popBackStackImmediate();
        settle();

        final ResultPagerFragment pager = screen(main);
        assertEquals(2, ((ViewPager) pager.getView().findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(texts(pager.currentFragment().getView()).contains("|London, GB|"));
    }

    /** A day tile asks detail_city_name and opens the 3-hour rows of that day. */
    @Test
    public void dayTileOpensTheDetailOfThatDay() {
        final MainActivity_ main = launch();
        search(main, "Paris", "France FR");

        // The tile for the day two ahead; its request is index 1, after the search's request 0.
        click(((ResultPagerFragment) screen(main)).currentFragment().getView().findViewById(R.id.button_day_2));
        final Request sent = services().getRequests().get(1);
        assertEquals("detail_city_name", sent.getOperationName());
        // The day is sent as a Calendar day-of-week number, not a date or an offset.
        assertEquals(dayOfWeek(2), (int) sent.getParameters().getInt("day"));
        assertTrue(screen(main) instanceof DetailFragmentWrapper);
        final View detail = screen(main).getView();
        assertEquals("Paris", main.getSupportActionBar().getTitle().toString());
        final Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_YEAR, 2);
        assertEquals(new SimpleDateFormat("EEEE dd MMM", Locale.US).format(date.getTime()), text(detail, R.id.text_date));
        final RecyclerView rows = detail.findViewById(R.id.recycler_detail);
        // Eight rows at 3-hour steps, with position n at hour 3n: position 1 is 03:00 and position
        // 5 is 15:00.
        assertEquals(8, rows.getAdapter().getItemCount());
        // Paris in two days: low 10 at 3h, high 18 at 15h.
        assertEquals("03:00|10°|", texts(rows.getLayoutManager().findViewByPosition(1)));
        assertEquals("15:00|18°|", texts(rows.getLayoutManager().findViewByPosition(5)));
    }

    /** A city whose data is not from today asks a fresh forecast instead of the detail; its answer closes "Please wait…". */
    @Test
    public void staleCityAsksAFreshForecastInstead() {
        // 36 hours ago is before today whatever the time of day, so this saved city is never from
        // today.
        keep("Paris", "FR", System.currentTimeMillis() - 36 * 3600_000L, true);
        final MainActivity_ main = launch();
        // Nothing was searched, so the forecast asked by the detail button is request 0, and the
        // screen stays on the pager.
        click(((ResultPagerFragment) screen(main)).currentFragment().getView().findViewById(R.id.button_detail));

        final Request sent = services().getRequests().get(0);
        assertEquals("forecast_city_name", sent.getOperationName());
        assertEquals("Paris", sent.getParameters().getString("city"));
        assertTrue(screen(main) instanceof ResultPagerFragment);
        final List<?> cities = ResultStore.loadMyCityResults(app());
        // The fresh answer updates the stored city instead of adding a second one.
        assertEquals(1, cities.size());
        // Once the answer is in, no dialog with "Please wait…" is still showing.
        assertEquals(0, showing("Please wait…"));
        final String today = new SimpleDateFormat("EEEE dd MMM", Locale.US).format(new java.util.Date());
        assertTrue(texts(((ResultPagerFragment) screen(main)).currentFragment().getView()).startsWith(today + "|Paris, FR|Cloudy|"));
    }
}
