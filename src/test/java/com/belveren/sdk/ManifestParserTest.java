/*
 * Checks ManifestParser against the weather manifest resource and against inline XML given to
 * Sdk.manifest. Parsing yields a BeApplication. Operation ids are counted in declaration order,
 * and parameters carry an order that starts again from 0 inside each array prototype. Enum
 * parameters resolve their ref to a declared enumeration, and manifest errors become status codes
 * numbered upward from 64. The last test lists each structural mistake with the exact
 * ReasonException message it must produce. The helper methods compare a parameter's exact class,
 * name and order, and print a prototype's names so that positions can be checked in one string.
 */
package com.belveren.sdk;

import static com.belveren.Sdk.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belveren.Sdk;
import com.belveren.common.model.request.BeApplication;
import com.belveren.common.model.request.Operation;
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
import com.belveren.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.ManifestParser;
import unnamed.ReasonException;

/** The Be-App manifest parses into operations, parameters (arrays, enums) and error codes from 64. */
@RunWith(RobolectricTestRunner.class)
public class ManifestParserTest {

    /** Every parameter type, nested arrays, an enumeration named before and one after its use, device operations. */
    public static final String RICH = "<be-app name=\"demo\" version=\"7\" usrAuth=\"false\">"
            + "<server_operations><operation name=\"first\"><request>"
            + "<param name=\"s\" type=\"string\" min_len=\"2\" max_len=\"5\"/>"
            + "<param name=\"n\" type=\"int\" min=\"1\" max=\"10\" capmax=\"true\" optional=\"true\"/>"
            + "<param name=\"items\" type=\"array\" min=\"1\" max=\"3\"><param name=\"d\" type=\"double\"/>"
            + "<param name=\"sub\" type=\"array\"><param name=\"lvl\" type=\"enum\" ref=\"level\"/></param></param>"
            + "<param name=\"b\" type=\"boolean\"/></request>"
            + "<response required=\"false\"><param name=\"when\" type=\"date\"/><param name=\"at\" type=\"daytime\"/>"
            + "<param name=\"ts\" type=\"timestamp\"/><param name=\"f\" type=\"file\" max_len=\"8\"/>"
            + "<param name=\"kind\" type=\"enum\" ref=\"later\"/></response></operation>"
            + "<operation name=\"second\"><request/><response/></operation></server_operations>"
            + "<device_operations><operation name=\"device\"><request><param name=\"x\" type=\"long\"/></request></operation></device_operations>"
            + "<enumerations><enumeration name=\"level\"><value name=\"low\"/><value name=\"mid\"/><value name=\"high\"/></enumeration>"
            + "<enumeration name=\"later\"><value name=\"one\"/></enumeration></enumerations>"
            + "<errors><error name=\"no_data\"/><error name=\"unknown\"/></errors></be-app>";

    /**
     * Comparing getClass exactly means a subclass of the expected parameter type fails the check.
     * The order message names the parameter, so a failure shows which one was out of place.
     */
    private static void assertParam(Parameter p, Class<?> type, String name, int order) {
        assertEquals(type, p.getClass());
        assertEquals(name, p.getName());
        assertEquals(name + " order", order, p.order);
    }

    private static String names(List<Parameter> parameters) {
        List<String> names = new java.util.ArrayList<>();
        for (Parameter p : parameters) {
            // A name is printed bare when its order equals its position in the list and as
            // name@order otherwise. A parameter at index 2 with order 2 prints as "day", while one
            // with order 5 at that index prints as "day@5".
            names.add(p.getName() + (p.order == names.size() ? "" : "@" + p.order));
        }
        return names.toString();
    }

    @Test
    public void weatherManifestGivesItsOperationsParametersAndErrorCodes() throws Exception {
        // The same resource is registered by the app in the other tests, where version 1 is also
        // what registration stores.
        BeApplication app = new ManifestParser().loadManifest(R.xml.weather_2_api_1, app());
        assertEquals("weather", app.getAppName());
        assertEquals(1, app.getVersion());
        assertFalse(app.isAuthenticationRequired());
        String[] names = {"forecast_city_name", "forecast_latlong", "detail_city_name"};
        for (int i = 0; i < names.length; i++) {
            // Server operation ids follow declaration order: 0, 1 and 2 for the three names.
            assertEquals(i, app.getServerOperationWithName(names[i]).getOperationId());
        }
        List<Parameter> detail = app.getServerOperationWithName("detail_city_name").getRequestParameters();
        assertEquals(3, detail.size());
        assertParam(detail.get(2), LongParameter.class, "day", 2);
        assertParam(app.getServerOperationWithName("forecast_latlong").getRequestParameters().get(1), DoubleParameter.class, "long", 1);
        Parameter vals = null, wind = null;
        // The loop keeps the last parameter of each name, so vals and wind are null if the
        // response lacks them, and the casts below would then fail.
        for (Parameter p : app.getServerOperationWithName("forecast_city_name").getResponseParameters()) {
            vals = "vals".equals(p.getName()) ? p : vals;
            wind = "windDir".equals(p.getName()) ? p : wind;
        }
        // A bare list of names proves that the prototype's orders are 0 to 3 and restart inside
        // the array.
        assertEquals("[day, tempHigh, tempLow, weatherCode]", names(((ArrayParameter) vals).getPrototype()));
        assertEquals(8, ((EnumParameter) wind).getEnumeration().getValues().size());
        // Manifest errors are numbered from 64 in document order, so the third error is 66.
        assertEquals("no_data_available", app.getStatusCodeWithId(64));
        assertEquals("unknown_city", app.getStatusCodeWithId(65));
        assertEquals("day_not_available", app.getStatusCodeWithId(66));
        // A code below 64 resolves to the built-in name rather than to a manifest error.
        assertEquals("BB_ERROR_NOT_YET_IMPLEMENTED", app.getStatusCodeWithId(63));
    }

    @Test
    public void nestedArraysEnumsOrdersAndOperationSectionsAreKept() throws Exception {
        BeApplication app = Sdk.manifest(RICH);
        Operation first = app.getServerOperationWithName("first");
        List<Parameter> request = first.getRequestParameters();
        // The array counts as one request parameter, so its nested entries do not add to the four.
        assertEquals(4, request.size());
        assertParam(request.get(0), StringParameter.class, "s", 0);
        // The manifest type "int" is parsed into a LongParameter.
        assertParam(request.get(1), LongParameter.class, "n", 1);
        assertTrue(request.get(1).isOptional());
        assertFalse(request.get(0).isOptional());
        assertParam(request.get(3), BooleanParameter.class, "b", 3);
        ArrayParameter items = (ArrayParameter) request.get(2);
        assertParam(items, ArrayParameter.class, "items", 2);
        // The prototype holds d and sub, and their orders restart at 0 and 1 inside items.
        assertEquals(2, items.getPrototype().size());
        assertParam(items.getPrototype().get(0), DoubleParameter.class, "d", 0);
        ArrayParameter sub = (ArrayParameter) items.getPrototype().get(1);
        assertParam(sub, ArrayParameter.class, "sub", 1);
        // Both enumerations are declared after the server operations in RICH, so the ref must
        // resolve once the whole document has been read.
        EnumParameter level = (EnumParameter) sub.getPrototype().get(0);
        assertParam(level, EnumParameter.class, "lvl", 0);
        // Values keep document order, so low, mid and high are at 0, 1 and 2.
        assertEquals("mid", level.getEnumeration().getValues().get(1));

        List<Parameter> response = first.getResponseParameters();
        assertParam(response.get(0), DateParameter.class, "when", 0);
        assertParam(response.get(1), DayTimeParameter.class, "at", 1);
        assertParam(response.get(2), TimestampParameter.class, "ts", 2);
        assertParam(response.get(3), FileParameter.class, "f", 3);
        // This enum's ref points to the enumeration "later", whose only value is "one".
        assertEquals("one", ((EnumParameter) response.get(4)).getEnumeration().getValues().get(0));
        // An explicit required="false" clears the flag, while an operation with no attribute, such
        // as second, requires a response.
        assertFalse(first.isResponseRequired());
        assertTrue(app.getServerOperationWithName("second").isResponseRequired());
        assertEquals(1, app.getServerOperationWithName("second").getOperationId());
        // Device operations are not looked up among server operations. Their ids continue after
        // the server ones, so device gets 2.
        assertNull(app.getServerOperationWithName("device"));
        assertEquals(2, app.getDeviceOperationWithName("device").getOperationId());
        assertEquals("no_data", app.getStatusCodeWithId(64));
        assertEquals("unknown", app.getStatusCodeWithId(65));
        assertEquals(7, app.getVersion());
    }

    @Test
    public void misplacedOrIncompleteTagsAreRefusedWithTheirReason() throws Exception {
        // Both prefixes are left unclosed so that each case can finish the document after placing
        // the faulty tag.
        String app = "<be-app name=\"x\" version=\"1\">";
        String op = app + "<server_operations><operation name=\"o\">";
        String[][] cases = {
                {"<be-app version=\"1\"/>", "Be-App name missing in the manifest."},
                {"<be-app name=\"x\"/>", "Be-App version missing in the manifest."},
                {"<enumerations/>", "Cannot parse enumerations outside the <be-app> tag."},
                {app + "<enumeration name=\"e\"/></be-app>", "Cannot parse enumeration outside the <enumerations> tag."},
                {app + "<enumerations><enumeration/></enumerations></be-app>", "Enumeration name missing in the manifest."},
                {app + "<operation name=\"o\"/></be-app>", "Cannot parse operation outside the <server_operations> tag or <device_operations> tag."},
                {app + "<server_operations><operation/></server_operations></be-app>", "Operation name missing in the manifest."},
                {op + "<param name=\"p\" type=\"string\"/></operation></server_operations></be-app>", "Cannot parse parameter outside the <request> or <response> tag."},
                {op + "<request><param name=\"p\"/></request></operation></server_operations></be-app>", "Parameter type missing in the manifest."},
                {op + "<request><param type=\"int\"/></request></operation></server_operations></be-app>", "Parameter name missing in the manifest."},
                {app + "<error name=\"e\"/></be-app>", "Cannot parse error outside the <errors> tag."},
                {app + "<errors><error/></errors></be-app>", "Error missing name attribute."},
        };
        for (String[] c : cases) {
            try {
                Sdk.manifest(c[0]);
                // The AssertionError thrown by fail is not a ReasonException, so it escapes the
                // catch and fails the test.
                fail("parsed " + c[0]);
            } catch (ReasonException e) {
                // Passing the XML as the message shows which case broke when the reason differs.
                assertEquals(c[0], c[1], e.getMessage());
            }
        }
        try {
            Sdk.manifest(op + "<request><param name=\"p\" type=\"color\"/></request></operation></server_operations></be-app>");
            fail("parsed an unknown type");
        } catch (ReasonException e) {
            // For an unknown type only the type's name is checked, not the whole message.
            assertTrue(e.getMessage().contains("color"));
        }
        try {
            // Resource id 0 names no manifest. The message carries the package name and the id
            // that was asked for.
            new ManifestParser().loadManifest(0, app());
            fail("loaded a missing manifest");
        } catch (ReasonException e) {
            assertEquals("Manifest not found - com.belveren.weather @0", e.getMessage());
        }
    }
}
