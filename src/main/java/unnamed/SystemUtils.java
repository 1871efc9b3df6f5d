/*
 * Static helpers: a location check that needs both the GPS and network providers enabled, and a
 * reflective reader for a static int field that returns -1 on any failure.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

import java.lang.reflect.Field;

@SuppressWarnings("unused")
public class SystemUtils {

    private static final String TAG = SystemUtils.class.getName();

    // empty constructor to avoid creating instances
    private SystemUtils() {
    }

    public static boolean isLocationEnabled(Context context) {

        final LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static int getStaticIntField(String fieldToRetrieve, Class<?> classToUse) {
        int result = -1;
        try {
            Field field = classToUse.getDeclaredField(fieldToRetrieve);
            // For a static field the object argument is ignored. A missing, inaccessible or
            // non-static field throws and leaves -1, which can't be told apart from a stored -1.
            result = field.getInt(field);
        } catch (Exception e) {
        }
        return result;
    }
}
