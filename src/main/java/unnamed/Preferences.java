/*
 * Wraps a SharedPreferences file. Both the file name and every key are passed through
 * LayoutHasher.md5Hex, so code reading the file with plain names will not find these entries.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class Preferences {
   private SharedPreferences preferences;

   private Preferences(Context context, String name) {
      // MODE_PRIVATE keeps the file readable only by this app.
      this.preferences = context.getSharedPreferences(LayoutHasher.md5Hex(name), Context.MODE_PRIVATE);
   }

   public static Preferences getDefault(Context context) {
      // The default file is named after the app's package name before the transform.
      return new Preferences(context, context.getPackageName());
   }

   public static Preferences forPackage(Context context, String name) {
      return new Preferences(context, name);
   }

   public final long getLong(String key, long defaultValue) {
      // A missing key returns defaultValue.
      return this.preferences.getLong(LayoutHasher.md5Hex(key), defaultValue);
   }

   public final PreferencesEditor edit() {
      return new PreferencesEditor(this.preferences.edit());
   }

   public final String getString(String key, String defaultValue) {
      return this.preferences.getString(LayoutHasher.md5Hex(key), defaultValue);
   }
}
