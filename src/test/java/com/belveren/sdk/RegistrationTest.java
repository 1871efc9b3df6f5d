/*
 * Checks how the weather app registers with BeBoundServices and keeps that registration valid. The
 * app sends its registration broadcast on start. Requests made before it completes are held and go
 * out when the login event is posted on AuthEventBus. The result is kept in the
 * "registrationPrefs" preferences, which BeUtils.isRegistered checks against the manifest version
 * and the services' session. Each test gets a fresh AuthEvents listener, registered before and
 * unregistered after, so logins and logouts from one test are not heard in the next.
 */
package com.belveren.sdk;

import static com.belveren.Sdk.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.belveren.Sdk;
import com.belveren.common.model.request.Response;
import com.belveren.core.standin.BeBoundServices;
import com.belveren.core.standin.BeWeatherTestApp;
import com.belveren.sdk.event.application.authentication.BeAppAuthEvent;
import com.belveren.weather.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import unnamed.AppHolder;
import unnamed.AuthEventBus;
import unnamed.BeUtils;
import unnamed.Preferences;

/** Registration at start (waiting requests go out on login) and an expired session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BeWeatherTestApp.class)
public class RegistrationTest {
    /**
     * Action of the internal registration broadcast, counted through Sdk.sent to tell how many
     * registrations went out.
     */
    private static final String REGISTER = "bebound.intent.action.internal.REGISTER";

    /** Logins (true) and logouts (false) posted on the AuthEventBus. */
    public static class AuthEvents {
        /**
         * Values are kept in arrival order, so a test can check that a logout came before a login.
         */
        public final List<Boolean> got = new ArrayList<>();

        public void onEvent(BeAppAuthEvent event) {
            got.add(event.value);
        }
    }

    private final AuthEvents auth = new AuthEvents();

    @Before
    public void listen() {
        // The bus is shared by the whole process, so without the matching unregister below, an old
        // listener would keep collecting events.
        AuthEventBus.getInstance().eventBus.register(auth);
    }

    @After
    public void stop() {
        AuthEventBus.getInstance().eventBus.unregister(auth);
    }

    private static Preferences prefs() {
        // Holds sessionToken, downloadToken, downloadUrl and manifestVersionRegistered, which the
        // tests read or overwrite.
        return Preferences.forPackage(app(), "registrationPrefs");
    }

    @Test
    public void atStartTheAppRegistersAndARequestMadeMeanwhileGoesOutOnLogin() throws Throwable {
        // Registration has been sent by application start but not yet answered, so the app is not
        // registered yet.
        assertFalse(BeUtils.isRegistered(app()));
        Bundle registration = Sdk.extrasSent(REGISTER).get(0);
        assertEquals(R.xml.weather_2_api_1, registration.getInt("bebound.extras.MANIFEST"));
        assertEquals(2L, registration.getLong("bebound.extras.APP_ID"));
        assertEquals("be-weather", registration.getString("bebound.extras.APP_KEY"));
        assertEquals(app().getPackageName(), registration.getString("bebound.extras.PACKAGE_NAME"));

        // Two credits let both waiting requests be answered.
        BeBoundServices.get().giveCredits(2);
        FutureTask<Response> future = BeUtils.newBuilder().setOperationName("forecast_city_name")
                .withString("city", "Paris").withString("country", "FR").send();
        FutureTask<Response> second = BeUtils.newBuilder().setOperationName("forecast_city_name")
                .withString("city", "London").withString("country", "GB").send();
        // Both requests are held by the app rather than sent, because registration has not
        // completed.
        assertEquals("sent before registration", 0, BeBoundServices.get().getRequests().size());

        Response response = Sdk.outcome(future);
        assertEquals(0, response.getStatusCode());
        assertEquals("Paris", response.getResponseParameters().getString("location"));
        assertEquals("London", Sdk.outcome(second).getResponseParameters().getString("location"));
        assertTrue(BeUtils.isRegistered(app()));
        assertTrue(prefs().getString("sessionToken", null).length() > 16);
        assertTrue(prefs().getString("downloadToken", null) != null && prefs().getString("downloadUrl", null) != null);
        // The stored version 1 matches the version of the weather manifest, which is what
        // isRegistered compares against.
        assertEquals(1L, prefs().getLong("manifestVersionRegistered", -1));
        assertTrue(auth.got.contains(true));
        // Releasing the waiting requests did not start another registration.
        assertEquals(1, Sdk.sent(REGISTER));
    }

    @Test
    public void anExpiredSessionRegistersAgainAndLogsOut() throws Exception {
        Sdk.waitFor("registration", () -> BeUtils.isRegistered(app()));
        String oldToken = prefs().getString("sessionToken", null);
        // Clearing the list first means the next event seen is the one caused by the expiry.
        auth.got.clear();

        BeBoundServices.get().expireSession(app().getPackageName());

        Sdk.waitFor("a new registration", () -> Sdk.sent(REGISTER) == 2 && BeUtils.isRegistered(app()));
        // The logout comes first, and the login of the new registration follows it.
        assertEquals(Boolean.FALSE, auth.got.get(0));
        assertTrue(auth.got.contains(true));
        assertNotEquals(oldToken, prefs().getString("sessionToken", null));
    }

    @Test
    public void registrationIsCheckedAgainstTheManifestVersionAndTheServicesSession() throws Exception {
        Sdk.waitFor("registration", () -> BeUtils.isRegistered(app()));
        // Asking to register while already registered sends nothing.
        BeUtils.register(AppHolder.instance.settings, app());
        assertEquals("registered again while registered", 1, Sdk.sent(REGISTER));

        prefs().edit().putLong("manifestVersionRegistered", 0L).apply();
        assertFalse("another manifest version counts as registered", BeUtils.isRegistered(app()));
        // The version is put back to 1 so that only the 20-character token, unknown to the
        // services, makes the check fail.
        prefs().edit().putLong("manifestVersionRegistered", 1L).putString("sessionToken", "0123456789abcdef0123").apply();
        assertFalse("a token the services do not know counts as registered", BeUtils.isRegistered(app()));
        // "short" has five characters, which is too short to count as a session.
        prefs().edit().putString("sessionToken", "short").apply();
        assertFalse("a short token counts as registered", BeUtils.isRegistered(app()));
    }

    @Test
    public void aWaitingRequestThatCannotGoOutOnLoginGoesOutOnTheNextLogin() throws Throwable {
        Sdk.waitFor("registration", () -> BeUtils.isRegistered(app()));
        BeBoundServices.get().giveCredits(1);
        // Version 0 no longer matches the manifest, so the app counts as unregistered and the
        // request below is held.
        prefs().edit().putLong("manifestVersionRegistered", 0L).apply();
        FutureTask<Response> future = BeUtils.newBuilder().setOperationName("forecast_city_name")
                .withString("city", "Paris").withString("country", "FR").send();

        // With the services package gone, the first login cannot send the held request, and the
        // request must remain queued.
        shadowOf(app().getPackageManager()).removePackage(BeBoundServices.PACKAGE_NAME);
        AuthEventBus.getInstance().postLogin(app());
        BeBoundServices.get().reinstall();
        // After the reinstall, a second login finally sends the request, which the single credit
        // allows to be answered.
        AuthEventBus.getInstance().postLogin(app());
        assertEquals("Paris", Sdk.outcome(future).getResponseParameters().getString("location"));
    }

    @Test
    public void anIncompleteRegistrationAnswerStoresNoToken() throws Exception {
        Sdk.waitFor("registration", () -> BeUtils.isRegistered(app()));
        prefs().edit().remove("sessionToken").apply();
        auth.got.clear();

        // This answer has no session token and must be ignored, posting no login.
        Sdk.fromServices(new Intent("bebound.intent.action.internal.REGISTRATION_RESULT").putExtra("bebound.extras.DOWNLOAD_TOKEN", "d"));
        Sdk.fromServices(new Intent("bebound.intent.action.internal.REGISTRATION_RESULT").putExtra("bebound.extras.SESSION_TOKEN", "s0123456789abcdef"));
        // The answer with only a session token still posts a login. Because the answers are
        // handled in turn, the count of one also shows that the first answer added nothing.
        Sdk.waitFor("the login of the second answer", () -> auth.got.size() == 1);
        assertEquals("an answer without session token was taken", 1, auth.got.size());

        // Even so, no session token is stored, and the app stays unregistered.
        assertNull(prefs().getString("sessionToken", null));
        assertFalse(BeUtils.isRegistered(app()));
    }
}
