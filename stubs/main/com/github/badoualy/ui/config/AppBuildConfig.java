/*
 * Stand-in for com.github.badoualy.ui.config.AppBuildConfig of the badoualy UI kit, which no
 * registry serves: only the members the app calls, written from its callers.
 */
package com.github.badoualy.ui.config;

/**
 * Optionally implemented by the Application: whether this is a release build.
 */
public interface AppBuildConfig {

    boolean isRelease();
}
