/*
 * Checks first and later launches of the main activity. On a first launch the tutorial shows and
 * the country data is imported. The search opens with the imported countries in its field, and a
 * second launch without any result shows the tutorial again but imports nothing twice. After one
 * successful search, a later launch goes straight to the city pager.
 */
package com.belveren.weather;

import static com.belveren.weather.AppRun.*;
import static org.junit.Assert.*;

import android.widget.AutoCompleteTextView;

import com.belveren.core.standin.BeWeatherTestApp;
import com.belveren.weather.activity.MainActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.CountriesRepository;
import unnamed.GeneratedCitySearchFragment;
import unnamed.ResultPagerFragment;

/** The first launch and a later one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BeWeatherTestApp.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /** Import once, tutorial, "get started", then the search without a city. */
    @Test
    public void firstLaunchImportsTheDataShowsTheTutorialThenTheSearch() {
        final MainActivity_ main = launch();
        // tutorialShown is set by the shared helpers; the message only appears when the check
        // fails.
        assertTrue("no tutorial on the first launch", tutorialShown);
        assertTrue(screen(main) instanceof GeneratedCitySearchFragment);
        final int countries = CountriesRepository.loadAllCountries(app()).size();
        // The import yields 31 countries, listed alphabetically from the first entry.
        assertEquals(31, countries);
        // The country field offers the imported countries as "Name CODE".
        final AutoCompleteTextView country = screen(main).getView().findViewById(R.id.spinner_country);
        assertEquals(countries, country.getAdapter().getCount());
        assertEquals("Austria AT", country.getAdapter().getItem(0));

        // Without a result yet the tutorial comes again, but the data is not imported twice.
        launch();
        assertTrue(tutorialShown);
        assertEquals(countries, CountriesRepository.loadAllCountries(app()).size());
    }

    /** After a first result the splash goes straight to the city pager. */
    @Test
    public void laterLaunchGoesStraightToTheCityPager() {
        // One credit is enough for the single search that stores the first result.
        services().giveCredits(1);
        search(launch(), "Paris", "France FR");

        final MainActivity_ main = launch();
        // A stored result skips the tutorial and opens the pager on that city.
        assertFalse("the tutorial shows again", tutorialShown);
        assertTrue(screen(main) instanceof ResultPagerFragment);
        assertTrue(texts(screen(main).getView()).contains("Paris, FR|"));
    }
}
