/*
 * Checks the history screen and its settings. Results are stored at fixed ages before now and then
 * listed through the drawer. The test checks which ones the stored period keeps, their order and
 * their date headers. Each period change is followed by a new openHistory call, so the list is
 * rebuilt from the stored preference. The settings test drives the switch and the period dialog
 * and reads back both the preferences and the shown labels.
 */
package com.belveren.weather;

import static com.belveren.weather.AppRun.*;
import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belveren.core.standin.BeWeatherTestApp;
import com.belveren.weather.activity.MainActivity_;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.HistoryAdapter;
import unnamed.HistoryFragmentWrapper;
import unnamed.HistorySettingsFragment;
import unnamed.SettingsFragment;

/** The history and its settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BeWeatherTestApp.class)
public class HistoryTest {

    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600_000L;

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /**
     * Opens History from the drawer and closes any dialog the screen shows on opening. It returns
     * the recycler, so the caller can count and read rows.
     */
    private static RecyclerView openHistory(MainActivity_ main) {
        drawer(main, "History");
        closeDialogs();
        assertTrue(screen(main) instanceof HistoryFragmentWrapper);
        return screen(main).getView().findViewById(R.id.recycler_history);
    }

    /** The results newer than the period, newest first under date headers; with history off, its settings. */
    @Test
    public void historyShowsResultsNewerThanThePeriodNewestFirst() {
        final long now = System.currentTimeMillis();
        // Ages are 1 hour, 3 days, 10 days and 40 days. With the default period of one month, only
        // the 40-day-old Madrid falls outside.
        keep("Paris", "FR", now - 3 * 24 * HOUR, true);
        keep("London", "GB", now - HOUR, false);
        keep("Berlin", "DE", now - 10 * 24 * HOUR, false);
        keep("Madrid", "ES", now - 40 * 24 * HOUR, false);
        final MainActivity_ main = launch();

        // Rows come newest first: London (1 hour), then Paris (3 days), then Berlin (10 days).
        // Results not kept as my cities are listed as well.
        RecyclerView rows = openHistory(main);
        assertEquals(3, rows.getAdapter().getItemCount());
        final String all = texts(rows);
        assertTrue(all, all.indexOf("London GB") < all.indexOf("Paris FR") && all.indexOf("Paris FR") < all.indexOf("Berlin DE"));
        assertFalse(all.contains("Madrid"));
        final HistoryAdapter adapter = (HistoryAdapter) rows.getAdapter();
        // The header for position 1 (Paris) is built and bound by hand. Its date is formatted as
        // dd/MM/yyyy from the same timestamp the result was stored with.
        final RecyclerView.ViewHolder header = adapter.onCreateHeaderViewHolder(rows);
        adapter.onBindHeaderViewHolder(header, 1);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(now - 3 * 24 * HOUR), texts(header.itemView).replace("|", ""));
        // London and Paris fall on different dates, so their rows get different header ids.
        assertNotEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));

        // Period 1 is the week picked in the next test; it keeps the 1-hour and 3-day results.
        // Period 0 keeps only the 1-hour one.
        prefs().getIdDelay().put(1);
        assertEquals(2, openHistory(main).getAdapter().getItemCount());
        prefs().getIdDelay().put(0);
        assertEquals(1, openHistory(main).getAdapter().getItemCount());

        // With history off, the same drawer item opens the history settings instead of the list.
        prefs().hasHistory().put(false);
        drawer(main, "History");
        assertTrue(screen(main) instanceof HistorySettingsFragment);
    }

    /** The switch stores on/off; the period dialog stores the choice and shows it. */
    @Test
    public void historySettingsStoreTheSwitchAndThePeriod() {
        final MainActivity_ main = launch();
        drawer(main, "Settings");
        assertTrue(screen(main) instanceof SettingsFragment);
        click(screen(main).getView().findViewById(R.id.button_history));
        assertTrue(screen(main) instanceof HistorySettingsFragment);
        final View view = screen(main).getView();
        final SwitchCompat history = view.findViewById(R.id.switch_history);
        assertTrue(history.isChecked());
        // Defaults are history on and a one-month period.
        assertEquals("1 month", text(view, R.id.text_period));

        // The switch writes its new state to the preferences at once, with no separate save.
        click(history);
        assertFalse(prefs().hasHistory().get());

        click(view.findViewById(R.id.button_period));
        final MaterialDialog periods = (MaterialDialog) dialog();
        final ListView items = periods.getListView();
        // Item 1 of the period list is the week, and clicking it stores its index 1 as the delay
        // id.
        final View week = items.getAdapter().getView(1, null, items);
        assertEquals("1 week|", texts(week));
        periods.onItemClick(items, week, 1, 1);
        settle();
        assertEquals(1, (int) prefs().getIdDelay().get());
        assertEquals("1 week", text(view, R.id.text_period));

        // Back returns to Settings, whose summaries follow the changed switch and period.
        main.onBackPressed();
        settle();
        assertTrue(screen(main) instanceof SettingsFragment);
        assertTrue(texts(screen(main).getView()).contains("History off|"));
        assertTrue(texts(screen(main).getView()).contains("1 week|"));
    }
}
