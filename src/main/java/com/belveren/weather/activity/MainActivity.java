/*
 * Main weather screen that builds the toolbar and a navigation drawer, picks the first fragment,
 * and routes drawer clicks and the navigation button. Saved cities come from ResultStore and head
 * the drawer with identifiers from 10 upward, followed by fixed entries. A click is posted to the
 * toolbar as a DrawerNavigationTask, and onDrawerToggleEnabled switches the navigation button
 * between opening the drawer and going back. initViews needs the toolbar field already bound,
 * which the subclass does in onCreate.
 */
package com.belveren.weather.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.belveren.ui.activity.BeAppMainActivity;
import com.belveren.weather.R;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import unnamed.AnalyticsFragment;
import unnamed.CityForecast;
import unnamed.DrawerItemClickListener;
import unnamed.DrawerNavigationTask;
import unnamed.GeneratedCitySearchFragment;
import unnamed.MainActionClickListener;
import unnamed.ResultPagerFragment;
import unnamed.ResultStore;
import unnamed.WeatherPreferences;

/**
 * Main screen: a toolbar, the navigation drawer and the fragment container. It starts on the city
 * pager when a city is saved, else on the search.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BeAppMainActivity {

    /**
     * Drawer identifiers of the first three saved cities; DrawerNavigationTask reads them.
     */
    private static final int FIRST_CITY_ID = 10;
    /**
     * The cap keeps the city identifiers at 10 to 12, below the 13 used by the about item.
     */
    private static final int MAX_CITIES = 3;

    @Pref
    public WeatherPreferences preferences;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    private Drawer drawer;

    @Override
    public int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    @AfterViews
    void initViews() {
        setSupportActionBar(toolbar);
        // The drawer must exist before rebuildDrawerItems, which clears it and fills it again.
        drawer = new DrawerBuilder().withActivity(this)
                .withOnDrawerItemClickListener(DrawerItemClickListener.create(this))
                .build();
        rebuildDrawerItems();
        // A fragment that already exists, for example one restored after recreation, is kept, and
        // no start fragment is added on top of it.
        if (getCurrentFragment() == null) {
            if (ResultStore.loadMyCityResults(this).isEmpty()) {
                displayFragment(GeneratedCitySearchFragment.newBuilder().withButton(false).newFragment(), false, true);
            } else {
                displayFragment(ResultPagerFragment.newBuilder().newFragment(), false, true);
            }
        }
    }

    /**
     * Up to three saved cities first, then more cities, history, FAQ, feedback, store, about and
     * settings.
     */
    public void rebuildDrawerItems() {
        // Clearing first lets the method run again after the saved cities change without
        // duplicating items.
        drawer.removeAllItems();
        List<CityForecast> cities = ResultStore.loadMyCityResults(this);
        // Five saved cities give items 10, 11 and 12 for the first three, and the other two get no
        // item of their own.
        for (int i = 0; i < cities.size() && i < MAX_CITIES; i++) {
            drawer.addItem(new PrimaryDrawerItem().withName(cities.get(i).location).withIdentifier(FIRST_CITY_ID + i));
        }
        // Identifiers 0 to 4, 13 and 99 must stay outside the city range 10 to 12, or a fixed
        // entry and a city would share a number.
        drawer.addItems(
                new PrimaryDrawerItem().withName(R.string.navigation_more_cities).withIdentifier(0),
                new PrimaryDrawerItem().withName(R.string.navigation_history).withIdentifier(1),
                new PrimaryDrawerItem().withName(R.string.navigation_faq).withIdentifier(2),
                new PrimaryDrawerItem().withName(R.string.navigation_feedback).withIdentifier(3),
                new PrimaryDrawerItem().withName(R.string.navigation_store).withIdentifier(4),
                new PrimaryDrawerItem().withName(R.string.navigation_about).withIdentifier(13),
                new PrimaryDrawerItem().withName(R.string.navigation_settings).withIdentifier(99));
    }

    public void toggleDrawer() {
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            drawer.openDrawer();
        }
    }

    /**
     * Opens the item's screen once the click is handled; returns false so the drawer closes.
     */
    public boolean onDrawerItemSelected(IDrawerItem drawerItem) {
        // Posting puts the navigation later in the UI thread's queue, after the click handling has
        // returned.
        toolbar.post(DrawerNavigationTask.create(this, drawerItem.getIdentifier()));
        return false;
    }

    /**
     * The navigation button toggles the drawer on screens that show the drawer toggle, else goes
     * back.
     */
    @Override
    protected void onDrawerToggleEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // A null indicator restores the theme's default up arrow.
            actionBar.setHomeAsUpIndicator(enabled ? new DrawerArrowDrawable(this) : null);
        }
        // When the toggle is off, the button acts like the system back key by calling
        // onBackPressed.
        toolbar.setNavigationOnClickListener(enabled ? MainActionClickListener.create(this) : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public static void trackClick(String label) {
        // Static, so any screen can report a click label without holding a reference to the
        // activity.
        AnalyticsFragment.trackEvent(label);
    }
}
