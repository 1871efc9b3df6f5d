/*
 * Runs the main activity with no services app installed and the manifest's own application. A
 * loopback HTTP server answers the store config call. Its handler blocks on the answer latch until
 * the test releases it, so the first dialog can be checked before any store data arrives. When the
 * answer comes, the app stores the store's name, package and icon in the UI preferences, and the
 * dialog shows them on the next start. The second test makes the server refuse the call and counts
 * how many times the call is made.
 */
package com.belveren.weather;

import static com.belveren.weather.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;

import com.belveren.weather.activity.MainActivity_;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** No services on the phone; the application is the manifest's. Download never throws. */
@RunWith(RobolectricTestRunner.class)
public class ServicesMissingTest {

    /**
     * Package the config answer names as the store; it is later installed to test the direct
     * launch.
     */
    private static final String STORE = "com.example.store";
    /** A 1x1 PNG. */
    private static final String LOGO = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /**
     * Released once. Every handler call waits on it, and tearDown releases it in case a test did
     * not.
     */
    private final CountDownLatch answer = new CountDownLatch(1);
    /**
     * Counts the calls that reach the handler, including refused ones, because it is incremented
     * before the status is sent.
     */
    private final AtomicInteger calls = new AtomicInteger();
    /**
     * Volatile because the test thread writes it and the server's handler thread reads it.
     */
    private volatile int status = 200;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        reset();
        // Stands for the store config server.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Answers with the configured status and the same JSON body whatever the status.
        server.createContext("/mob/store.php", exchange -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            final byte[] body = ("{\"bestore\":{\"name\":\"Test Store\",\"packageName\":\"" + STORE + "\",\"logo\":\"" + LOGO + "\"}}")
                    .getBytes(StandardCharsets.UTF_8);
            calls.incrementAndGet();
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Port 0 let the system pick a free port, and the config URL is built from that port.
        System.setProperty("bebound.storeConfigUrl", "http://localhost:" + server.getAddress().getPort() + "/mob/");
    }

    @After
    public void tearDown() {
        // Releases a blocked handler so stop(0) does not leave a handler thread waiting on the
        // latch.
        answer.countDown();
        server.stop(0);
    }

    @Test
    public void noServicesDialogShowsStoreInfoLeadsToTheStoreAndCancelCloses() throws Exception {
        final MainActivity_ main = start();
        View dialog = dialog().findViewById(R.id.lbl_title).getRootView();
        assertTrue(texts(dialog).startsWith("Be-Bound services needed|Be-Weather needs the Be-Bound services app to work."));
        // Before the answer, no store is known, so the store row is hidden and download only shows
        // a snack.
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_store).getVisibility());
        click(dialog.findViewById(R.id.bt_download));
        assertNull("no store known opens something", shadowOf(main).getNextStartedActivity());
        assertTrue(texts(main.getWindow().getDecorView()).contains("Application not found|"));

        answer.countDown();
        final SharedPreferences ui = app().getSharedPreferences("AppUiPreferences", Context.MODE_PRIVATE);
        // Polls for up to 500 × 10 ms, running main-looper tasks each time, until the icon entry
        // is saved.
        for (int i = 0; i < 500 && !ui.contains("storeIconPath"); i++) {
            Thread.sleep(10);
            settle();
        }
        assertEquals("Test Store", ui.getString("storeName", null));
        assertEquals(STORE, ui.getString("storePackage", null));
        // The icon entry holds the same string the server sent as the logo.
        assertEquals(LOGO, ui.getString("storeIconPath", null));

        // A stop and start rebuilds the dialog from the stored store data.
        controller.pause().stop().start().resume();
        settle();
        dialog = dialog().findViewById(R.id.lbl_title).getRootView();
        assertEquals("Test Store needed|Be-Weather needs the Be-Bound services app to work. Please download it from Test Store.|Download|",
                texts(dialog));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_store).getVisibility());
        assertNotNull(((ImageView) dialog.findViewById(R.id.ic_bestore)).getDrawable());
        click(dialog.findViewById(R.id.bt_download));
        // With the store not installed, download opens the store page for the store package.
        assertEquals("market://details?id=" + STORE, shadowOf(main).getNextStartedActivity().getDataString());

        final PackageInfo store = new PackageInfo();
        store.packageName = STORE;
        // Once the store is installed and has a launcher, download launches the store app itself.
        shadowOf(app().getPackageManager()).installPackage(store);
        launcherFor(STORE);
        click(dialog.findViewById(R.id.bt_download));
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getComponent().getPackageName());

        // Cancelling the dialog finishes the activity.
        dialog().cancel();
        settle();
        assertTrue(main.isFinishing());
    }

    /** A store config call the server refuses stores nothing and is made again on the next resume. */
    @Test
    public void aRefusedStoreConfigCallIsMadeAgainOnTheNextResume() throws Exception {
        // The server refuses the call, and the answer is released before the first call is made.
        status = 500;
        answer.countDown();
        start();
        // Each pause and resume may make the call again. The loop stops at two calls or after 500
        // tries.
        for (int i = 0; i < 500 && calls.get() < 2; i++) {
            Thread.sleep(10);
            controller.pause().resume();
            settle();
        }
        assertEquals(2, calls.get());
        // A refused answer stores nothing.
        assertFalse(app().getSharedPreferences("AppUiPreferences", Context.MODE_PRIVATE).contains("storeName"));
    }
}
