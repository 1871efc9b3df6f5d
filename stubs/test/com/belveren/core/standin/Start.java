/*
 * The start of the app in Robolectric, compiled with the tests. It
 * installs the Be-Bound services stand-in (through BeWeatherTestApp), launches the launcher
 * activity the manifest names, follows the app to the screen it settles on, prints that screen's
 * texts and writes its picture to target/start-screen.png.
 * Run: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.belveren.core.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = BeWeatherTestApp.class, qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        // Each activity the app starts in its own package is started in turn.
        while (intent != null && intent.getComponent() != null
                && context.getPackageName().equals(intent.getComponent().getPackageName())) {
            System.out.println("start: " + intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            settle();
            // Null when the activity started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        if (intent != null)
            System.out.println("started outside the app: " + intent);

        System.out.println("screen: " + activity.getClass().getName());
        View screen = activity.getWindow().getDecorView();
        print(screen);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView());
            screen = dialog.getWindow().getDecorView();
        }

        final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        final File png = new File("target", "start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /**
     * Runs the main looper, its delayed tasks included, until it has had nothing to do for a second
     * of real time, so the app's background threads have posted their results (at most a minute of
     * the app's time).
     */
    private static void settle() throws InterruptedException {
        int quiet = 0;
        // At most 600 rounds of idleFor(100 ms) make the minute of app time; 50 quiet rounds in a
        // row at 20 ms of sleep each make the second of real time.
        for (int round = 0; round < 600 && quiet < 50; round++) {
            Thread.sleep(20);
            // Quiet means nothing is runnable now and no delayed task is queued, shown by a zero
            // next scheduled time.
            final boolean idle = shadowOf(Looper.getMainLooper()).isIdle()
                    && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero();
            quiet = idle ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Prints the text of each shown TextView, depth first. */
    private static void print(View view) {
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
        }
    }
}
