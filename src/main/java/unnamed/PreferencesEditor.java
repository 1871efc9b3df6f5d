/*
 * Write side of Preferences: chainable puts and removes on the underlying editor, with keys
 * transformed the same way.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PreferencesEditor {
   private SharedPreferences.Editor editor;

   PreferencesEditor(SharedPreferences.Editor editor) {
      this.editor = editor;
   }

   public final PreferencesEditor putString(String key, String value) {
      // Keys get the same transform that Preferences applies on reads, so a value written with
      // putString(k) is found by getString(k).
      this.editor.putString(LayoutHasher.md5Hex(key), value);
      return this;
   }

   public final PreferencesEditor remove(String key) {
      this.editor.remove(LayoutHasher.md5Hex(key));
      return this;
   }

   public final void apply() {
      // Nothing is stored until apply, which updates memory at once and writes to disk
      // asynchronously.
      this.editor.apply();
   }

   public final PreferencesEditor putLong(String key, long value) {
      this.editor.putLong(LayoutHasher.md5Hex(key), value);
      return this;
   }
}
