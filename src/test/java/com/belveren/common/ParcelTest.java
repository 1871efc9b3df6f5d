/*
 * Checks that the SDK's Parcelable models come back intact from Sdk.parcel, which writes them to
 * bytes and rebuilds them with their CREATOR. assertSameOperations and assertSameParameters
 * compare structure: class, name, optional flag, order and attribute map, position by position.
 * They do not compare values, so value checks are made one by one in the tests. Manifests come
 * both from a compiled resource and from the RICH text, and the parameter test then checks that
 * bounds still apply after the trip.
 */
package com.belveren.common;

import static com.belveren.Sdk.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcelable;

import com.belveren.Sdk;
import com.belveren.common.model.Enumeration;
import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.BeApplication;
import com.belveren.common.model.request.Operation;
import com.belveren.common.model.request.PushMessage;
import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;
import com.belveren.common.model.request.parameter.ArrayParameter;
import com.belveren.common.model.request.parameter.BooleanParameter;
import com.belveren.common.model.request.parameter.DateParameter;
import com.belveren.common.model.request.parameter.DayTimeParameter;
import com.belveren.common.model.request.parameter.DoubleParameter;
import com.belveren.common.model.request.parameter.EnumParameter;
import com.belveren.common.model.request.parameter.FileParameter;
import com.belveren.common.model.request.parameter.LongParameter;
import com.belveren.common.model.request.parameter.Parameter;
import com.belveren.common.model.request.parameter.StringParameter;
import com.belveren.common.model.request.parameter.TimestampParameter;
import com.belveren.sdk.ManifestParserTest;
import com.belveren.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import unnamed.ManifestParser;
import unnamed.SimpleMessageException;

/** Request, Response, PushMessage, BeApplication, Operation, Enumeration and each parameter type survive a parcel. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    /**
     * Parameters are matched by position, so a reordering fails even when the same set is present.
     * Values are deliberately not compared here.
     */
    private static void assertSameParameters(List<Parameter> expected, List<Parameter> actual) {
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            Parameter e = expected.get(i);
            Parameter a = actual.get(i);
            assertEquals(e.getClass(), a.getClass());
            assertEquals(e.getName(), a.getName());
            assertEquals(e.isOptional(), a.isOptional());
            // order is read as a field, not through a getter.
            assertEquals(e.order, a.order);
            assertEquals(e.getAttributes(), a.getAttributes());
        }
    }

    /**
     * Request and response lists of each operation are compared with assertSameParameters, so
     * nested parameter order must also match.
     */
    private static void assertSameOperations(List<Operation> expected, List<Operation> actual) {
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            Operation e = expected.get(i);
            Operation a = actual.get(i);
            assertEquals(e.getName(), a.getName());
            assertEquals(e.getOperationId(), a.getOperationId());
            assertEquals(e.isResponseRequired(), a.isResponseRequired());
            assertSameParameters(e.getRequestParameters(), a.getRequestParameters());
            assertSameParameters(e.getResponseParameters(), a.getResponseParameters());
        }
    }

    @Test
    public void manifestModelSurvivesAParcel() throws Exception {
        // Two manifests are checked: one compiled into the app's resources and read by
        // ManifestParser with the real Context, and the RICH text read through Sdk.manifest.
        for (BeApplication sent : new BeApplication[]{
                new ManifestParser().loadManifest(R.xml.weather_2_api_1, app()), Sdk.manifest(ManifestParserTest.RICH)}) {
            BeApplication back = Sdk.parcel(sent, BeApplication.CREATOR);
            assertEquals(sent.getAppName(), back.getAppName());
            assertEquals(sent.getVersion(), back.getVersion());
            assertEquals(sent.isAuthenticationRequired(), back.isAuthenticationRequired());
            assertEquals(sent.getResponseStatusCodeList(), back.getResponseStatusCodeList());
            // Enumeration names are compared as a key set, then each enumeration's values are
            // compared as an ordered list, found by name in the rebuilt model.
            assertEquals(sent.getEnumerations().keySet(), back.getEnumerations().keySet());
            for (Enumeration e : sent.getEnumerationList()) {
                assertEquals(e.getValues(), back.getEnumerationWithName(e.getName()).getValues());
            }
            assertSameOperations(sent.getServerOperations(), back.getServerOperations());
            assertSameOperations(sent.getDeviceOperations(), back.getDeviceOperations());
        }
        // A standalone Enumeration is also round-tripped, keeping both its name and the order of
        // its values.
        Enumeration level = Sdk.parcel(new Enumeration("level", new ArrayList<>(Arrays.asList("low", "high"))), Enumeration.CREATOR);
        assertEquals("level", level.getName());
        assertEquals(Arrays.asList("low", "high"), level.getValues());
    }

    @Test
    public void requestResponseAndPushMessageKeepEveryField() {
        Request request = new Request();
        request.setOperationName("forecast_city_name");
        request.setParameters(new ValueMap().put("city", "Paris").put("day", 2));
        // The token and status code are negative, so a lost sign or a narrowed field would show.
        request.setToken(-42L);
        // The tag is set with surrounding quotes, and the test expects getTagAsString to give it
        // back without them.
        request.setTag("\"t1\"");
        request.setRequestType((short) 3);
        request.setRequestStatusCode((short) -14);
        request.setRequestStatusMessage("no credits");
        request.setTimestamp("sent", 11L);
        // withApiVersion returns the Response itself. The api version decides what is written to
        // the parcel.
        Response response = new Response().withApiVersion(4);
        // The request travels inside the response, so one parcel checks both.
        response.setRequest(request);
        response.setResponseParameters(new ValueMap().put("temp", 21));
        response.setResponseStatus(65, "unknown_city");
        response.setCreditUsed(1);
        response.setNewCredits(9L);
        response.setSmsUsed(2);
        response.setTimestamp("received", 12L);

        Response back = Sdk.parcel(response, Response.CREATOR);
        assertEquals(4, back.getApiVersion());
        assertEquals(21, back.getResponseParameters().getInt("temp", 0));
        assertEquals(65, back.getStatusCode());
        assertEquals("unknown_city", back.getStatusMessage());
        assertEquals(1, back.getCreditUsed());
        assertEquals(9L, back.getNewCredits());
        assertEquals(2, back.getSmsUsed());
        assertEquals(Long.valueOf(12L), back.getTimestamp("received"));
        Request r = back.getRequest();
        assertEquals("forecast_city_name", r.getOperationName());
        assertEquals("Paris", r.getParameters().getString("city"));
        assertEquals(-42L, r.getToken());
        assertEquals("t1", r.getTagAsString());
        assertEquals(3, r.getRequestType());
        assertEquals(-14, r.getRequestStatusCode());
        assertEquals("no credits", r.getRequestStatusMessage());
        assertEquals(Long.valueOf(11L), r.getTimestamp("sent"));

        // The same response is lowered to api 3 and parcelled again. The sms count is then not
        // carried, so it comes back as 0 while the other fields are unchanged.
        response.withApiVersion(3);
        assertEquals("sms count is only carried from api 4", 0, Sdk.parcel(response, Response.CREATOR).getSmsUsed());

        PushMessage push = new PushMessage();
        Calendar when = Calendar.getInstance();
        // A fixed millisecond instant keeps the received time comparison exact.
        when.setTimeInMillis(1700000000000L);
        push.setReceivedTime(when);
        push.setType((short) 5);
        push.setNewCredits(3L);
        push.setOperationName("alert");
        push.setMessageParameters(new ValueMap().put("text", "storm"));
        PushMessage p = Sdk.parcel(push, PushMessage.CREATOR);
        assertEquals(1700000000000L, p.getReceivedTime().getTimeInMillis());
        assertEquals(5, p.getType());
        // geNewCredits is the getter name as it stands.
        assertEquals(3L, p.geNewCredits());
        assertEquals("alert", p.getOperationName());
        assertEquals("storm", p.getMessageParameters().getString("text"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Parameter> T roundTrip(T parameter) throws Exception {
        // CREATOR is read by reflection from the runtime class, so each parameter subclass is
        // rebuilt by its own creator. The unchecked cast is needed because getField only yields
        // Object.
        return Sdk.parcel(parameter, (Parcelable.Creator<T>) parameter.getClass().getField("CREATOR").get(null));
    }

    @Test
    public void parameterValuesAndTheirBoundsSurviveAParcel() throws Exception {
        // In the RICH manifest, operation first has response parameters at indexes 0 to 4: date,
        // day time, timestamp, file and enum.
        BeApplication app = Sdk.manifest(ManifestParserTest.RICH);
        List<Parameter> request = app.getServerOperationWithName("first").getRequestParameters();
        List<Parameter> response = app.getServerOperationWithName("first").getResponseParameters();
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(1700000000000L);

        StringParameter s = roundTrip((StringParameter) request.get(0).setValue("abc"));
        assertEquals("abc", s.getValue());
        // 12 is capped to 10 by the manifest's bound before the parcel. The last line of this test
        // shows the cap still applies after the trip.
        LongParameter n = roundTrip((LongParameter) request.get(1).setValue(12));
        assertEquals(Long.valueOf(10), n.getValue());
        assertTrue(roundTrip((BooleanParameter) request.get(3).setValue(true)).getValue());
        // A DateParameter comes back equal as a whole Calendar. The day-time parameter is compared
        // only by its millisecond instant.
        assertEquals(when, roundTrip((DateParameter) response.get(0).setValue(when)).getValue());
        assertEquals(when.getTimeInMillis(), roundTrip((DayTimeParameter) response.get(1).setValue(when)).getValue().getTimeInMillis());
        assertEquals(Long.valueOf(5L), roundTrip((TimestampParameter) response.get(2).setValue(5L)).getValue());
        // The String path given to setValue comes back as a File.
        assertEquals(new File("/tmp/a.txt"), roundTrip((FileParameter) response.get(3).setValue("/tmp/a.txt")).getValue());
        // The enum keeps both its key and the name of its enumeration, so it can be resolved again
        // after the trip.
        EnumParameter kind = roundTrip((EnumParameter) response.get(4).setValue("one"));
        assertEquals("one", kind.getKey());
        assertEquals("later", kind.getEnumerationName());
        // The array is given one element with a nested sub array, so both levels of values and the
        // prototype must survive.
        ArrayParameter items = roundTrip((ArrayParameter) request.get(2).setValue(new ValueMap[]{
                new ValueMap().put("d", 1.5).put("sub", new ValueMap[]{new ValueMap().put("lvl", "mid")})}));
        assertEquals(1, items.getMinElements());
        assertEquals(Integer.valueOf(3), items.getMaxElements());
        // The rebuilt prototype has the same structure as the manifest's, compared with
        // assertSameParameters.
        assertSameParameters(((ArrayParameter) request.get(2)).getPrototype(), items.getPrototype());
        assertEquals(1.5, ((DoubleParameter) items.getValue().get(0).get(0)).getValue(), 0);
        assertEquals("mid", ((EnumParameter) ((ArrayParameter) items.getValue().get(0).get(1)).getValue().get(0).get(0)).getKey());
        // A DoubleParameter built from an empty attribute map, with no manifest, also survives.
        DoubleParameter d = roundTrip((DoubleParameter) new DoubleParameter(new java.util.HashMap<String, String>()).setName("d").setValue(2.5));
        assertEquals(2.5, d.getValue(), 0);

        // The length bound travels with s: the eight-character value is refused after the round
        // trip.
        try {
            s.setValue("too long");
            fail("bounds lost in the parcel");
        } catch (SimpleMessageException expected) {
        }
        assertEquals(Long.valueOf(10), ((LongParameter) n.setValue(99)).getValue());
    }
}
