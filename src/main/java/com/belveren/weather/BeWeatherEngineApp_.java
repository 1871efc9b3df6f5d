/*
 * Fills the preferences field before the parent onCreate runs, because the parent's static getters
 * read that field once the instance is published.
 */
package com.belveren.weather;

import unnamed.WeatherPreferences;

/**
 * Generated-style subclass named in the manifest: injects the preferences before the application
 * starts.
 */
public class BeWeatherEngineApp_ extends BeWeatherEngineApp {

    @Override
    public void onCreate() {
        init_();
        super.onCreate();
    }

    private void init_() {
        this.preferences = new WeatherPreferences(this);
    }
}
