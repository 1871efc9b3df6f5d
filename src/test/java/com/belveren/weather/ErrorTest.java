package com.belveren.weather;

import static com.belveren.weather.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belveren.core.standin.BeBoundServices;
import com.belveren.core.standin.BeWeatherTestApp;
import com.belveren.weather.activity.MainActivity_;
import com.belveren.weather.event.ForecastCityEvent;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 14: errors by code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BeWeatherTestApp.class)
public class ErrorTest {

    @Before
    public void setUp() throws Exception {
        reset();
        launcherFor(BeBoundServices.PACKAGE_NAME);
    }

    private static String failed(int code) {
        closeDialogs();
        EventBus.getDefault().postSticky(new ForecastCityEvent.RequestFailedEvent(code, "failed"));
        settle();
        return dialogText();
    }

    /** A refused request: no credits offers a refill that opens the services; each code its feedback. */
    @Test
    public void failedRequestShowsItsDialogOrSnackByCode() {
        final MainActivity_ main = launch();
        search(main, "Paris", "France FR");
        MaterialDialog dialog = (MaterialDialog) dialog();
        assertEquals(app().getString(R.string.dialog_no_credits_title), dialog.getTitleView().getText().toString());
        assertEquals("Refill", dialog.getActionButton(DialogAction.NEUTRAL).getText().toString());
        click(dialog.getActionButton(DialogAction.NEUTRAL));
        Intent refill = shadowOf(main).getNextStartedActivity();
        assertEquals(BeBoundServices.PACKAGE_NAME, refill.getComponent().getPackageName());

        assertTrue(failed(-15).startsWith("Credits expired|"));
        assertTrue(dialogText().contains("|Refill|"));
        assertTrue(failed(-13).startsWith("Timed out|"));
        assertFalse(dialogText().contains("Refill") || dialogText().contains("Contact us"));
        assertTrue(failed(-2).startsWith("Something went wrong|"));
        assertTrue(failed(42).startsWith("Something went wrong|"));
        click(((MaterialDialog) dialog()).getActionButton(DialogAction.NEUTRAL));
        assertEquals(BeBoundServices.PACKAGE_NAME, shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("", failed(-5));
        assertTrue(texts(main.getWindow().getDecorView()).contains("No network available|"));
    }

    /** Response codes 64, 65 and 66 show their dialogs; others nothing. */
    @Test
    public void responseErrorShowsItsDialogByCode() {
        services().giveCredits(5);
        final MainActivity_ main = launch();
        search(main, "Atlantis", "France FR");
        assertEquals("Error|" + app().getString(R.string.snack_unknown_city) + "|OK|", dialogText());

        for (int code : new int[]{64, 66, 70}) {
            closeDialogs();
            EventBus.getDefault().postSticky(new ForecastCityEvent.ResponseErrorEvent(code, "error"));
            settle();
            final String expected = code == 64 ? "Error|" + app().getString(R.string.snack_no_data_available) + "|OK|"
                    : code == 66 ? "Error|" + app().getString(R.string.snack_day_not_available) + "|OK|" : "";
            assertEquals(expected, dialogText());
        }
    }
}
