/*
 * Stand-in for com.github.badoualy.ui.config.AppConfig of the badoualy UI kit, which no registry
 * serves: only the members the app calls, written from its callers.
 */
package com.github.badoualy.ui.config;

/**
 * Implemented by the Application: what the kit's screens show of the app.
 */
public interface AppConfig {

    String getAppName();

    String getVersionName();

    int getPrimaryColor();
}
