/*
 * Checks that events started by BeBoundServices reach the app. A push is relayed as the public
 * RECEIVE_PUSH_MESSAGE broadcast, and connectivity changes go to ConnectivityEventBus.
 * Subscription and user mapping go to ProfileEventManager, and removal or reinstall of the
 * services goes through AbstractApplicationChangedReceiver after its delay. Each test starts
 * registered, with one Events listener on all three buses. Teardown removes the listener and puts
 * the static delay back to 30000 ms, since the removal tests shorten it.
 */
package com.belveren.sdk;

import static com.belveren.Sdk.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import com.belveren.Sdk;
import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.PushMessage;
import com.belveren.common.receiver.AbstractApplicationChangedReceiver;
import com.belveren.core.standin.BeBoundServices;
import com.belveren.core.standin.BeWeatherTestApp;
import com.belveren.sdk.event.application.authentication.BeAppAuthEvent;
import com.belveren.sdk.subscription.SubscribeIntent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AuthEventBus;
import unnamed.BeUtils;
import unnamed.ConnectivityEventBus;
import unnamed.ConnectivityListener;
import unnamed.Preferences;
import unnamed.ProfileEventManager;
import unnamed.ProfileListener;

/** Push, connectivity, services uninstalled and profile, driven by the services. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BeWeatherTestApp.class)
public class ServicesEventsTest {
    private static final String UNINSTALLED = "bebound.intent.action.BE_BOUND_SERVICES_UNINSTALLED";
    private static final String UPDATED = "bebound.intent.action.BE_BOUND_SERVICES_UPDATED";
    private static final String INSTALLED = "bebound.intent.action.BE_BOUND_SERVICES_INSTALLED";

    /** What the SDK's buses post, as an app's listener registered on them hears it. */
    public static class Events implements ConnectivityListener, ProfileListener {
        /**
         * The list is synchronized because Sdk.waitFor polls it while the buses add to it,
         * possibly from another thread.
         */
        public final List<Object> got = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onConnectivityChanged(int previous, int next) {
            // Pair equality compares both members, so a test can match the expected change with a
            // new Pair.
            got.add(new Pair<>(previous, next));
        }

        @Override
        public void onUserSubscribed(Context context) {
            got.add("subscribed");
        }

        @Override
        public void onUserAuthenticated(Context context) {
            got.add("mapped");
        }

        public void onEvent(BeAppAuthEvent event) {
            got.add(event.value ? "login" : "logout");
        }
    }

    private final Events events = new Events();
    /**
     * Set before each test to the app's own package, which the services use to address their
     * events.
     */
    private String pkg;

    @Before
    public void listen() throws Exception {
        pkg = app().getPackageName();
        Sdk.waitFor("registration", () -> BeUtils.isRegistered(app()));
        ConnectivityEventBus.getInstance().register(events);
        ProfileEventManager.getInstance().register(events);
        AuthEventBus.getInstance().eventBus.register(events);
    }

    @After
    public void stop() {
        ConnectivityEventBus.getInstance().unregister(events);
        ProfileEventManager.getInstance().unregister(events);
        AuthEventBus.getInstance().eventBus.unregister(events);
        AbstractApplicationChangedReceiver.delayMillis = 30000L;
    }

    @Test
    public void aPushedMessageReachesTheAppAsReceivePushMessage() throws Exception {
        Sdk.Inbox inbox = new Sdk.Inbox().listen("bebound.intent.action.RECEIVE_PUSH_MESSAGE");
        PushMessage message = new PushMessage();
        message.setOperationName("alert");
        message.setMessageParameters(new ValueMap().put("text", "storm"));

        BeBoundServices.get().push(pkg, message);

        Sdk.waitFor("the push", () -> inbox.got.size() == 1);
        PushMessage got = inbox.got.get(0).getParcelable("bebound.extras.PUSH_MESSAGE", PushMessage.class.getClassLoader());
        assertEquals("alert", got.getOperationName());
        assertEquals("storm", got.getMessageParameters().getString("text"));
    }

    @Test
    public void aConnectivityChangeReachesTheBusWithOldAndNewState() throws Exception {
        BeBoundServices.get().changeConnectivity(pkg, 1, 2);
        Sdk.waitFor("the connectivity event", () -> events.got.size() == 1);
        assertEquals(new Pair<>(1, 2), events.got.get(0));

        Events other = new Events();
        ConnectivityEventBus.getInstance().register(other);
        // After it is unregistered, the first listener must hear nothing more, while the newly
        // registered one gets the next change.
        ConnectivityEventBus.getInstance().unregister(events);
        BeBoundServices.get().changeConnectivity(pkg, 2, 3);
        Sdk.waitFor("the other listener", () -> other.got.size() == 1);
        ConnectivityEventBus.getInstance().unregister(other);
        assertEquals(1, events.got.size());
    }

    @Test
    public void messagesWithoutTheirExtrasAreDropped() throws Exception {
        Sdk.Inbox inbox = new Sdk.Inbox().listen("bebound.intent.action.RECEIVE_PUSH_MESSAGE");
        Sdk.fromServices(new Intent("bebound.intent.action.internal.RECEIVE_PUSH").putExtra("other", 1));
        // A connectivity change is only posted when both the old and the new state are present.
        Sdk.fromServices(new Intent("bebound.intent.action.ON_CONNECTIVITY_CHANGED").putExtra("bebound.intent.extras.OLD_CONNECTIVITY", 1));
        Sdk.fromServices(new Intent("bebound.intent.action.ON_CONNECTIVITY_CHANGED").putExtra("bebound.intent.extras.NEW_CONNECTIVITY", 2));
        BeBoundServices.get().changeConnectivity(pkg, 2, 0);
        // The complete change is the first and only event seen, so the three incomplete messages
        // above were dropped rather than delayed.
        Sdk.waitFor("the complete change", () -> events.got.size() == 1);
        assertEquals(new Pair<>(2, 0), events.got.get(0));
        assertTrue(inbox.got.isEmpty());
    }

    @Test
    public void subscribedAndMappedUsersArePostedByTheProfileManager() throws Exception {
        new SubscribeIntent(app()).send();
        Sdk.waitFor("the subscription", () -> events.got.contains("subscribed"));
        BeBoundServices.get().mapUser(pkg);
        Sdk.waitFor("the mapping", () -> events.got.contains("mapped"));
        assertTrue(BeBoundServices.get().hasUser());
    }

    /** Lets the delay pass several times over, running what it posts. */
    private static void afterTheDelay() throws Exception {
        // The loop runs for four times the delay, about 1200 ms when the delay is 300 ms. It lets
        // posted work run every 20 ms or so, so that a delayed broadcast would have time to
        // appear.
        long end = System.currentTimeMillis() + 4 * AbstractApplicationChangedReceiver.delayMillis;
        while (System.currentTimeMillis() < end) {
            Sdk.waitFor("nothing", () -> true);
            Thread.sleep(20);
        }
    }

    @Test
    public void uninstalledServicesClearTheRegistrationAfterTheDelay() throws Exception {
        // Shortened from 30000 ms so that the delayed check runs within the test. Teardown
        // restores the value.
        AbstractApplicationChangedReceiver.delayMillis = 300;
        Sdk.Inbox state = new Sdk.Inbox().listen(UNINSTALLED, UPDATED, INSTALLED);
        Preferences registration = Preferences.forPackage(app(), "registrationPrefs");

        BeBoundServices.get().uninstall();
        Sdk.waitFor("nothing", () -> true);
        // Right after the removal the session token is still stored, because clearing waits for
        // the delay.
        assertTrue("cleared before the delay", registration.getString("sessionToken", null) != null);

        Sdk.waitFor("the uninstall", () -> state.actions.contains(UNINSTALLED));
        // Only the uninstall is reported: no update or install broadcast went out.
        assertEquals(Arrays.asList(UNINSTALLED), state.actions);
        assertNull(registration.getString("sessionToken", null));
        assertNull(registration.getString("downloadToken", null));
        assertNull(registration.getString("downloadUrl", null));
        assertNull(Preferences.getDefault(app()).getString("corePackageName", null));
        // Clearing the registration posts exactly one logout on the auth bus.
        assertEquals(Arrays.asList((Object) "logout"), events.got);
    }

    @Test
    public void aReinstallWithinTheDelayIsAnUpdateAndOtherRemovalsChangeNothing() throws Exception {
        AbstractApplicationChangedReceiver.delayMillis = 300;
        Sdk.Inbox state = new Sdk.Inbox().listen(UNINSTALLED, UPDATED, INSTALLED);

        // Removing an unrelated package, or removing the services package with EXTRA_REPLACING
        // set, must start nothing.
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "com.other.app", null)));
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", BeBoundServices.PACKAGE_NAME, null))
                .putExtra(Intent.EXTRA_REPLACING, true));
        BeBoundServices.get().uninstall();
        // The reinstall comes before the 300 ms delay ends, so the pending removal turns into an
        // update.
        BeBoundServices.get().reinstall();
        // Proving that UNINSTALLED never arrives needs the delay to pass in full, not merely a
        // wait for a condition.
        afterTheDelay();

        assertEquals(Arrays.asList(UPDATED), state.actions);
        assertTrue(events.got.isEmpty());
        // The registration survives the update, and no login or logout was posted.
        assertTrue(BeUtils.isRegistered(app()));
    }
}
