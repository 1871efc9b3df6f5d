/*
 * Test-only application, compiled with the tests: the app's BeWeatherEngineApp_ on a phone where
 * the Be-Bound services stand-in (BeBoundServices) is installed before the app starts. Name it
 * with @Config(application = BeWeatherTestApp.class).
 */
package com.belveren.core.standin;

import com.belveren.weather.BeWeatherEngineApp_;

public class BeWeatherTestApp extends BeWeatherEngineApp_ {

    @Override
    public void onCreate() {
        // the store config server is not reached from here: its setting points at this machine
        if (System.getProperty("bebound.storeConfigUrl") == null)
            System.setProperty("bebound.storeConfigUrl", "http://localhost:1/mob/");
        BeBoundServices.install(this);
        super.onCreate();
    }
}
