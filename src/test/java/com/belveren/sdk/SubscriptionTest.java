/*
 * Checks how the main activity subscribes when registration is done but no user exists, driving
 * its lifecycle through a Robolectric controller and reading the subscribe count from Sdk.sent. In
 * the first test, the resume with no user subscribes once, and a second resume still without a
 * user finishes the activity without subscribing again. In the second test, a user appears after
 * setup and the activity stays open on the next resume.
 */
package com.belveren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belveren.Sdk;
import com.belveren.core.standin.BeBoundServices;
import com.belveren.core.standin.BeWeatherTestApp;
import com.belveren.weather.activity.MainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.BeUtils;

/** With the services and no user, a subscription is sent once; a later resume still without user closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BeWeatherTestApp.class)
public class SubscriptionTest {
    private static final String SUBSCRIBE = "bebound.intent.action.internal.SUBSCRIBE";

    @Test
    public void withoutUserASubscriptionIsSentOnceAndALaterResumeWithoutUserCloses() throws Exception {
        Sdk.waitFor("registration", () -> BeUtils.isRegistered(RuntimeEnvironment.getApplication()));
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).create().start().resume();
        assertEquals(1, Sdk.sent(SUBSCRIBE));
        // pause then resume gives the same activity instance a second onResume; the count staying
        // at 1 afterwards shows that this path sends no new subscribe.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        assertEquals(1, Sdk.sent(SUBSCRIBE));
    }

    @Test
    public void onceSubscribedTheUserKeepsTheActivityOpen() throws Exception {
        Sdk.waitFor("registration", () -> BeUtils.isRegistered(RuntimeEnvironment.getApplication()));
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        // The user arrives only after the first resume has already subscribed, so the later resume
        // has a user to find.
        Sdk.waitFor("the user", () -> BeBoundServices.get().hasUser());
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        assertEquals(1, Sdk.sent(SUBSCRIBE));
    }
}
