/*
 * Exposes each app setting as a typed field with a default, read and written through the
 * androidannotations SharedPreferencesHelper. Every boolean field defaults to true, and the two
 * int fields default to 2 and 0, until a value is stored.
 */
package unnamed;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

/**
 * Typed fields over the "BeWeatherPreferences" file, opened in private mode. The key strings
 * are what is stored, so renaming one loses saved values.
 */
public final class WeatherPreferences extends SharedPreferencesHelper {
    public WeatherPreferences(Context context) {
        super(context.getSharedPreferences("BeWeatherPreferences", Context.MODE_PRIVATE));
    }

    public final BooleanPrefField isFirstLaunch() {
        return booleanField("isFirstLaunch", true);
    }

    public final BooleanPrefField isBootStrapped() {
        // The stored key "bootStraped" differs from the method name; other code reading this value
        // directly must use that exact key.
        return booleanField("bootStraped", true);
    }

    public final BooleanPrefField isCelsius() {
        return booleanField("isCelsius", true);
    }

    public final BooleanPrefField is24HourFormat() {
        // The stored key is "is24Format", not the method name; direct readers must use that key.
        return booleanField("is24Format", true);
    }

    public final BooleanPrefField isDDMMFormat() {
        return booleanField("isDDMMFormat", true);
    }

    public final BooleanPrefField hasHistory() {
        return booleanField("hasHistory", true);
    }

    public final IntPrefField getIdDelay() {
        // Reads 2 until another value is stored.
        return intField("idDelay", 2);
    }

    public final IntPrefField getRequestCount() {
        // Reads 0 until a value is stored; this class only reads and writes it, it never
        // increments it.
        return intField("requestCount", 0);
    }

    public final BooleanPrefField isTip1Shown() {
        // The tip fields use the keys "tips1" to "tips5", and each reads true until false is
        // stored.
        return booleanField("tips1", true);
    }

    public final BooleanPrefField isTip2Shown() {
        return booleanField("tips2", true);
    }

    public final BooleanPrefField isTip3Shown() {
        return booleanField("tips3", true);
    }

    public final BooleanPrefField isTip4Shown() {
        return booleanField("tips4", true);
    }

    public final BooleanPrefField isTip5Shown() {
        return booleanField("tips5", true);
    }
}
