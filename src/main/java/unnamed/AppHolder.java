/*
 * Plain holder with a static instance slot plus application and AnalyticsConfig fields, none of
 * them set here.
 */
package unnamed;

import android.app.Application;

public final class AppHolder {
   public static AppHolder instance;
   public Application application;
   public AnalyticsConfig settings;
}
