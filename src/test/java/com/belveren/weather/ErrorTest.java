/*
 * Checks how failed and error events from the forecast requests turn into dialogs, snacks and
 * launched activities. Each test builds its state with the shared helpers: it stores results,
 * launches the main activity and searches, refreshes or clicks a day. It then reads back the
 * dialog text, the count of shown windows or the next started intent. Failures are posted as
 * sticky events on the default EventBus and given time with settle() before anything is read.
 * Dialog text is compared as its texts joined by "|", and it is empty when no dialog shows.
 */
package com.belveren.weather;

import static com.belveren.weather.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belveren.core.standin.BeBoundServices;
import com.belveren.core.standin.BeWeatherTestApp;
import com.belveren.core.standin.WeatherServer;
import com.belveren.weather.activity.MainActivity_;
import com.belveren.weather.event.ForecastCityEvent;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import unnamed.CityForecast;
import unnamed.DayForecast;
import unnamed.ResultPagerFragment;
import unnamed.ResultStore;

/** Errors by code, of forecasts and details, each shown once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BeWeatherTestApp.class)
public class ErrorTest {

    /**
     * reset() clears the state a test leaves behind; a launcher for the services package gives the
     * refill intents a component to resolve to.
     */
    @Before
    public void setUp() throws Exception {
        reset();
        launcherFor(BeBoundServices.PACKAGE_NAME);
    }

    /**
     * Closes any open dialog first, so the returned text belongs only to the failure posted here;
     * an empty string means the code showed no dialog.
     */
    private static String failed(int code) {
        closeDialogs();
        // Posted sticky, so a subscriber that registers after the post still receives the event.
        EventBus.getDefault().postSticky(new ForecastCityEvent.RequestFailedEvent(code, "failed"));
        settle();
        return dialogText();
    }

    /** A refused request: no credits offers a refill that opens the services; each code its feedback. */
    @Test
    public void failedRequestShowsItsDialogOrSnackByCode() {
        // No credits were given in setUp, so the first search is refused and shows the no-credits
        // dialog.
        final MainActivity_ main = launch();
        search(main, "Paris", "France FR");
        MaterialDialog dialog = (MaterialDialog) dialog();
        assertEquals(app().getString(R.string.dialog_no_credits_title), dialog.getTitleView().getText().toString());
        assertEquals("Refill", dialog.getActionButton(DialogAction.NEUTRAL).getText().toString());
        click(dialog.getActionButton(DialogAction.NEUTRAL));
        // The neutral "Refill" button must have started an activity in the services package, which
        // resolves through the launcher set up in setUp.
        Intent refill = shadowOf(main).getNextStartedActivity();
        assertEquals(BeBoundServices.PACKAGE_NAME, refill.getComponent().getPackageName());

        // Each call below clears the previous dialog, so a code is checked alone: INVALID_CREDITS
        // offers the refill, -13 offers neither refill nor contact, and -2 and the unlisted 42
        // fall back to the generic text.
        assertTrue(failed(BeBoundServices.INVALID_CREDITS).startsWith("Credits expired|"));
        assertTrue(dialogText().contains("|Refill|"));
        assertTrue(failed(-13).startsWith("Timed out|"));
        assertFalse(dialogText().contains("Refill") || dialogText().contains("Contact us"));
        assertTrue(failed(-2).startsWith("Something went wrong|"));
        assertTrue(failed(42).startsWith("Something went wrong|"));
        // The neutral button of the generic dialog also leads to the services package.
        click(((MaterialDialog) dialog()).getActionButton(DialogAction.NEUTRAL));
        assertEquals(BeBoundServices.PACKAGE_NAME, shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        // Code -5 shows no dialog at all; its feedback is a snack in the activity's view tree.
        assertEquals("", failed(-5));
        assertTrue(texts(main.getWindow().getDecorView()).contains("No network available|"));
    }

    /** A detail refused for want of credits closes "Please wait…" and offers the refill. */
    @Test
    public void failedDetailClosesPleaseWaitAndShowsItsDialog() {
        // A result stored as one of my cities, so the launch opens the pager without a search.
        keep("Paris", "FR", System.currentTimeMillis(), true);
        final MainActivity_ main = launch();
        click(((ResultPagerFragment) screen(main)).currentFragment().getView().findViewById(R.id.button_day_1));
        // The day button sends a detail request, the first one recorded, and without credits it is
        // refused.
        assertEquals("detail_city_name", services().getRequests().get(0).getOperationName());
        // The wait dialog must be gone while the no-credits dialog shows exactly once.
        assertEquals(0, showing("Please wait…"));
        assertEquals(1, showing("No credits|"));
    }

    /** A refused refresh shows its dialog once, not again after back or at the next launch. */
    @Test
    public void refusedRefreshShowsItsDialogOnce() {
        keep("Paris", "FR", System.currentTimeMillis(), true);
        final MainActivity_ main = launch();
        // A refresh without credits is refused like the detail in the previous test.
        menu(main, R.id.refresh_city);
        assertEquals(0, showing("Please wait…"));
        assertEquals(1, showing("No credits|"));
        // After the dialog is closed, leaving the pager and coming back must not show it again, so
        // the sticky failure must not be delivered twice.
        closeDialogs();
        menu(main, R.id.add_city);
        main.onBackPressed();
        settle();
        assertTrue(screen(main) instanceof ResultPagerFragment);
        assertEquals(0, showing("No credits|"));
        // A fresh launch must not show it either.
        start();
        assertEquals(0, showing("No credits|"));
    }

    /** Response codes 64, 65 and 66 show their dialogs; others nothing. */
    @Test
    public void responseErrorShowsItsDialogByCode() {
        // With credits the search reaches the server, which answers with the unknown-city error
        // for this city.
        services().giveCredits(5);
        final MainActivity_ main = launch();
        search(main, "Atlantis", "France FR");
        assertEquals("Error|" + app().getString(R.string.snack_unknown_city) + "|OK|", dialogText());

        // The two known codes each show their own message, and the unlisted 70 leaves dialogText()
        // empty.
        for (int code : new int[]{WeatherServer.NO_DATA, WeatherServer.DAY_NOT_AVAILABLE, 70}) {
            closeDialogs();
            EventBus.getDefault().postSticky(new ForecastCityEvent.ResponseErrorEvent(code, "error"));
            settle();
            final String expected = code == WeatherServer.NO_DATA ? "Error|" + app().getString(R.string.snack_no_data_available) + "|OK|"
                    : code == WeatherServer.DAY_NOT_AVAILABLE ? "Error|" + app().getString(R.string.snack_day_not_available) + "|OK|" : "";
            assertEquals(expected, dialogText());
        }
    }

    /** 66 comes from a detail of a day the server has no data for; the page's "Please wait…" closes. */
    @Test
    public void detailOfADayWithoutDataShowsDayNotAvailable() {
        services().giveCredits(5);
        final long now = System.currentTimeMillis();
        final CityForecast city = new CityForecast(null, "Paris", "FR", "N", 1, 50, 10, 0, 20, now, true, now);
        ResultStore.saveResult(app(), city);
        // Calendar.DAY_OF_WEEK runs from 1 to 7, and the loop stores the five days after today
        // with wraparound. For example, when today is 7, i = 1 gives (7 - 1 + 1) % 7 + 1 = 1.
        final int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        for (int i = 1; i <= 5; i++)
            ResultStore.saveVals(app(), new DayForecast(null, (today - 1 + i) % 7 + 1, 25, 15, 1, city.id));
        final MainActivity_ main = launch();
        // The detail request for the fourth day button comes back from the server as day not
        // available, and the page's wait dialog must close.
        click(((ResultPagerFragment) screen(main)).currentFragment().getView().findViewById(R.id.button_day_4));
        assertEquals(0, showing("Please wait…"));
        assertEquals("Error|" + app().getString(R.string.snack_day_not_available) + "|OK|", dialogText());
    }
}
