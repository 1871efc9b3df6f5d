/*
 * Runs the app in Robolectric tests the way a user would. reset clears static state left by
 * earlier tests. start and launch follow the manifest's launcher intent from the splash, through
 * the tutorial on a first run, to the main activity. The click, search, menu and drawer helpers
 * act on screens and then call settle, which alternates running the main looper with waiting for
 * the app's thread pools, so background work and the callbacks it posts are done before a test
 * reads views. texts flattens the visible text views into one pipe-separated string that tests
 * compare as a whole.
 */
package com.belveren.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belveren.core.standin.BeBoundServices;
import com.belveren.weather.activity.MainActivity_;
import com.belveren.weather.activity.SplashActivity_;
import com.belveren.weather.activity.TutorialActivity_;
import com.github.badoualy.ui.activity.BaseActivity;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.androidannotations.api.BackgroundExecutor;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.CityForecast;
import unnamed.DayForecast;
import unnamed.PendingRequestQueue;
import unnamed.ResultStore;
import unnamed.TaskExecutor;
import unnamed.WeatherPreferences;

/**
 * Runs the app in a test: starts it from its launcher activity, lets its threads and its main
 * looper run until quiet, and reads and works its screens. Not a test itself.
 */
final class AppRun {

    /** Whether the last launch went through the tutorial. */
    static boolean tutorialShown;
    /** The main activity of the last launch. */
    static ActivityController<MainActivity_> controller;

    private AppRun() {
    }

    /**
     * Drops what the app keeps in statics from an earlier test of the same Robolectric sandbox:
     * the database of an earlier application, the sticky events, the queued requests.
     */
    static void reset() throws Exception {
        // The store config server of the no-services dialog: none on this machine unless a test starts one.
        System.setProperty("bebound.storeConfigUrl", "http://localhost:1/");
        // Nulling this singleton field means the instance an earlier test built, tied to that
        // test's application, can no longer be reached through it; the field is found by name, so
        // renaming it makes reset throw NoSuchFieldException.
        setStatic(Class.forName("unnamed.DatabaseManager"), "instance", null);
        // Clearing greenrobot's default instance drops earlier subscribers and sticky events; the
        // next EventBus.getDefault() builds a new bus.
        setStatic(EventBus.class, "defaultInstance", null);
        // Clears while holding the queue's lock, so the clear does not interleave with other code
        // synchronizing on the same object.
        synchronized (PendingRequestQueue.lock) {
            PendingRequestQueue.getInstance().pendingIntents.clear();
        }
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static WeatherPreferences prefs() {
        return new WeatherPreferences(app());
    }

    static BeBoundServices services() {
        return BeBoundServices.get();
    }

    /** Runs the main looper and waits for the app's threads until both stay quiet. */
    static void settle() {
        final ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        // Each round runs 10 ms of looper time and then waits for the pools. A round is quiet only
        // if no pool had work and the looper has nothing due, and three quiet rounds in a row end
        // the loop, because looper work can start pool work and pool work can post to the looper.
        // For example, a pool task that posts a callback resets quiet to 0, and the next round
        // runs that callback. After 500 rounds the loop ends silently whether or not the app is
        // quiet.
        for (int round = 0; round < 500 && quiet < 3; round++) {
            looper.idleFor(Duration.ofMillis(10));
            final boolean busy = awaitPools();
            quiet = busy || !looper.isIdle() ? 0 : quiet + 1;
        }
    }

    /** Lets time pass on the main looper (delayed tasks run), then settles. */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /**
     * Checks each pool in turn, polling every 2 ms until it has no active task and an empty queue,
     * and reports whether any pool had work at all. A pool still busy after 10 s of wall time is
     * left as it is and the next one is checked, so a stuck task cannot hang the test here.
     */
    private static boolean awaitPools() {
        boolean busy = false;
        for (ThreadPoolExecutor pool : pools()) {
            final long end = System.currentTimeMillis() + 10_000;
            while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
                busy = true;
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return busy;
    }

    /**
     * These are the executors settle waits for: AndroidAnnotations' default executor plus two
     * private executor fields read by reflection. Each must be a ThreadPoolExecutor or the cast
     * fails; a missing class or field becomes a RuntimeException.
     */
    private static List<ThreadPoolExecutor> pools() {
        final List<ThreadPoolExecutor> pools = new ArrayList<>();
        pools.add((ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR);
        try {
            pools.add((ThreadPoolExecutor) getField(TaskExecutor.getInstance(), TaskExecutor.class, "executor"));
            // A null target reads the static field of a class that is loaded by name.
            pools.add((ThreadPoolExecutor) getField(null, Class.forName("unnamed.EventBusConfig"), "executor"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return pools;
    }

    /**
     * Starts the app from the launcher intent of the manifest and follows it to the main screen:
     * on a first launch through the tutorial and its "get started" button.
     */
    static MainActivity_ launch() {
        final MainActivity_ main = start();
        closeDialogs();
        return main;
    }

    /** As launch, leaving the dialogs of the main screen open. */
    static MainActivity_ start() {
        tutorialShown = false;
        // The manifest's launcher intent is handed to the splash so it starts as it would from a
        // home screen; assertNotNull fails if the manifest declares no launcher.
        final Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull(launcher);
        final SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class, launcher).setup().get();
        settle();
        // Robolectric records started activities instead of running them, so the intent the splash
        // asked for is taken here and that activity is built by hand.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash starts nothing", next);
        // The splash goes either to the tutorial or straight to main, and the component class name
        // picks the branch.
        if (TutorialActivity_.class.getName().equals(next.getComponent().getClassName())) {
            final Activity tutorial = Robolectric.buildActivity(TutorialActivity_.class, next).setup().get();
            settle();
            click(tutorial.findViewById(R.id.button_launcher));
            assertTrue("get started leaves the tutorial open", tutorial.isFinishing());
            tutorialShown = true;
            // The tutorial's finish is not passed back to the splash by itself in this setup, so a
            // cancelled result for the tutorial intent is delivered by hand; the splash must then
            // start the main activity.
            shadowOf(splash).receiveResult(next, Activity.RESULT_CANCELED, null);
            settle();
            next = shadowOf(splash).getNextStartedActivity();
            assertNotNull("the splash does not go on after the tutorial", next);
        }
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        // Kept in the static controller so tests can later pause, resume or destroy this main
        // activity.
        controller = Robolectric.buildActivity(MainActivity_.class, next).setup();
        settle();
        return controller.get();
    }

    /** Closes the dialogs shown so far (the rating dialog of each start, say). */
    static void closeDialogs() {
        // Iterates over a copy because dismissing a dialog may change the shown-dialog list;
        // dialogs that were already dismissed are skipped.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        settle();
    }

    /** The dialog shown last, if it is still showing. */
    static Dialog dialog() {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null both when no dialog was ever shown and when the latest one was dismissed;
        // an older dialog that is still showing is not considered.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** How many of the dialogs shown so far still show with this text. */
    static int showing(String text) {
        int n = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The text is matched as a substring of the joined texts, so "wait" also counts a
            // dialog that shows "Please wait…".
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text))
                n++;
        }
        return n;
    }

    static String dialogText() {
        final Dialog dialog = dialog();
        // Gives an empty string when no dialog is showing, so callers can use contains without a
        // null check.
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T screen(Activity activity) {
        // The activity must be a BaseActivity. The cast to T is unchecked, so a wrong expected
        // type fails only where the caller uses the result.
        return (T) ((BaseActivity) activity).getCurrentFragment();
    }

    /** The texts of the shown text views under view, each followed by "|". */
    static String texts(View view) {
        final StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE adds nothing and neither do its children, so hidden parts of
        // the tree leave no text.
        if (view == null || view.getVisibility() != View.VISIBLE)
            return;
        // Depth-first order, with empty text views skipped: the texts "Paris", "" and "Cloudy"
        // give "Paris|Cloudy|".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static String text(View root, int id) {
        // Throws NullPointerException if the id is absent under root and ClassCastException if it
        // is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View view) {
        assertNotNull(view);
        view.performClick();
        settle();
    }

    /** Types the city and the country into the search screen and presses search. */
    static void search(Activity main, String city, String country) {
        // send does not settle, so a test can act between the click and the answer; the settle on
        // the next line lets the answer arrive.
        send(main, city, country);
        settle();
    }

    /** As search, leaving the answer still to come. */
    static void send(Activity main, String city, String country) {
        final View view = screen(main).getView();
        ((EditText) view.findViewById(R.id.edit_city)).setText(city);
        ((AutoCompleteTextView) view.findViewById(R.id.spinner_country)).setText(country, false);
        // The current fragment must be the search screen or the casts above fail; the click leaves
        // background work and the reply pending.
        view.findViewById(R.id.button_send).performClick();
    }

    /**
     * Keeps a result of an earlier day through the app's store: the current conditions and five
     * days starting at today's day of week.
     */
    static CityForecast keep(String city, String country, long date, boolean myCity) {
        // Only the city, the country, the date (passed twice) and myCity vary; the other
        // constructor values are fixed.
        final CityForecast result = new CityForecast(null, city, country, "N", 1, 50, 10, 0, 20, date, myCity, date);
        ResultStore.saveResult(app(), result);
        final int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK);
        // Day numbers follow Calendar's 1 to 7 with Sunday as 1 and wrap around: on a Friday (6),
        // i from 0 to 4 gives 6, 7, 1, 2, 3. Each day is linked to the result through result.id,
        // which is read after saveResult.
        for (int i = 0; i < 5; i++)
            ResultStore.saveVals(app(), new DayForecast(null, (today - 1 + i) % 7 + 1, 25 + i, 15 + i, i, result.id));
        return result;
    }

    /** Clicks the drawer item shown with that text. */
    static void drawer(Activity main, String item) {
        // Takes the first ListView found depth-first under the decor view as the drawer's list.
        final ListView list = find(main.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built fresh from the adapter rather than read from the screen, so matching
            // works whether or not the drawer is open and the row laid out.
            final View row = list.getAdapter().getView(i, null, list);
            // The whole row text must equal the item, so a row that reads "Paris|FR|" does not
            // match "Paris".
            if (texts(row).equals(item + "|")) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                settle();
                return;
            }
        }
        throw new AssertionError("no drawer item " + item);
    }

    /** The drawer's item texts. */
    static String drawerItems(Activity main) {
        final ListView list = find(main.getWindow().getDecorView(), ListView.class);
        final StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            out.append(texts(list.getAdapter().getView(i, null, list)));
        return out.toString();
    }

    static void menu(Activity main, int id) {
        // Robolectric's clickMenuItem passes the item id to the activity's menu-item handling
        // without showing a menu.
        shadowOf(main).clickMenuItem(id);
        settle();
    }

    /** Gives an installed package a launcher activity, as an app on a phone has. */
    static void launcherFor(String packageName) {
        // The activity name is built from the package name; only its presence with a MAIN/LAUNCHER
        // filter matters, so that launcher queries for the package can find it.
        final ComponentName component = new ComponentName(packageName, packageName + ".Main");
        final ShadowPackageManager pm = shadowOf(app().getPackageManager());
        pm.addActivityIfNotPresent(component);
        final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
    }

    /**
     * Searches depth-first, root included, and returns the first match in child order, or null
     * when nothing matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * setAccessible lets the helper read private fields; a null target reads a static field.
     */
    private static Object getField(Object target, Class<?> type, String name) throws Exception {
        final Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Writes a private static field by name; like getField, a renamed field throws
     * NoSuchFieldException.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        final Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
