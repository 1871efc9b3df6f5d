/*
 * Stand-in for the Be-Bound services app on the phone (package com.belveren.core) and the
 * servers behind it, compiled with the tests. It installs itself into Robolectric's package
 * manager, serves the user and application providers (CoreProvider), receives the app's
 * registration, subscription and requests over the project's chunked broadcasts (MarshallReceiver)
 * and answers through the project's ChunkBroadcaster; requests are computed by WeatherServer.
 * Credits are billing: the user starts with none, and only giveCredits gives some.
 */
package com.belveren.core.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.PushMessage;
import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;
import com.belveren.marshall.receiver.MarshallReceiver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;

import unnamed.BundleWrapper;
import unnamed.ChunkBroadcaster;

public final class BeBoundServices {

    public static final String PACKAGE_NAME = "com.belveren.core";
    public static final String PERMISSION = "bebound.permission.BEBOUND";
    public static final String ENGINE_VERSION_KEY = "bebound:be-core-engine-version-code";
    public static final int ENGINE_VERSION = 3;
    public static final String USER_AUTHORITY = "com.belveren.core.provider.UserProvider";
    public static final String APPLICATION_AUTHORITY = "com.belveren.core.provider.BeApplicationProvider";

    /** Status of a request refused for want of credits, and for expired credits. */
    public static final short NO_CREDITS = -14;
    public static final short INVALID_CREDITS = -15;
    /** How long bought credits stay valid. */
    public static final long CREDITS_VALIDITY_MILLIS = TimeUnit.DAYS.toMillis(30);

    private static final String TAG = "BeBoundServices";
    private static final String ACTION = "bebound.intent.action.internal.";
    private static final String EXTRA = "bebound.extras.";

    private static BeBoundServices current;

    final SQLiteDatabase db;
    private final Application application;
    private final WeatherServer server = WeatherServer.load();
    private final Random random = new Random();
    private final long coreSingleId = Math.abs(new Random().nextLong());
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    private BeBoundServices(Application application) {
        this.application = application;
        this.db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE user (_id INTEGER PRIMARY KEY, phoneNumber TEXT, iccid TEXT, credits INTEGER, creditsValidity INTEGER)");
        db.execSQL("CREATE TABLE beapplication (appId INTEGER, appPackageName TEXT PRIMARY KEY, installationDate INTEGER, lastRequestDate INTEGER, sessionTokenHash TEXT)");
    }

    /**
     * Installs the services on the phone of this Robolectric run: the package with its engine
     * version, the two providers and the receivers of the app's messages. Call it before the
     * application's onCreate (BeWeatherTestApp does).
     */
    public static BeBoundServices install(Application application) {
        current = new BeBoundServices(application);
        current.installPackage();
        Robolectric.buildContentProvider(CoreProvider.class).create(USER_AUTHORITY);
        Robolectric.buildContentProvider(CoreProvider.class).create(APPLICATION_AUTHORITY);
        // The app sends its messages with this permission; only receivers holding it get them.
        final IntentFilter filter = new IntentFilter(ACTION + "REGISTER");
        filter.addAction(ACTION + "SUBSCRIBE");
        filter.addAction(ACTION + "SEND_REQUEST");
        application.registerReceiver(new CoreReceiver(), filter, PERMISSION, null, Context.RECEIVER_EXPORTED);
        return current;
    }

    /** The services installed last, or null. */
    public static BeBoundServices get() {
        return current;
    }

    // ---- what a test (or a user on the phone) does

    /** Buys credits: creates the user if there is none and makes the credits valid for 30 days. */
    public void giveCredits(int credits) {
        if (!hasUser())
            createUser();
        db.execSQL("UPDATE user SET credits = credits + ?, creditsValidity = ?",
                new Object[]{credits, System.currentTimeMillis() + CREDITS_VALIDITY_MILLIS});
    }

    /** Credits left, 0 without a user. */
    public long getCredits() {
        try (Cursor cursor = db.rawQuery("SELECT credits FROM user", null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    public boolean hasUser() {
        try (Cursor cursor = db.rawQuery("SELECT _id FROM user", null)) {
            return cursor.getCount() > 0;
        }
    }

    /** The requests received so far, oldest first. */
    public List<Request> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The services drop the app's session: its token no longer counts, and it is told so. */
    public void expireSession(String packageName) {
        db.execSQL("UPDATE beapplication SET sessionTokenHash = NULL WHERE appPackageName = ?", new Object[]{packageName});
        send(new Intent(ACTION + "SESSION_EXPIRED").setPackage(packageName));
    }

    /** The user is mapped to the app's account. */
    public void mapUser(String packageName) {
        send(new Intent(ACTION + "USER_MAPPED").setPackage(packageName));
    }

    /** A message pushed by the app's server. */
    public void push(String packageName, PushMessage message) {
        send(new Intent(ACTION + "RECEIVE_PUSH").setPackage(packageName).putExtra(EXTRA + "PUSH_MESSAGE", message));
    }

    /** The phone's connectivity changed, as the services report it. */
    public void changeConnectivity(String packageName, int oldConnectivity, int newConnectivity) {
        send(new Intent("bebound.intent.action.ON_CONNECTIVITY_CHANGED").setPackage(packageName)
                .putExtra("bebound.intent.extras.OLD_CONNECTIVITY", oldConnectivity)
                .putExtra("bebound.intent.extras.NEW_CONNECTIVITY", newConnectivity));
    }

    /** The services app is removed from the phone; the system tells the apps. */
    public void uninstall() {
        shadowOf(application.getPackageManager()).removePackage(PACKAGE_NAME);
        sendPackageBroadcast(Intent.ACTION_PACKAGE_REMOVED);
    }

    /** The services app is installed again; the system tells the apps. */
    public void reinstall() {
        installPackage();
        sendPackageBroadcast(Intent.ACTION_PACKAGE_ADDED);
    }

    /**
     * As the system does: a new instance of each manifest receiver whose filter (data scheme
     * included) takes the intent. Robolectric's own delivery drops the receivers' data schemes.
     */
    private void sendPackageBroadcast(String action) {
        final Intent intent = new Intent(action, Uri.fromParts("package", PACKAGE_NAME, null));
        for (ResolveInfo receiver : application.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                        .onReceive(application, intent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---- the services' side of the messages

    private void installPackage() {
        final PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE_NAME;
        info.versionName = "3.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE_NAME;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt(ENGINE_VERSION_KEY, ENGINE_VERSION);
        shadowOf(application.getPackageManager()).installPackage(info);
        // the services app opens on its launcher activity (credits refill, contact)
        final ComponentName launcher = new ComponentName(PACKAGE_NAME, PACKAGE_NAME + ".MainActivity");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(launcher);
        final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /** Creates the user of the phone, with no credits. */
    private void createUser() {
        final ContentValues user = new ContentValues();
        user.put("phoneNumber", String.format("+3360%07d", random.nextInt(10_000_000)));
        user.put("iccid", String.format("8933%015d", Math.abs(random.nextLong()) % 1_000_000_000_000_000L));
        user.put("credits", 0);
        user.put("creditsValidity", 0L);
        db.insert("user", null, user);
    }

    /** Registers the app: a new session, whose hash the application provider shows. */
    void onRegister(Bundle extras) {
        final String packageName = extras.getString(EXTRA + "PACKAGE_NAME");
        final String sessionToken = randomHex(16);
        final String downloadToken = randomHex(8);
        final long now = System.currentTimeMillis();

        long installationDate = now;
        try (Cursor cursor = db.query("beapplication", new String[]{"installationDate"}, "appPackageName = ?",
                new String[]{packageName}, null, null, null)) {
            if (cursor.moveToFirst())
                installationDate = cursor.getLong(0);
        }
        final ContentValues app = new ContentValues();
        app.put("appId", extras.getLong(EXTRA + "APP_ID"));
        app.put("appPackageName", packageName);
        app.put("installationDate", installationDate);
        app.put("lastRequestDate", 0L);
        app.put("sessionTokenHash", md5(sessionToken).substring(0, 16));
        db.insertWithOnConflict("beapplication", null, app, SQLiteDatabase.CONFLICT_REPLACE);

        send(new Intent(ACTION + "REGISTRATION_RESULT").setPackage(packageName)
                .putExtra(EXTRA + "SESSION_TOKEN", sessionToken)
                .putExtra(EXTRA + "DOWNLOAD_TOKEN", downloadToken)
                .putExtra(EXTRA + "DOWNLOAD_URL", "http://localhost/bebound/download/" + downloadToken)
                .putExtra(EXTRA + "CORE_SINGLE_ID", coreSingleId));
    }

    /** Creates the user, when there is none yet. */
    void onSubscribe(Bundle extras) {
        if (!hasUser())
            createUser();
        send(new Intent(ACTION + "USER_SUBSCRIBED").setPackage(extras.getString(EXTRA + "PACKAGE_NAME")));
    }

    /**
     * Takes a request of a registered app: refused without a valid credit, else sent, answered by
     * the server and paid with one credit.
     */
    void onSendRequest(Bundle extras) {
        final String packageName = extras.getString(EXTRA + "PACKAGE_NAME");
        final long now = System.currentTimeMillis();

        final Request request = new Request();
        request.setOperationName(extras.getString(EXTRA + "OPERATION_NAME"));
        final ValueMap parameters = (ValueMap) extras.getSerializable(EXTRA + "PARAMETERS");
        request.setParameters(parameters != null ? parameters : new ValueMap());
        request.setToken(extras.getLong(EXTRA + "REQUEST_TOKEN"));
        request.setTag(extras.getString(EXTRA + "REQUEST_TAG"));
        request.setTimestamp("com.belveren.timestamp.beapp.createdtime", extras.getLong(EXTRA + "TIME_TRANSMITTED", now));
        request.setTimestamp("com.belveren.timestamp.becore.compiledtime", now);
        requests.add(request);

        if (!hasSession(packageName, extras.getString(EXTRA + "SESSION_TOKEN"))) {
            Log.i(TAG, "request of " + packageName + " without a valid session");
            send(new Intent(ACTION + "SESSION_EXPIRED").setPackage(packageName));
            return;
        }

        long credits = 0, validity = 0;
        try (Cursor cursor = db.rawQuery("SELECT credits, creditsValidity FROM user", null)) {
            if (cursor.moveToFirst()) {
                credits = cursor.getLong(0);
                validity = cursor.getLong(1);
            }
        }
        if (credits <= 0 || validity < now) {
            request.setRequestStatusCode(credits <= 0 ? NO_CREDITS : INVALID_CREDITS);
            request.setRequestStatusMessage(credits <= 0 ? "No credits" : "Credits are no longer valid");
            send(new Intent(ACTION + "ERROR_REQUEST").setPackage(packageName).putExtra(EXTRA + "REQUEST", request));
            return;
        }

        send(new Intent(ACTION + "REQUEST_SENT").setPackage(packageName).putExtra(EXTRA + "REQUEST", request));

        final Response response = server.answer(request);
        db.execSQL("UPDATE user SET credits = credits - 1");
        db.execSQL("UPDATE beapplication SET lastRequestDate = ? WHERE appPackageName = ?", new Object[]{now, packageName});
        response.withApiVersion(4);
        response.setRequest(request);
        response.setCreditUsed(1);
        response.setNewCredits(getCredits());
        response.setTimestamp("com.belveren.timestamp.becore.decompiledtime", System.currentTimeMillis());
        send(new Intent(ACTION + "RECEIVE_RESPONSE").setPackage(packageName).putExtra(EXTRA + "RESPONSE", response));
    }

    private boolean hasSession(String packageName, String sessionToken) {
        if (sessionToken == null)
            return false;
        try (Cursor cursor = db.query("beapplication", new String[]{"sessionTokenHash"}, "appPackageName = ?",
                new String[]{packageName}, null, null, null)) {
            return cursor.moveToFirst() && md5(sessionToken).substring(0, 16).equals(cursor.getString(0));
        }
    }

    /** Every answer goes out in chunks to the app's package. */
    private void send(Intent intent) {
        Log.i(TAG, "-> " + intent.getPackage() + ": " + intent.getAction());
        new ChunkBroadcaster(application).broadcastIntent(intent);
    }

    private String randomHex(int bytes) {
        final byte[] value = new byte[bytes];
        random.nextBytes(value);
        return hex(value);
    }

    static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        final StringBuilder hex = new StringBuilder();
        for (byte b : bytes)
            hex.append(String.format("%02x", b & 0xFF));
        return hex.toString();
    }

    /**
     * Takes the app's ordered broadcasts. Robolectric hands a receiver the result of each ordered
     * broadcast as soon as it is sent, so with several in flight the first delivery would finish the
     * last one's and a later delivery finish it again ("Broadcast already finished"): each delivery
     * takes the result it finds and finishes it itself.
     */
    static final class CoreReceiver extends BroadcastReceiver {
        /** Puts the chunks of the app's messages together and hands them to the services. */
        private final MarshallReceiver chunks = new MarshallReceiver() {
            @Override
            public void onMessage(Context context, Intent intent, BundleWrapper extras) {
                final BeBoundServices services = current;
                if (services == null || intent.getAction() == null)
                    return;
                Log.i(TAG, "<- " + intent.getAction());
                switch (intent.getAction()) {
                    case ACTION + "REGISTER":
                        services.onRegister(extras.bundle);
                        break;
                    case ACTION + "SUBSCRIBE":
                        services.onSubscribe(extras.bundle);
                        break;
                    case ACTION + "SEND_REQUEST":
                        services.onSendRequest(extras.bundle);
                        break;
                    default:
                        break;
                }
            }
        };

        @Override
        public void onReceive(Context context, Intent intent) {
            final PendingResult result = goAsync();
            chunks.onReceive(context, intent);
            if (result != null)
                result.finish();
        }
    }
}
