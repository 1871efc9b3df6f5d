/*
 * Checks that each setting is stored and changes what the screens show. One test toggles degrees,
 * hour format and date format on the Settings screen. It then checks the stored preferences and
 * the result pager's temperature and date. The other calls the BeUtils formatters directly, before
 * and after the preferences are set.
 */
package com.belveren.weather;

import static com.belveren.weather.AppRun.*;
import static org.junit.Assert.*;

import android.view.View;

import com.belveren.core.standin.BeWeatherTestApp;
import com.belveren.weather.activity.MainActivity_;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.BeUtils;
import unnamed.ResultPagerFragment;
import unnamed.SettingsFragment;
import unnamed.WeatherPreferences;

/** Settings, stored and followed by what is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BeWeatherTestApp.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    @Test
    public void eachToggleIsStoredAndTheScreensFollowIt() {
        keep("Paris", "FR", System.currentTimeMillis(), true);
        final MainActivity_ main = launch();
        // Celsius is the default, so the kept result shows 20°.
        assertTrue(texts(screen(main).getView()).contains("|20°|"));

        drawer(main, "Settings");
        assertTrue(screen(main) instanceof SettingsFragment);
        final View view = screen(main).getView();
        assertEquals("Celsius (°C)|24 hours|DD/MM|History on|1 month|", titles(view));
        // Each click flips one setting; the titles show the new states and all three preferences
        // become false.
        click(view.findViewById(R.id.button_degrees));
        click(view.findViewById(R.id.button_hour));
        click(view.findViewById(R.id.button_day));
        assertEquals("Fahrenheit (°F)|12 hours|MM/DD|History on|1 month|", titles(view));
        final WeatherPreferences prefs = prefs();
        assertFalse(prefs.isCelsius().get() || prefs.is24HourFormat().get() || prefs.isDDMMFormat().get());

        // The information row opens a dialog that begins with the app's version.
        click(view.findViewById(R.id.title_information));
        assertTrue(dialogText().startsWith("Version 1.6.1.1"));
        closeDialogs();

        main.onBackPressed();
        settle();
        assertTrue(screen(main) instanceof ResultPagerFragment);
        final String page = texts(((ResultPagerFragment) screen(main)).currentFragment().getView());
        // With MM/DD selected, the page's date starts with the day name and "MMM dd". In
        // Fahrenheit, 20 °C shows as 68°.
        assertTrue(page, page.startsWith(new SimpleDateFormat("EEEE, MMM dd", Locale.US).format(new Date()) + "|"));
        assertTrue(page, page.contains("|68°|"));
    }

    /**
     * Joins the five setting titles with "|", so one comparison checks them all.
     */
    private static String titles(View view) {
        return text(view, R.id.title_degrees) + "|" + text(view, R.id.title_hour) + "|" + text(view, R.id.title_date) + "|"
                + text(view, R.id.title_current_history) + "|" + text(view, R.id.title_period) + "|";
    }

    /** The formats each setting selects: degrees (Fahrenheit truncated), time and date. */
    @Test
    public void formatsFollowTheSettings() {
        // Months in GregorianCalendar count from 0, so this is 1 February 2013 at 15:05, a Friday.
        final long time = new GregorianCalendar(2013, 1, 1, 15, 5).getTimeInMillis();
        assertEquals("21°|-1°|15:05|01/02/2013|Friday 01 Feb", formats(time));
        prefs().isCelsius().put(false);
        prefs().is24HourFormat().put(false);
        prefs().isDDMMFormat().put(false);
        // 21 °C is 69.8 °F and -1 °C is 30.2 °F; both are truncated, to 69 and 30.
        assertEquals("69°|30°|03:05 PM|2013-02-01|Friday, Feb 01", formats(time));
    }

    private static String formats(long time) {
        return BeUtils.formatTemperature(21) + "|" + BeUtils.formatTemperature(-1) + "|" + BeUtils.formatTime(time) + "|"
                + BeUtils.formatDate(time) + "|" + BeUtils.formatLongDate(time);
    }
}
