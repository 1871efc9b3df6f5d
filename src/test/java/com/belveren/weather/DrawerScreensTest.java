/*
 * Checks the main screen's drawer and the screens it opens, using AppRun to launch, click drawer
 * rows by their text and read screens back as pipe-joined text. Saved cities come first in the
 * drawer and select their pager page. The other items replace the current fragment, except the
 * store item, which starts another package's launcher activity. Mail buttons are checked through
 * the intents the activity starts and the results handed back to it.
 */
package com.belveren.weather;

import static com.belveren.weather.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belveren.core.standin.BeBoundServices;
import com.belveren.core.standin.BeWeatherTestApp;
import com.belveren.weather.activity.MainActivity_;
import com.github.badoualy.ui.fragment.FAQOverviewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AboutFragment;
import unnamed.FeedbackFragmentWrapper;
import unnamed.HistoryFragmentWrapper;
import unnamed.MyCitiesListFragment;
import unnamed.ResultPagerFragment;
import unnamed.SettingsFragment;

/** Feedback, about, FAQ and the drawer that opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BeWeatherTestApp.class)
public class DrawerScreensTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /** Each drawer item opens its screen; the saved cities select their page. */
    @Test
    public void drawerItemsOpenTheirScreens() {
        final long now = System.currentTimeMillis();
        // London is saved two hours ago and Paris one hour ago; the drawer and the pages list
        // Paris first, so the newer result leads and London is page 1.
        keep("London", "GB", now - 7200_000L, true);
        keep("Paris", "FR", now - 3600_000L, true);
        // Gives the services package a launcher activity so that the store item has something to
        // start.
        launcherFor(BeBoundServices.PACKAGE_NAME);
        final MainActivity_ main = launch();
        assertEquals("Paris|London|More cities|History|FAQ|Feedback|Be-Store|About|Settings|", drawerItems(main));

        drawer(main, "London");
        final ViewPager pages = screen(main).getView().findViewById(R.id.pager);
        assertEquals(1, pages.getCurrentItem());
        drawer(main, "Paris");
        assertEquals(0, pages.getCurrentItem());

        // Pairs of drawer text and expected fragment class; closeDialogs runs after each item in
        // case its screen shows a dialog, and the assertion message names the item.
        final Object[][] screens = {{"More cities", MyCitiesListFragment.class}, {"History", HistoryFragmentWrapper.class},
                {"FAQ", FAQOverviewFragment.class}, {"Feedback", FeedbackFragmentWrapper.class},
                {"About", AboutFragment.class}, {"Settings", SettingsFragment.class}};
        for (Object[] item : screens) {
            drawer(main, (String) item[0]);
            closeDialogs();
            assertEquals(item[0].toString(), item[1], screen(main).getClass());
        }
        // The store item only starts an activity in the services package, and the Settings screen
        // opened last stays current.
        drawer(main, "Be-Store");
        assertEquals(BeBoundServices.PACKAGE_NAME, shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(screen(main) instanceof SettingsFragment);
    }

    /** Both buttons open an email to its address with its subject; without a mail app, a snack. */
    @Test
    public void feedbackButtonsOpenAnEmail() {
        final MainActivity_ main = launch();
        drawer(main, "Feedback");
        final View view = screen(main).getView();

        click(view.findViewById(R.id.bt_report));
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@beweather.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Be-Weather - bug report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The idea button is disabled while the report mail is out; once its result is delivered,
        // the next click on it starts a mail again.
        assertFalse(view.findViewById(R.id.bt_idea).isEnabled());
        shadowOf(main).receiveResult(mail, Activity.RESULT_OK, null);
        settle();

        click(view.findViewById(R.id.bt_idea));
        mail = shadowOf(main).getNextStartedActivity();
        assertArrayEquals(new String[]{"ideas@beweather.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Be-Weather - idea", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        shadowOf(main).receiveResult(mail, Activity.RESULT_CANCELED, null);
        settle();

        // With checkActivities on, Robolectric throws for an intent that resolves to no activity,
        // so the mail cannot start and the app must show its message instead.
        shadowOf(main.getApplication()).checkActivities(true);
        click(view.findViewById(R.id.bt_idea));
        assertTrue(texts(main.getWindow().getDecorView()).contains("No email application found|"));
    }

    /** The about texts; every FAQ question with its answer. */
    @Test
    public void aboutAndFaqShowTheirTexts() {
        final MainActivity_ main = launch();
        drawer(main, "About");
        final String about = texts(screen(main).getView());
        // The version text is compared literally, so changing the app's version name breaks this
        // assertion.
        assertTrue(about, about.startsWith("About|" + app().getString(R.string.about) + "|Be-Weather version 1.6.1.1|"));

        drawer(main, "FAQ");
        final Resources res = app().getResources();
        final String[] questions = res.getStringArray(R.array.faq_questions);
        final String[] answers = res.getStringArray(R.array.faq_answers);
        final StringBuilder expected = new StringBuilder();
        // Builds the expected text from the same string arrays, pairing question i with answer i;
        // both arrays must have the same length.
        for (int i = 0; i < questions.length; i++)
            expected.append(questions[i]).append('|').append(answers[i]).append('|');
        assertEquals(expected.toString(), texts(screen(main).getView()));
    }
}
