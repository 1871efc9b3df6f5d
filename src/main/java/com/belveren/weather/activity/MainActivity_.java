/*
 * Sets up MainActivity in a fixed order: the preferences before super.onCreate, then the layout,
 * then the toolbar lookup, and only then initViews, which needs both the content view and the
 * toolbar.
 */
package com.belveren.weather.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.belveren.weather.R;

import unnamed.WeatherPreferences;

/**
 * Generated-style subclass: injects the preferences, sets the layout, binds the toolbar and then
 * runs the after-views setup.
 */
public final class MainActivity_ extends MainActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        initViews();
    }

    private void init_(Bundle savedInstanceState) {
        this.preferences = new WeatherPreferences(this);
    }
}
