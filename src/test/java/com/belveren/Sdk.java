/*
 * Helpers for the Robolectric tests, all working on the one test Application. waitFor pumps the
 * main looper until a condition holds, and outcome builds on it to run a FutureTask on its own
 * thread. fromServices sends broadcasts the way the services do. sent and extrasSent read back
 * what the app broadcast from the shadow's record, and extrasSent rebuilds each chunked message
 * into its Bundle. parcel round-trips any Parcelable through raw bytes, and manifest feeds XML
 * text to ManifestParser through a Context whose Resources hand out a proxied parser.
 */
package com.belveren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Xml;

import com.belveren.common.model.request.BeApplication;
import com.belveren.common.model.request.Response;
import com.belveren.marshall.model.Chunk;
import com.belveren.marshall.receiver.MarshallReceiver;

import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.BundleWrapper;
import unnamed.ChunkBroadcaster;
import unnamed.ChunkConstants;
import unnamed.ManifestParser;

/** Shared test support: waiting on the app's threads, sending as the services do, parcels, manifests from text. */
public final class Sdk {
    /**
     * Only static members are offered, so no instance is ever needed.
     */
    private Sdk() {
    }

    /**
     * Every helper goes through this one Application, so broadcasts sent here and registrations
     * made here land in the same shadow record.
     */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (the SDK answers on its own threads), at most 10 s. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is fixed once, 10000 ms from the first call, and never moves however many
        // passes the loop makes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling the main looper first runs any receiver or handler work the SDK posted, so
            // the condition sees its effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The condition is always checked before the deadline, so a condition that turns true
            // on the last pass still succeeds.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // A short sleep lets the SDK's own threads make progress between passes without
            // spinning the CPU.
            Thread.sleep(10);
        }
    }

    /** Sends an action to the app the way the services do: through the project's ChunkBroadcaster. */
    public static void fromServices(Intent intent) {
        // Setting the package makes the broadcast explicit to this app, so its receivers get it
        // the way they would from the services.
        new ChunkBroadcaster(app()).broadcastIntent(intent.setPackage(app().getPackageName()));
    }

    /**
     * This counts recorded intents, not messages, so a message split into three chunks counts
     * three times.
     */
    public static int sent(String action) {
        int n = 0;
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                n++;
            }
        }
        return n;
    }

    /** The extras of each message the app sent with this action, put back together from its recorded chunks. */
    public static List<Bundle> extrasSent(String action) {
        // LinkedHashMap keeps groups in the order their first chunk was seen, and TreeMap orders
        // each group by chunk id. So chunks recorded as 1 then 0 are still joined as 0 then 1.
        Map<Long, TreeMap<Integer, String>> groups = new LinkedHashMap<>();
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            if (action.equals(i.getAction()) && i.hasExtra(ChunkConstants.chunkExtraKey)) {
                // Without this class loader the Chunk parcelable could not be read back out of the
                // extras.
                i.setExtrasClassLoader(Chunk.class.getClassLoader());
                Chunk chunk = i.getParcelableExtra(ChunkConstants.chunkExtraKey);
                // If a chunk id repeats within a group, the later content replaces the earlier
                // one.
                groups.computeIfAbsent(chunk.getGroupId(), id -> new TreeMap<>()).put(chunk.getChunkId(), chunk.getContent());
            }
        }
        List<Bundle> messages = new ArrayList<>();
        for (TreeMap<Integer, String> group : groups.values()) {
            // The chunk contents are joined into one Base64 string and decoded to the raw bytes of
            // a marshalled Bundle.
            byte[] bytes = Base64.decode(String.join("", group.values()), Base64.DEFAULT);
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end of the data, so it must be rewound before
            // the Bundle is read.
            parcel.setDataPosition(0);
            Bundle bundle = Bundle.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            // The class loader lets values nested in the rebuilt Bundle be read later.
            bundle.setClassLoader(Sdk.class.getClassLoader());
            messages.add(bundle);
        }
        return messages;
    }

    /** Runs the future of RequestBuilder.send() and gives its response, or throws what it recorded. */
    public static Response outcome(FutureTask<Response> future) throws Throwable {
        // As a daemon thread, a future that never ends cannot keep the test JVM alive.
        Thread thread = new Thread(future);
        thread.setDaemon(true);
        thread.start();
        // The main looper is pumped while waiting, so any main-thread work the future depends on
        // can run.
        waitFor("the answer", future::isDone);
        try {
            return future.get();
        } catch (ExecutionException e) {
            // Unwrapping lets tests catch the exception type the SDK threw rather than
            // ExecutionException.
            throw e.getCause();
        }
    }

    /** A receiver the way an app subclasses the SDK's receivers, keeping what it got. */
    public static class Inbox extends MarshallReceiver {
        /**
         * got and actions grow together, so index i of each belongs to the same delivered message.
         */
        public final List<BundleWrapper> got = new ArrayList<>();
        public final List<String> actions = new ArrayList<>();

        public Inbox listen(String... actions) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            // The exported flag lets the broadcasts sent by fromServices reach this receiver.
            app().registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
            return this;
        }

        @Override
        public void onMessage(Context context, Intent intent, BundleWrapper extras) {
            // Each message is recorded in arrival order.
            got.add(extras);
            actions.add(intent.getAction());
        }
    }

    /**
     * Writing and reading use two separate parcels joined only by the byte array. This proves the
     * creator rebuilds the object from the written bytes alone, not from state left in one parcel.
     */
    public static <T extends Parcelable> T parcel(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        // Flags 0 ask for a plain write.
        value.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        T back = creator.createFromParcel(parcel);
        parcel.recycle();
        return back;
    }

    /** Parses a manifest given as text (no blanks between tags, as in a compiled resource) with ManifestParser. */
    public static BeApplication manifest(String xml) throws Exception {
        final XmlPullParser parser = Xml.newPullParser();
        // The XML declaration is prepended, so callers pass only the manifest element.
        parser.setInput(new StringReader("<?xml version=\"1.0\"?>" + xml));
        // Each XmlResourceParser call is forwarded to the XmlPullParser method with the same name
        // and parameter types. close is answered with null so nothing closes the string parser. A
        // method that XmlPullParser does not declare makes getMethod throw.
        final XmlResourceParser resourceParser = (XmlResourceParser) Proxy.newProxyInstance(
                Sdk.class.getClassLoader(), new Class<?>[]{XmlResourceParser.class},
                (proxy, method, args) -> method.getName().equals("close") ? null
                        : XmlPullParser.class.getMethod(method.getName(), method.getParameterTypes()).invoke(parser, args));
        final Resources base = app().getResources();
        // getXml ignores its id and always returns the same proxied parser, so whatever id
        // ManifestParser asks for it reads the given text.
        final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public XmlResourceParser getXml(int id) {
                return resourceParser;
            }
        };
        Context context = new ContextWrapper(app()) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
        // The id 1 only has to be an int, because the overridden getXml never looks at it.
        return new ManifestParser().loadManifest(1, context);
    }
}
