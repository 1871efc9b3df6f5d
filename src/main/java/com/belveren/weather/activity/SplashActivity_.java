/*
 * Moves loadData and openTutorial onto their threads: the overrides only queue tasks, and those
 * tasks call back through the static callSuper methods to reach the parent bodies. So the import
 * runs on a background thread, and the tutorial check runs on the UI thread even when called from
 * that background work.
 */
package com.belveren.weather.activity;

import android.os.Bundle;

import com.belveren.weather.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

import unnamed.SplashBackgroundTask;
import unnamed.SplashStartRunnable;
import unnamed.WeatherPreferences;

/**
 * Generated-style subclass: injects the preferences, sets the layout, runs loadData on a background thread and
 * openTutorial on the UI thread.
 */
public final class SplashActivity_ extends SplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    private void init_(Bundle savedInstanceState) {
        this.preferences = new WeatherPreferences(this);
    }

    @Override
    public void loadData() {
        // Only queues the work, so onCreate returns before the import starts.
        BackgroundExecutor.execute(new SplashBackgroundTask(this, "", 0L, ""));
    }

    @Override
    public void openTutorial() {
        // Runs on the UI thread with no delay.
        UiThreadExecutor.runTask("", new SplashStartRunnable(this), 0L);
    }

    /**
     * Static entry points let the task classes reach the private super calls of this activity.
     */
    public static void callSuperLoadData(SplashActivity_ activity) {
        activity.superLoadData();
    }

    public static void callSuperOpenTutorial(SplashActivity_ activity) {
        activity.superOpenTutorial();
    }

    private void superLoadData() {
        super.loadData();
    }

    private void superOpenTutorial() {
        super.openTutorial();
    }
}
