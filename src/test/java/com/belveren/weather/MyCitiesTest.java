/*
 * Checks the My cities screen, which lists only results kept as my cities, newest first. Each
 * row's clear button asks for confirmation before deleting. A deletion is checked in the adapter,
 * in ResultStore and in the drawer entries. The "+" menu item leads to the city search.
 */
package com.belveren.weather;

import static com.belveren.weather.AppRun.*;
import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belveren.core.standin.BeWeatherTestApp;
import com.belveren.weather.activity.MainActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.GeneratedCitySearchFragment;
import unnamed.MyCitiesListFragment;
import unnamed.ResultStore;

/** My cities, with delete (from the drawer too) and "+". */
@RunWith(RobolectricTestRunner.class)
@Config(application = BeWeatherTestApp.class)
public class MyCitiesTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    @Test
    public void myCitiesListsDeletesOnOkKeepsOnCancelAndAdds() {
        final long now = System.currentTimeMillis();
        // Berlin is kept with false, so only London and Paris are listed even though Berlin is
        // newest.
        keep("London", "GB", now - 7200_000L, true);
        keep("Paris", "FR", now - 3600_000L, true);
        keep("Berlin", "DE", now - 1800_000L, false);
        final MainActivity_ main = launch();
        drawer(main, "More cities");
        assertTrue(screen(main) instanceof MyCitiesListFragment);
        final RecyclerView list = screen(main).getView().findViewById(R.id.recycler_my_cities);
        // Paris (1 hour old) comes before London (2 hours old); "Paris FR|" is exactly 9
        // characters.
        assertEquals("Paris FR|", texts(list).substring(0, 9));
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("London GB|"));

        // Position 1 is London, so its clear button opens the confirmation.
        click(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.button_clear));
        MaterialDialog confirm = (MaterialDialog) dialog();
        assertEquals(app().getString(R.string.dialog_delete_city), confirm.getContentView().getText().toString());
        // Cancel must leave both the list and the store unchanged.
        click(confirm.getActionButton(DialogAction.NEGATIVE));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, ResultStore.loadMyCityResults(app()).size());

        click(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.button_clear));
        confirm = (MaterialDialog) dialog();
        // OK deletes London from the store and the list, leaving Paris alone.
        click(confirm.getActionButton(DialogAction.POSITIVE));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Paris", ResultStore.loadMyCityResults(app()).get(0).location);
        assertFalse(texts(list).contains("London"));
        // The drawer starts with the remaining city followed by "More cities"; 18 is the length of
        // "Paris|More cities|".
        assertEquals("Paris|More cities|", drawerItems(main).substring(0, 18));

        menu(main, R.id.add_city);
        assertTrue(screen(main) instanceof GeneratedCitySearchFragment);
    }
}
