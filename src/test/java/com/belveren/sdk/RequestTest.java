/*
 * Checks the request path of the SDK against the weather manifest. A RequestBuilder checks each
 * value before sending and throws a MessageException of an exact subclass, broadcasting nothing
 * when a value is refused. Once sent, the FutureTask resolved by Sdk.outcome gives the Response or
 * throws the matching request, response or timeout exception. The caller's own success and error
 * handlers in Calls still run either way. Requests left waiting are cleared from
 * PendingRequestQueue after each test so that they cannot answer in a later one.
 */
package com.belveren.sdk;

import static com.belveren.Sdk.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;

import com.belveren.Sdk;
import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;
import com.belveren.common.model.request.parameter.LongParameter;
import com.belveren.core.standin.BeBoundServices;
import com.belveren.core.standin.BeWeatherTestApp;
import com.belveren.core.standin.WeatherServer;
import com.belveren.weather.BeWeatherEngineApp_;
import com.belveren.weather.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.FutureTask;

import unnamed.AbstractResponseFilter;
import unnamed.BeUtils;
import unnamed.ManifestParser;
import unnamed.MessageException;
import unnamed.MissingParameterException;
import unnamed.ParameterTypeException;
import unnamed.PendingRequestQueue;
import unnamed.RequestBuilder;
import unnamed.RequestCallbackAdapter;
import unnamed.RequestErrorException;
import unnamed.RequestTimeoutException;
import unnamed.ResponseErrorException;
import unnamed.SimpleMessageException;

/** Requests are checked against the manifest before sending, and waiting for an answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BeWeatherTestApp.class)
public class RequestTest {
    /**
     * Action of the internal broadcast that carries a request to the services, counted to prove
     * that refused requests never left the app.
     */
    private static final String SEND_REQUEST = "bebound.intent.action.internal.SEND_REQUEST";

    /** The caller's handlers, keeping what they were told. */
    static class Calls {
        /**
         * Each handler below records one string, so the list shows both which handler ran and in
         * what order. The handlers return the result of ArrayList.add, which is always true.
         */
        final List<String> got = new ArrayList<>();
        final AbstractResponseFilter success = new AbstractResponseFilter() {
            @Override
            public boolean onResponse(Context context, Response response, Request request) {
                return got.add("response " + response.getStatusCode());
            }
        };
        final RequestCallbackAdapter error = new RequestCallbackAdapter() {
            @Override
            public boolean onRequestTimeout(Context context, Request request) {
                return got.add("timeout");
            }

            @Override
            public boolean onRequestError(Context context, Request request, int errorCode, String message) {
                return got.add("request error " + errorCode);
            }

            @Override
            public boolean onResponseError(Context context, Request request, Response response, int errorCode, String message) {
                return got.add("response error " + errorCode);
            }
        };

        /**
         * Day is an Integer so that a test can pass null to leave the mandatory day out.
         */
        RequestBuilder detail(String city, Integer day) {
            return BeUtils.newBuilder().setOperationName("detail_city_name").withString("city", city)
                    .withString("country", "FR").withInteger("day", day)
                    .setSuccessHandler(success).setErrorHandler(error);
        }
    }

    /**
     * Calendar gives 1 to 7 for the day of the week. The value is read once when the class loads
     * and is used as an accepted day.
     */
    private static final int TODAY = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    private final Calls calls = new Calls();

    @After
    public void dropWaiting() {
        // The queue is shared and guarded by this lock, so it is cleared while holding it.
        synchronized (PendingRequestQueue.lock) {
            PendingRequestQueue.getInstance().pendingIntents.clear();
        }
    }

    /**
     * The exact class is compared, so a subclass thrown where MessageException is expected fails.
     * The AssertionError from fail is not a MessageException, so it is not caught.
     */
    private static void refused(RequestBuilder request, Class<?> type, String message) {
        try {
            request.send();
            fail("sent " + request.values);
        } catch (MessageException e) {
            assertEquals(type, e.getClass());
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void aRequestBreakingTheManifestIsRefusedAndNotSent() throws Throwable {
        Sdk.waitFor("registration", () -> BeUtils.isRegistered(app()));
        BeBoundServices.get().giveCredits(1);

        LongParameter day = (LongParameter) new ManifestParser().loadManifest(R.xml.weather_2_api_1, app())
                .getServerOperationWithName("detail_city_name").getRequestParameters().get(2);
        // The limit is read from the parsed manifest, so over is always one past whatever maximum
        // the manifest declares.
        int over = (int) (day.getMax() + 1);
        refused(calls.detail("Paris", over), SimpleMessageException.class, "day cannot be upper than " + day.getMax() + " but received value " + over);
        refused(calls.detail("Paris", null), MissingParameterException.class, "The parameter day is missing but is declared as mandatory.");
        refused(BeUtils.newBuilder().setOperationName("forecast_city_name").withFloat("city", 2f).withString("country", "FR"),
                ParameterTypeException.class, "The parameter was waiting a string but it received a Float");
        refused(calls.detail("Paris", TODAY).setOperationName("nope"), MessageException.class, "Operation nope doesn't exists.");
        // Lets any work already posted run before the broadcasts are counted.
        Sdk.waitFor("nothing", () -> true);
        assertEquals(0, Sdk.sent(SEND_REQUEST));
        assertTrue(calls.got.isEmpty());

        // The same builder with a valid day then goes out and uses the single credit.
        assertEquals(0, Sdk.outcome(calls.detail("Paris", TODAY).send()).getStatusCode());
        assertEquals(1, BeBoundServices.get().getRequests().size());
    }

    @Test
    public void theFutureGivesTheResponseAndTheCallerHandlerStillRuns() throws Throwable {
        Sdk.waitFor("registration", () -> BeUtils.isRegistered(app()));
        BeBoundServices.get().giveCredits(1);
        RequestBuilder request = calls.detail("Paris", TODAY);
        Response response = Sdk.outcome(request.send());

        assertEquals(0, response.getStatusCode());
        assertEquals(8, response.getResponseParameters().getArray("vals").length);
        // The response carries its request, and that request's token is the builder's request id.
        assertEquals(request.getRequestId(), response.getRequest().getToken());
        assertEquals("Paris", response.getRequest().getParameters().getString("city"));
        Sdk.waitFor("the caller's handler", () -> calls.got.size() == 1);
        assertEquals("[response 0]", calls.got.toString());
    }

    @Test
    public void theFutureThrowsTheRecordedRequestOrResponseError() throws Throwable {
        Sdk.waitFor("registration", () -> BeUtils.isRegistered(app()));
        try {
            Sdk.outcome(calls.detail("Paris", TODAY).send());
            fail("answered without credits");
        } catch (RequestErrorException e) {
            // With no credits given, the services answer with a request error carrying NO_CREDITS,
            // and the FutureTask throws it.
            assertEquals(BeBoundServices.NO_CREDITS, e.getErrorCode());
            assertEquals("detail_city_name", e.getRequest().getOperationName());
        }
        // Waiting for the first handler call keeps the two recorded errors in a known order.
        Sdk.waitFor("the caller's handler", () -> calls.got.size() == 1);
        BeBoundServices.get().giveCredits(1);
        try {
            Sdk.outcome(calls.detail("Atlantis", TODAY).send());
            fail("answered for an unknown city");
        } catch (ResponseErrorException e) {
            // An unknown city gets through the request check but comes back as a response error
            // with code 65. This matches the manifest's unknown_city error.
            assertEquals(WeatherServer.UNKNOWN_CITY, e.getErrorCode());
            assertEquals(WeatherServer.UNKNOWN_CITY, e.getResponse().getStatusCode());
        }
        Sdk.waitFor("the caller's handlers", () -> calls.got.size() == 2);
        // The -14 is NO_CREDITS as passed to onRequestError.
        assertEquals("[request error -14, response error 65]", calls.got.toString());
    }

    /**
     * Under this application the test sends without first waiting for registration.
     */
    @Test
    @Config(application = BeWeatherEngineApp_.class)
    public void aTimedOutRequestThrowsATimeout() throws Throwable {
        RequestBuilder request = calls.detail("Paris", TODAY);
        FutureTask<Response> future = request.send();
        Request timedOut = new Request();
        timedOut.setToken(request.getRequestId());
        timedOut.setOperationName("detail_city_name");
        // A request error with status -13 makes the FutureTask throw a RequestTimeoutException
        // rather than a RequestErrorException, and the caller's onRequestTimeout runs.
        timedOut.setRequestStatusCode((short) -13);
        timedOut.setRequestStatusMessage("Request timed out");

        // The error carries the same token as the sent request, which is how it is matched to the
        // waiting future.
        Sdk.fromServices(new Intent("bebound.intent.action.internal.ERROR_REQUEST").putExtra("bebound.extras.REQUEST", timedOut));
        try {
            Sdk.outcome(future);
            fail("no timeout");
        } catch (RequestTimeoutException e) {
            assertEquals(request.getRequestId(), e.getRequest().getToken());
        }
        Sdk.waitFor("the caller's handler", () -> calls.got.size() == 1);
        assertEquals("[timeout]", calls.got.toString());
    }
}
