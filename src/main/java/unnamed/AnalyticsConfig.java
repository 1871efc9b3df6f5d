/*
 * Implementations supply exactly one value, the application key string, through a plain getter.
 */
package unnamed;

/**
 * Settings the application gives BeUtils.initialize; the app key goes out with the registration.
 */
public interface AnalyticsConfig {
    String getAppKey();
}
