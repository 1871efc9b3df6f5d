/*
 * Stand-in for com.mbiamont.ga_annotations.AnalyticsManager of the Google Analytics annotations
 * library, which no registry serves: only the members the app calls, written from its callers.
 * Instead of sending hits to Google Analytics, it keeps what was tracked and logs it.
 */
package com.mbiamont.ga_annotations;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticsManager {

    private static final String TAG = "AnalyticsManager";
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    private final List<Event> events = new ArrayList<>();
    private final List<String> screens = new ArrayList<>();

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void trackEvent(Event event) {
        events.add(event);
        Log.i(TAG, "event: " + event);
    }

    public synchronized void trackScreen(String screenName) {
        screens.add(screenName);
        Log.i(TAG, "screen: " + screenName);
    }

    /** The events tracked so far, oldest first. */
    public synchronized List<Event> getTrackedEvents() {
        return new ArrayList<>(events);
    }

    /** The screen names tracked so far, oldest first. */
    public synchronized List<String> getTrackedScreens() {
        return new ArrayList<>(screens);
    }

    /** Forgets what was tracked. */
    public synchronized void clear() {
        events.clear();
        screens.clear();
    }
}
