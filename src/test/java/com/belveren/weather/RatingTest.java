/*
 * Checks the rating dialog across successive starts of the main activity. "Later" only closes it,
 * so it shows again on the next start. "Rate" stores a stop flag in the UI preferences and opens a
 * store page, and after that no dialog shows. Without any app able to open the store intent, a
 * snack tells so.
 */
package com.belveren.weather;

import static com.belveren.weather.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.belveren.core.standin.BeWeatherTestApp;
import com.belveren.weather.activity.MainActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rating dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BeWeatherTestApp.class)
public class RatingTest {

    /**
     * The dialog's texts joined by "|", as dialogText() returns them.
     */
    private static final String RATE = "Enjoying Be-Weather?|Please take a moment to rate the app.|Later|Rate|";

    @Before
    public void setUp() throws Exception {
        reset();
    }

    @Test
    public void ratingShowsUntilRatedLaterOnlyClosesIt() {
        MainActivity_ main = start();
        assertEquals(RATE, dialogText());
        // Later closes the dialog without starting any activity.
        click(dialog().findViewById(R.id.bt_later));
        assertNull(dialog());
        assertNull(shadowOf(main).getNextStartedActivity());

        main = start();
        assertEquals(RATE, dialogText());
        // The dialog still shows on the second start, because Later stored nothing.
        click(dialog().findViewById(R.id.bt_rate));
        assertNull(dialog());
        // Rate sets this flag, and the flag keeps the dialog from showing on the next start.
        assertTrue(app().getSharedPreferences("AppUiPreferences", Context.MODE_PRIVATE).getBoolean("rateStop", false));
        final Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.belveren.weather", store.getDataString());

        // A third start shows no dialog, so dialogText() is empty.
        start();
        assertEquals("", dialogText());
    }

    /** Without a store app, rating tells so. */
    @Test
    public void rateWithoutAStoreAppShowsASnack() {
        final MainActivity_ main = start();
        // With checkActivities(true), Robolectric refuses to start an activity no installed
        // package resolves, so the store intent fails.
        shadowOf(main.getApplication()).checkActivities(true);
        click(dialog().findViewById(R.id.bt_rate));
        assertTrue(texts(main.getWindow().getDecorView()).contains("Application not found|"));
    }
}
