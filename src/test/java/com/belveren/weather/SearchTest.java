package com.belveren.weather;

import static com.belveren.weather.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belveren.common.model.request.Request;
import com.belveren.core.standin.BeWeatherTestApp;
import com.belveren.weather.activity.MainActivity_;
import com.belveren.weather.event.ForecastCityEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.CityForecast;
import unnamed.ResultPagerFragment;
import unnamed.ResultStore;

/** Search by city and by location. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BeWeatherTestApp.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        reset();
        // Enough credits that every search here gets an answer.
        services().giveCredits(5);
    }

    /** City and country go out, the result and its days are stored and shown. */
    @Test
    public void searchByCityStoresTheResultAndShowsIt() {
        final MainActivity_ main = launch();
        search(main, "Paris", "France FR");

        // The first recorded request carries the city as typed and the country code taken from the
        // "Name CODE" entry.
        final Request sent = services().getRequests().get(0);
        assertEquals("forecast_city_name", sent.getOperationName());
        assertEquals("Paris", sent.getParameters().getString("city"));
        assertEquals("FR", sent.getParameters().getString("country"));
        final List<CityForecast> saved = ResultStore.loadMyCityResults(app());
        assertEquals(1, saved.size());
        assertEquals("Paris", saved.get(0).location);
        // One result with its five day forecasts, stored under the result's id.
        assertEquals(5, ResultStore.loadVals(app(), saved.get(0).id).size());
        assertTrue(screen(main) instanceof ResultPagerFragment);
        assertTrue(texts(screen(main).getView()).contains("Paris, FR|"));
    }

    /** An empty city sends nothing; an empty country takes the SIM's country. */
    @Test
    public void emptyCityIsRefusedAndEmptyCountryTakesTheSimCountry() {
        // The SIM country code here is lowercase, and it becomes both the hint and the uppercase
        // GB sent.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("gb");
        final MainActivity_ main = launch();
        final TextView country = screen(main).getView().findViewById(R.id.spinner_country);
        assertEquals("United Kingdom (Current position)", country.getHint().toString());

        // An empty city sets a field error before anything is sent, so the request counter
        // preference stays at 0.
        search(main, "", "France FR");
        assertEquals("City is empty", ((TextView) screen(main).getView().findViewById(R.id.edit_city)).getError().toString());
        assertTrue(services().getRequests().isEmpty());
        assertEquals(0, (int) prefs().getRequestCount().get());

        // An empty country falls back to the SIM country.
        search(main, "London", "");
        assertEquals("GB", services().getRequests().get(0).getParameters().getString("country"));
        assertTrue(texts(screen(main).getView()).contains("London, GB|"));
    }

    /** A result that comes while the search is stopped, or after it was recreated, still opens the pager. */
    @Test
    public void aResultAfterAStopOrARecreateStillOpensThePager() {
        // Collects failure events for the whole test; the final check wants none.
        final CityPagerTest.Failures failures = new CityPagerTest.Failures();
        EventBus.getDefault().register(failures);
        MainActivity_ main = launch();
        // The activity is paused and stopped right after sending. The result then lands while it
        // is stopped and must still open the pager after start and resume.
        send(main, "Paris", "France FR");
        controller.pause().stop();
        settle();
        controller.start().resume();
        settle();
        assertTrue(screen(main) instanceof ResultPagerFragment);
        // No ForecastCityEvent is left sticky, so the result cannot be delivered again on a later
        // start.
        assertNull(EventBus.getDefault().getStickyEvent(ForecastCityEvent.class));

        menu(main, R.id.add_city);
        send(main, "London", "United Kingdom GB");
        // recreate() replaces the activity, so the instance must be taken again from the
        // controller.
        main = controller.recreate().get();
        settle();
        assertTrue(texts(screen(main).getView()).contains("London, GB|"));
        assertEquals("[]", failures.got.toString());
    }

    /** The position goes out as forecast_latlong; without location a dialog offers the settings. */
    @Test
    public void searchByLocationOrOfferTheLocationSettings() {
        final Application app = (Application) app();
        // With permissions granted but GPS off, the location button offers the settings instead of
        // searching.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        final MainActivity_ main = launch();

        click(screen(main).getView().findViewById(R.id.fab_location));
        final MaterialDialog offer = (MaterialDialog) dialog();
        assertEquals(app.getString(R.string.search_gps), offer.getContentView().getText().toString());
        click(offer.getActionButton(DialogAction.POSITIVE));
        // The positive button opens the system location settings, and no request is sent.
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(services().getRequests().isEmpty());

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // A last known GPS fix is set with a current time. The button then sends its coordinates,
        // which are compared to within 0.001.
        final Location berlin = new Location(LocationManager.GPS_PROVIDER);
        berlin.setLatitude(52.52);
        berlin.setLongitude(13.40);
        berlin.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, berlin);
        click(screen(main).getView().findViewById(R.id.fab_location));

        final Request sent = services().getRequests().get(0);
        assertEquals("forecast_latlong", sent.getOperationName());
        assertEquals(52.52, sent.getParameters().getDouble("lat"), 0.001);
        assertEquals(13.40, sent.getParameters().getDouble("long"), 0.001);
        assertTrue(texts(screen(main).getView()).contains("Berlin, DE|"));
    }
}
