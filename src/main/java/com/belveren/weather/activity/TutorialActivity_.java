/*
 * Hosts a TutorialFragment in the tutorial container; SplashActivity starts this activity for a
 * result and moves on when it finishes.
 */
package com.belveren.weather.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belveren.weather.R;

import unnamed.TutorialFragment;

/**
 * Shows the tutorial; its "get started" button finishes this activity.
 */
public final class TutorialActivity_ extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        // Adds the fragment only on first creation; after a recreation the fragment manager
        // restores it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.tutorial_container, new TutorialFragment()).commit();
        }
    }
}
