/*
 * Checks how request parameters take values. Parameters are built either from an attribute map
 * with the manifest's keys (type, min, max, capmin, min_len, max_len) or from the RICH manifest
 * text parsed by Sdk.manifest. refused expects a given MessageException class, and optionally its
 * message, from setValue. The tests cover numeric bounds and capping, string lengths, type
 * refusal, mandatory checks in Parameter.initParameters, array size and per-element checks against
 * the prototype, deep duplication, and how Operation detects file parameters.
 */
package com.belveren.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;

import com.belveren.Sdk;
import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.Operation;
import com.belveren.common.model.request.parameter.ArrayParameter;
import com.belveren.common.model.request.parameter.BooleanParameter;
import com.belveren.common.model.request.parameter.DateParameter;
import com.belveren.common.model.request.parameter.DoubleParameter;
import com.belveren.common.model.request.parameter.EnumParameter;
import com.belveren.common.model.request.parameter.FileParameter;
import com.belveren.common.model.request.parameter.LongParameter;
import com.belveren.common.model.request.parameter.Parameter;
import com.belveren.common.model.request.parameter.StringParameter;
import com.belveren.common.model.request.parameter.TimestampParameter;
import com.belveren.sdk.ManifestParserTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.MessageException;
import unnamed.MissingParameterException;
import unnamed.ParameterTypeException;
import unnamed.PlainMessageException;
import unnamed.SimpleMessageException;

/** Request parameters are checked against the manifest (types, bounds, mandatory). */
@RunWith(RobolectricTestRunner.class)
public class ParameterTest {

    /**
     * Arguments are read as key, value pairs. A repeated key keeps its last value, and an odd
     * count throws ArrayIndexOutOfBoundsException at the lone key.
     */
    private static HashMap<String, String> attrs(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * The class is compared with equals, so a subclass of the expected type fails. A null message
     * skips the message check. The AssertionError from fail is not a MessageException, so it
     * escapes the catch and fails the test.
     */
    private static void refused(Parameter p, Object value, Class<? extends MessageException> type, String message) {
        try {
            p.setValue(value);
            fail(p.getName() + " took " + value);
        } catch (MessageException e) {
            assertEquals(type, e.getClass());
            if (message != null) {
                assertEquals(message, e.getMessage());
            }
        }
    }

    @Test
    public void numbersAreBoundedInclusivelyCappedWhereAskedAndTruncated() throws Exception {
        // capmin makes values below min clamp to min, so -5 becomes 1. With no cap above, 11 is
        // refused while 10 is accepted, which shows both bounds are inclusive. A double is
        // truncated, not rounded, so 3.9 gives 3.
        LongParameter day = new LongParameter(attrs("type", "int", "min", "1", "max", "10", "capmin", "true")).setName("day");
        assertEquals(Long.valueOf(1), ((LongParameter) day.setValue(-5)).getValue());
        assertEquals(Long.valueOf(10), ((LongParameter) day.setValue(10)).getValue());
        assertEquals(Long.valueOf(3), ((LongParameter) day.setValue(3.9)).getValue());
        refused(day, 11, SimpleMessageException.class, "day cannot be upper than 10 but received value 11");
        // A refused value leaves the parameter's previous value in place.
        assertEquals("a refused value keeps the last one", Long.valueOf(3), day.getValue());
        // With no min given, the test expects a lower bound of 0, as the refusal message for -1
        // shows.
        LongParameter count = new LongParameter(attrs("type", "long")).setName("count");
        refused(count, -1L, SimpleMessageException.class, "count cannot be smaller than 0 but received value -1");
        // With no max given, even Long.MAX_VALUE is accepted.
        count.setValue(Long.MAX_VALUE);
        // A numeric string is not parsed; any value that is not an int or long is refused with a
        // type error.
        refused(count, "3", ParameterTypeException.class, "The parameter was waiting a int or long but it received a String");
    }

    @Test
    public void stringsAreBoundedByLength() throws Exception {
        // min_len 2 and max_len 5 are both inclusive: 2 and 5 characters pass, while 1 and 6 are
        // refused.
        StringParameter city = new StringParameter(attrs("type", "string", "min_len", "2", "max_len", "5")).setName("city");
        city.setValue("ab");
        city.setValue("abcde");
        refused(city, "a", SimpleMessageException.class, null);
        refused(city, "abcdef", SimpleMessageException.class, null);
        // A number is not turned into a string; it is refused as the wrong type.
        refused(city, 5, ParameterTypeException.class, null);
        assertEquals("abcde", city.getValue());
    }

    @Test
    public void everyTypeRefusesAValueOfAnotherType() throws Exception {
        // Each type accepts only its own Java shape, so a textual form of the right value is still
        // refused.
        refused(new BooleanParameter(attrs()), "true", ParameterTypeException.class, null);
        refused(new DoubleParameter(attrs()), "1.5", ParameterTypeException.class, null);
        refused(new EnumParameter(attrs()), 1, ParameterTypeException.class, null);
        refused(new DateParameter(attrs()), "2024-01-01", ParameterTypeException.class, null);
        refused(new TimestampParameter(attrs()), 5, ParameterTypeException.class, null);
        refused(new FileParameter(attrs()), 5, ParameterTypeException.class, null);
        // An existing directory path is the right type but is refused by the directory check, with
        // the parameter's name in the message.
        refused(new FileParameter(attrs()).setName("f"), System.getProperty("java.io.tmpdir"), SimpleMessageException.class, "f cannot be a directory");
        DateParameter date = new DateParameter(attrs());
        // A date parameter accepts both a Date and a long count of milliseconds, and getValue
        // returns a Calendar at that instant.
        assertEquals(7L, ((DateParameter) date.setValue(new Date(7L))).getValue().getTimeInMillis());
        assertEquals(8L, ((DateParameter) date.setValue(8L)).getValue().getTimeInMillis());
        assertEquals(new File("a/b.txt"), ((FileParameter) new FileParameter(attrs()).setValue(new File("a/b.txt"))).getValue());
    }

    @Test
    public void mandatoryParametersMustHaveAValueAndOptionalOnesMayNot() throws Exception {
        // In the RICH manifest, operation first has the request parameters s, an optional long at
        // index 1, items at index 2 and b at index 3. Here values leave out both s and the long.
        List<Parameter> request = Sdk.manifest(ManifestParserTest.RICH).getServerOperationWithName("first").getRequestParameters();
        ValueMap values = new ValueMap().put("b", true).put("items", new ValueMap[]{
                new ValueMap().put("d", 1.5).put("sub", new ValueMap[]{new ValueMap().put("lvl", "mid")})});
        try {
            // initParameters checks the parameters in list order and fails on s, the first
            // mandatory one without a value.
            Parameter.initParameters(request, values);
            fail("a mandatory parameter was missing");
        } catch (MissingParameterException e) {
            assertEquals("The parameter s is missing but is declared as mandatory.", e.getMessage());
        }
        // put returns the same map, so s is added to values. The optional long at index 1 stays
        // without a value, and no error is thrown.
        Parameter.initParameters(request, values.put("s", "abc"));
        assertEquals(false, request.get(1).hasValue());
    }

    @Test
    public void arraysCheckTheirSizeAndEachElementAgainstThePrototype() throws Exception {
        // items allows 1 to 3 elements, as the refusal messages below show.
        ArrayParameter items = (ArrayParameter) Sdk.manifest(ManifestParserTest.RICH)
                .getServerOperationWithName("first").getRequestParameters().get(2);
        // A valid element: the int 1 is accepted for the double d, and an empty sub array passes,
        // so sub has no minimum count.
        ValueMap good = new ValueMap().put("d", 1).put("sub", new ValueMap[0]);
        refused(items, new ValueMap[0], SimpleMessageException.class, "items cannot have less than 1 elements but received only 0 elements");
        refused(items, new ValueMap[]{good, good, good, good}, SimpleMessageException.class, "items cannot have more than 3 elements but received 4 elements");
        // Each element is checked against the prototype, so an element missing d is refused as a
        // missing parameter.
        refused(items, new ValueMap[]{new ValueMap().put("sub", new ValueMap[0])}, MissingParameterException.class, null);
        // The check recurses into nested arrays, so a sub element without lvl is refused.
        refused(items, new ValueMap[]{new ValueMap().put("d", 1).put("sub", new ValueMap[]{new ValueMap()})}, MissingParameterException.class, null);
        // Only a ValueMap array is accepted; a List is the wrong type even when empty.
        refused(items, Collections.emptyList(), ParameterTypeException.class, null);
        // An ArrayParameter built without a manifest has no prototype, so any value is refused
        // before its size is checked.
        refused(new ArrayParameter(attrs()).setName("raw"), new ValueMap[0], PlainMessageException.class, "ArrayParameter not initialized");

        items.setValue(new ValueMap[]{good, new ValueMap().put("d", 2.5).put("sub", new ValueMap[]{new ValueMap().put("lvl", "high")})});
        assertEquals(2, items.getElementsCount());
        assertEquals(2.5, ((DoubleParameter) items.getValue().get(1).get(0)).getValue(), 0);
        // Each element gets its own copies of the prototype's parameters, so setting a value never
        // touches the prototype.
        assertNotSame(items.getPrototype().get(0), items.getValue().get(0).get(0));
        ArrayParameter sub = (ArrayParameter) items.getValue().get(1).get(1);
        // An enum parameter's value is the index of its key in the enumeration; for high in the
        // RICH manifest that index is 2.
        assertEquals(2, ((EnumParameter) sub.getValue().get(0).get(0)).getValue());

        // duplicate copies deeply: the nested values come along, but as new parameter instances.
        ArrayParameter copy = (ArrayParameter) items.duplicate();
        assertEquals(2.5, ((DoubleParameter) copy.getValue().get(1).get(0)).getValue(), 0);
        assertNotSame(items.getValue().get(1).get(0), copy.getValue().get(1).get(0));
        EnumParameter level = (EnumParameter) ((ArrayParameter) copy.getValue().get(1).get(1)).getValue().get(0).get(0);
        assertEquals(2, level.getValue());
        try {
            // Setting a key outside the enumeration leaves no index, so getValue throws
            // NullPointerException instead of returning the old 2.
            level.setKey("none").getValue();
            fail("a key outside the enumeration kept the old index");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void anOperationFindsAFileValueAfterAnEmptyFileParameter() throws Exception {
        // A file parameter with no value does not count.
        Operation operation = new Operation().addRequestParameter(new FileParameter(attrs()).setName("a"));
        assertFalse(operation.containFileParameterInRequest());
        // A String path is accepted as a file value. Detection still finds it behind the empty
        // parameter a, so the search does not stop at the first file parameter.
        operation.addRequestParameter(new FileParameter(attrs()).setName("b").setValue("/tmp/b.txt"));
        assertTrue(operation.containFileParameterInRequest());
    }
}
