/*
 * Checks that large extras crossing the app boundary are split into several broadcasts and rebuilt
 * whole on the other side. The first test sends a large Response through the services path, and
 * both the internal action and the app-facing success action count more than two broadcasts. The
 * second test feeds chunks of two interleaved groups straight into an Inbox, each chunk first
 * copied through a Parcel by delivered. The last test confirms that an intent without extras is
 * still broadcast exactly once.
 */
package com.belveren.marshall;

import static com.belveren.Sdk.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.belveren.Sdk;
import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.ChunkBroadcaster;

/** Large extras travel in chunks and are put back together in any order, a repeated chunk counting once. */
@RunWith(RobolectricTestRunner.class)
public class ChunkTest {

    /**
     * Builds a string that cycles through 23 consecutive characters from seed, so text(5, 'a') is
     * "abcde" and position 23 is seed again; only length and seed vary between the groups.
     */
    private static String text(int length, char seed) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (seed + i % 23);
        }
        return new String(chars);
    }

    /** Each chunk crosses a parcel, as between two apps. */
    private static Intent delivered(Bundle chunk) {
        // Writing to a parcel and reading it back gives a Bundle that no longer shares objects
        // with the chunk, much as a bundle that crosses processes.
        Parcel parcel = Parcel.obtain();
        chunk.writeToParcel(parcel, 0);
        // The read must start where the write began, or createFromParcel would read from the end
        // of the data.
        parcel.setDataPosition(0);
        Bundle copy = Bundle.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Set before the extras are read, so that any Parcelable values inside the copy can be
        // rebuilt with the test's classes.
        copy.setClassLoader(ChunkTest.class.getClassLoader());
        return new Intent("test.CHUNKED").putExtras(copy);
    }

    @Test
    public void largeResponseFromTheServicesComesBackWholeThroughTheAppReceiver() throws Exception {
        Sdk.Inbox success = new Sdk.Inbox().listen("bebound.intent.action.REQUEST_SUCCESS");
        String big = text(120000, 'a');
        Response response = new Response();
        response.setRequest(new Request());
        response.setResponseStatus(0, "BB_OK");
        response.setResponseParameters(new ValueMap().put("text", big));

        Sdk.fromServices(new Intent("bebound.intent.action.internal.RECEIVE_RESPONSE").putExtra("bebound.extras.RESPONSE", response));

        // More than two broadcasts of the internal action show that the 120000-character text did
        // not go out in one piece.
        assertTrue(Sdk.sent("bebound.intent.action.internal.RECEIVE_RESPONSE") > 2);
        Sdk.waitFor("the success broadcast", () -> success.got.size() == 1);
        Response back = success.got.get(0).getParcelable("bebound.extras.RESPONSE", Response.class.getClassLoader());
        assertEquals(big, back.getResponseParameters().getString("text"));
        // The relay to the app is chunked as well, yet the Inbox above received exactly one whole
        // bundle.
        assertTrue(Sdk.sent("bebound.intent.action.REQUEST_SUCCESS") > 2);
    }

    @Test
    public void chunksOfInterleavedGroupsJoinInAnyOrderAndRepeatsCountOnce() {
        Bundle first = new Bundle();
        first.putString("k", text(130000, 'A'));
        Bundle second = new Bundle();
        second.putString("k", text(110000, 'a'));
        List<Bundle> a = ChunkBroadcaster.splitBundle(first);
        List<Bundle> b = ChunkBroadcaster.splitBundle(second);
        assertTrue(a.size() + "/" + b.size(), a.size() >= 3 && b.size() >= 3);
        // Reversing the first group means its chunks arrive last-first, so joining cannot depend
        // on arrival order.
        Collections.reverse(a);

        Sdk.Inbox inbox = new Sdk.Inbox();
        // This delivers a0, b1, a0 again, b0, a1 and b1 again, which is only two distinct chunks
        // per group out of at least three. If repeats counted, the first group would already have
        // three deliveries and could complete.
        List<Bundle> order = new ArrayList<>(Arrays.asList(a.get(0), b.get(1), a.get(0), b.get(0), a.get(1), b.get(1)));
        for (Bundle chunk : order) {
            inbox.onReceive(app(), delivered(chunk));
        }
        assertTrue("a repeated chunk completed a group early", inbox.got.isEmpty());
        // All of the first group's remaining chunks go in before the second group's, so the first
        // group completes first and is got.get(0).
        for (Bundle chunk : a.subList(2, a.size())) {
            inbox.onReceive(app(), delivered(chunk));
        }
        for (Bundle chunk : b.subList(2, b.size())) {
            inbox.onReceive(app(), delivered(chunk));
        }
        assertEquals(2, inbox.got.size());
        assertEquals(first.getString("k"), inbox.got.get(0).getString("k"));
        assertEquals(second.getString("k"), inbox.got.get(1).getString("k"));
    }

    @Test
    public void anIntentWithoutExtrasGoesOutOnceUnchunkedAndArrivesWithEmptyExtras() throws Exception {
        Sdk.Inbox inbox = new Sdk.Inbox().listen("test.PLAIN");
        Sdk.fromServices(new Intent("test.PLAIN"));
        Sdk.waitFor("the plain broadcast", () -> inbox.got.size() == 1);
        assertEquals(1, Sdk.sent("test.PLAIN"));
        // An intent with no extras still arrives with a Bundle, which is empty rather than null.
        assertTrue(inbox.got.get(0).bundle.isEmpty());
    }
}
