/*
 * Launch screen that runs a data import and then sends the user either to the tutorial or straight
 * to the main screen. loadData does the import and then calls openTutorial, which starts the
 * tutorial for a result or calls dismissSplash. The tutorial result brings control back through
 * onActivityResult. dismissSplash starts MainActivity_ and finishes this activity, so back does
 * not return here.
 */
package com.belveren.weather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belveren.weather.R;

import java.io.IOException;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;

import unnamed.DatabaseManager;
import unnamed.SplashRunnable;
import unnamed.TutorialIntentBuilder;
import unnamed.WeatherPreferences;

/**
 * Launcher: fills the database from the asset files once, shows the tutorial on the first launch,
 * then opens the main screen.
 */
@EActivity(R.layout.activity_splash)
public class SplashActivity extends AppCompatActivity {

    static final int REQUEST_TUTORIAL = 1;

    @Pref
    WeatherPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start, so a recreation does not begin a second import.
        if (savedInstanceState == null) {
            loadData();
        }
    }

    /**
     * Imports the four data files while bootstrapping is still pending, then moves on.
     */
    @Background
    public void loadData() {
        // The import runs while this flag reads true, and the flag is written false only after all
        // four files have loaded; an IOException throws before that write, so the next launch
        // tries again.
        if (preferences.isBootStrapped().get()) {
            DatabaseManager databaseManager = DatabaseManager.getInstance(getApplicationContext());
            try {
                databaseManager.importCountries(getAssets().open("countries.csv"));
                databaseManager.importResources(getAssets().open("resources.csv"));
                databaseManager.importMixes(getAssets().open("mixes.csv"));
                databaseManager.importWeatherCodes(getAssets().open("weather_codes.csv"));
            } catch (IOException e) {
                // Wrapped as unchecked because loadData declares no exceptions; the throw ends the
                // method before openTutorial is called.
                throw new RuntimeException("Error while opening data file: " + e);
            }
            preferences.isBootStrapped().put(false);
        }
        // Reached whether or not an import ran.
        openTutorial();
    }

    @UiThread
    public void openTutorial() {
        // This class never writes isFirstLaunch; it only reads it to choose between the tutorial
        // and the main screen.
        if (preferences.isFirstLaunch().get()) {
            new TutorialIntentBuilder(this).startForResult(REQUEST_TUTORIAL);
        } else {
            dismissSplash();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TUTORIAL) {
            // Any result code, including a cancel, moves on through SplashRunnable.
            runOnUiThread(SplashRunnable.create(this));
        }
    }

    public void dismissSplash() {
        // MainActivity_ is started rather than MainActivity, because the subclass does the
        // preference, layout and toolbar setup.
        startActivity(new Intent(this, MainActivity_.class));
        finish();
    }
}
