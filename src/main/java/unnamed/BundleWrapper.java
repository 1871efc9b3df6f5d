/*
 * Thin wrapper over a Bundle. When it wraps an existing bundle, it points the bundle's class
 * loader at the Request model's loader so Parcelable values from that code can be read back.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

public final class BundleWrapper {
   public Bundle bundle;

   public BundleWrapper() {
      this.bundle = new Bundle();
   }

   public BundleWrapper(Bundle bundle) {
      this.bundle = bundle;
      try {
         // If the class cannot be found, the trace is printed and the bundle keeps its previous
         // loader.
         this.bundle.setClassLoader(Class.forName("com.belveren.common.model.request.Request").getClassLoader());
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
      }
   }

   public final boolean containsKey(String name) {
      return this.bundle.containsKey(name);
   }

   public final int getInt(String name, int defaultValue) {
      return this.bundle.getInt(name, defaultValue);
   }

   public final String getString(String name) {
      return this.bundle.getString(name);
   }

   public final <T extends Parcelable> T getParcelable(String name, ClassLoader desiredLoader) {
      // This loader replaces the constructor's loader for every later read on the same bundle.
      this.bundle.setClassLoader(desiredLoader);
      return this.bundle.getParcelable(name);
   }
}
