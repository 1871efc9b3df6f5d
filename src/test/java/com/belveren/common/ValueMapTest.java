/*
 * Checks ValueMap's mapping between objects and maps. ValueMap.from reads public fields, and as or
 * getAs writes them back into a new instance. The tests cover primitives, a boxed value, a renamed
 * key, lists and arrays of nested objects, and fields of several words. Transient, @ValueMapIgnore
 * and null fields are left out, absent keys leave defaults, and a class's own toValueMap and
 * fromValueMap take precedence. Maps are also carried inside Request, Response and PushMessage
 * through a parcel, and unsupported shapes must raise ValueMapException.
 */
package com.belveren.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belveren.Sdk;
import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.PushMessage;
import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import unnamed.ValueMapException;
import unnamed.ValueMapIgnore;
import unnamed.ValueMapKey;

/** Typed values, getAs(Class) of Request, Response, PushMessage and ValueMap.from(object), fields of several words included. */
@RunWith(RobolectricTestRunner.class)
public class ValueMapTest {

    /**
     * Nested type used both as list elements and as array elements inside Forecast.
     */
    public static class Day {
        public int day;
        public String weather;
    }

    /**
     * Forecast covers every supported field shape: each primitive type, a boxed Integer, a name of
     * several words, a key renamed by annotation, a List, an array, and two fields that must not
     * be mapped.
     */
    public static class Forecast {
        public String city;
        public long time;
        public double temp;
        public float rain;
        public short wind;
        public boolean sunny;
        public Integer humidity;
        public int windSpeedMax;
        @ValueMapKey(key = "min_max")
        public String minMax;
        public List<Day> days;
        public Day[] nights;
        /**
         * The excluded fields start as kept and are changed to other before mapping. Because they
         * are not carried, the rebuilt instance shows its own initializer, kept.
         */
        public transient String cached = "kept";
        @ValueMapIgnore
        public String local = "kept";
    }

    private static Forecast forecast() {
        Forecast f = new Forecast();
        f.city = "Paris";
        f.time = 1700000000000L;
        f.temp = 21.5;
        f.rain = 0.25f;
        f.wind = 7;
        f.sunny = true;
        f.humidity = 40;
        f.windSpeedMax = 30;
        f.minMax = "12/24";
        Day d1 = new Day();
        d1.day = 1;
        d1.weather = "sun";
        Day d2 = new Day();
        d2.day = 2;
        d2.weather = "rain";
        f.days = Arrays.asList(d1, d2);
        f.nights = new Day[]{d2};
        f.cached = "other";
        f.local = "other";
        return f;
    }

    /**
     * Forecast has no equals, so fields are compared one by one. A rebuilt object must show kept
     * in both excluded fields.
     */
    private static void assertSame(Forecast expected, Forecast actual) {
        assertEquals(expected.city, actual.city);
        assertEquals(expected.time, actual.time);
        assertEquals(expected.temp, actual.temp, 0);
        // The float and double deltas are 0, so the values must come back bit for bit.
        assertEquals(expected.rain, actual.rain, 0);
        assertEquals(expected.wind, actual.wind);
        assertEquals(expected.sunny, actual.sunny);
        assertEquals(expected.humidity, actual.humidity);
        assertEquals(expected.windSpeedMax, actual.windSpeedMax);
        assertEquals(expected.minMax, actual.minMax);
        assertEquals(2, actual.days.size());
        assertEquals("rain", actual.days.get(1).weather);
        assertEquals(2, actual.nights[0].day);
        assertEquals("kept", actual.cached);
        assertEquals("kept", actual.local);
    }

    @Test
    public void typedValuesRoundTripThroughRequestResponseAndPushMessageAfterTransport() {
        Forecast sent = forecast();
        Request request = new Request();
        // The same object is mapped separately into the request, the response and the push
        // message.
        request.setParameters(ValueMap.from(sent));
        Response response = new Response();
        response.setRequest(request);
        response.setResponseParameters(ValueMap.from(sent));
        PushMessage push = new PushMessage();
        push.setMessageParameters(ValueMap.from(sent));

        // Only the response is parcelled; the request travels inside it.
        Response receivedResponse = Sdk.parcel(response, Response.CREATOR);
        PushMessage receivedPush = Sdk.parcel(push, PushMessage.CREATOR);

        // getAs on a Response reads its response parameters, while getAs on its Request reads the
        // request parameters.
        assertSame(sent, receivedResponse.getAs(Forecast.class));
        assertSame(sent, receivedResponse.getRequest().getAs(Forecast.class));
        assertSame(sent, receivedPush.getAs(Forecast.class));
    }

    @Test
    public void mapLeavesOutIgnoredTransientAndNullFieldsAndAbsentKeysKeepDefaults() {
        Forecast f = forecast();
        f.city = null;
        ValueMap map = ValueMap.from(f);
        // A null field is left out of the map rather than stored as null.
        assertFalse(map.contains("city"));
        assertFalse(map.contains("cached"));
        assertFalse(map.contains("local"));
        assertTrue(map.contains("min_max"));

        // Only time is present, so city and days keep their null defaults.
        Forecast back = new ValueMap().put("time", 5L).as(Forecast.class);
        assertEquals(5L, back.time);
        assertNull(back.city);
        assertNull(back.days);
    }

    @Test
    public void aCloneKeepsNestedMaps() {
        ValueMap map = new ValueMap().put("n", 1).put("inner", new ValueMap().put("a", "b"));
        // A clone compares equal even with a ValueMap nested as a value.
        assertEquals(map, map.clone());
    }

    /**
     * Own maps itself: from uses toValueMap instead of reading the field, and as uses the static
     * fromValueMap.
     */
    public static class Own {
        public String secret = "field";

        public ValueMap toValueMap() {
            return new ValueMap().put("by", "method");
        }

        public static Own fromValueMap(ValueMap map) {
            Own own = new Own();
            own.secret = "factory:" + map.getString("by");
            return own;
        }
    }

    @Test
    public void aClassOwnToValueMapAndFromValueMapTakePrecedence() {
        ValueMap map = ValueMap.from(new Own());
        assertEquals("method", map.getString("by"));
        assertFalse(map.contains("secret"));
        // The prefix proves the factory built the object rather than a plain field copy.
        assertEquals("factory:method", map.as(Own.class).secret);
    }

    public static class Primitives {
        public int[] values = {1, 2};
    }

    public static class WithByte {
        public byte code;
    }

    @Test
    public void unsupportedShapesAreRefused() {
        // A String, a boxed Integer and an object with an int array field are all refused with a
        // message.
        for (Object refused : new Object[]{"text", 3, new Primitives()}) {
            try {
                ValueMap.from(refused);
                fail("mapped " + refused);
            } catch (ValueMapException expected) {
                assertTrue(expected.getMessage() != null);
            }
        }
        try {
            // Mapping onto a byte field is refused, and the message names the type.
            new ValueMap().put("code", 1).as(WithByte.class);
            fail("mapped a byte field");
        } catch (ValueMapException expected) {
            assertTrue(expected.getMessage().contains("byte"));
        }
        // A null source gives an empty map rather than an exception.
        assertTrue(ValueMap.from(null).isEmpty());
    }
}
