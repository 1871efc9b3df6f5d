package com.belveren.weather;

import static com.belveren.weather.AppRun.*;
import static org.junit.Assert.*;

import com.belveren.core.standin.BeWeatherTestApp;
import com.belveren.weather.activity.MainActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tips T1 to T4 at request counts 1 to 4, T5 at the first history view, each once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BeWeatherTestApp.class)
public class TipsTest {

    @Before
    public void setUp() throws Exception {
        reset();
        services().giveCredits(10);
    }

    /** The tip shown a second after the screen came, or "" for none. */
    private static String tip() {
        advance(1100);
        final String text = dialogText();
        closeDialogs();
        return text.isEmpty() ? "" : text.substring(0, text.indexOf('|'));
    }

    @Test
    public void eachTipShowsOnceAtItsCount() {
        final MainActivity_ main = launch();
        assertEquals("", tip());
        final String[] cities = {"Paris", "London", "Berlin", "Madrid", "Tokyo"};
        final String[] countries = {"FR", "GB", "DE", "ES", "JP"};
        final String[] afterSearch = {"", "Details", "Keep it fresh", "History", ""};
        final String[] onSearchScreen = {"Search by location", "", "", "", ""};
        for (int i = 0; i < cities.length; i++) {
            search(main, cities[i], countries[i]);
            assertEquals(cities[i], afterSearch[i], tip());
            menu(main, R.id.add_city);
            assertEquals(cities[i], onSearchScreen[i], tip());
        }
        assertEquals(5, (int) prefs().getRequestCount().get());

        final MainActivity_ again = launch();
        assertEquals("", tip());
        drawer(again, "History");
        assertEquals("Your history", tip());
        drawer(again, "History");
        assertEquals("", tip());
    }
}
