/*
 * Application object that starts the SDK and keeps a static reference to itself, so static helpers
 * can read the display preferences. onCreate sets the instance before BeUtils.initialize, and the
 * subclass named in the manifest fills the preferences field before super.onCreate. It also
 * supplies the app name, version, primary color and key through the two config interfaces.
 */
package com.belveren.weather;

import android.app.Application;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.github.badoualy.ui.config.AppConfig;

import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.sharedpreferences.Pref;

import unnamed.AnalyticsConfig;
import unnamed.BeUtils;
import unnamed.WeatherPreferences;

/**
 * The application: starts the Be-Bound SDK and answers the display settings the formatters read.
 */
@EApplication
public class BeWeatherEngineApp extends Application implements AppConfig, AnalyticsConfig {

    /**
     * Key this app registers with at the Be-Bound services.
     */
    private static final String APP_KEY = "be-weather";

    /**
     * Set once in onCreate; the static getters below read the preferences through it.
     */
    private static BeWeatherEngineApp instance;

    @Pref
    protected WeatherPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The same object is passed for both arguments, since it implements both config
        // interfaces.
        BeUtils.initialize(this, this);
    }

    /**
     * True when temperatures are shown as stored, in Celsius (the degrees setting).
     */
    public static boolean isCelsius() {
        // Callable only after onCreate has run; before that the instance is null and these getters
        // throw NullPointerException.
        return instance.preferences.isCelsius().get();
    }

    /**
     * True when dates are shown day first (the DD/MM setting).
     */
    public static boolean isDDMMFormat() {
        return instance.preferences.isDDMMFormat().get();
    }

    /**
     * True when times are shown on the 24-hour clock.
     */
    public static boolean is24HourFormat() {
        return instance.preferences.is24HourFormat().get();
    }

    @Override
    public String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives an empty version name when the package manager cannot find this package.
            return "";
        }
    }

    @Override
    public int getPrimaryColor() {
        return ContextCompat.getColor(this, R.color.primary);
    }

    @Override
    public String getAppKey() {
        return APP_KEY;
    }
}
