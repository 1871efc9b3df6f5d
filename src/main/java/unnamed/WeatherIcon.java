/*
 * Maps icon names to drawable ids through public static int fields, one per name, so a name read
 * from a data file finds its id by reflection on the field of that name. Field names must
 * therefore match the file names exactly, including case and underscores. Renaming a field breaks
 * its lookup without any compile error. The private constructor prevents instances.
 */
package unnamed;

import com.belveren.weather.R;

/**
 * One drawable id per icon name of the data files: the layer names of assets/resources.csv and the
 * icon names that assets/weather_codes.csv gives as descriptions. BeUtils reads a field by its name
 * through SystemUtils.getStaticIntField.
 */
@SuppressWarnings("unused")
public final class WeatherIcon {

    // layers (resources.csv)
    public static int sun = R.drawable.sun;
    /**
     * Each layer field name must match a layer name in resources.csv.
     */
    public static int cloud = R.drawable.cloud;
    public static int cloud_dark = R.drawable.cloud_dark;
    public static int fog = R.drawable.fog;
    public static int drizzle = R.drawable.drizzle;
    public static int rain = R.drawable.rain;
    public static int heavy_rain = R.drawable.heavy_rain;
    public static int bolt = R.drawable.bolt;
    public static int snow = R.drawable.snow;

    // whole icons (weather_codes.csv)
    public static int wc_clear = R.drawable.wc_clear;
    public static int wc_partly_cloudy = R.drawable.wc_partly_cloudy;
    public static int wc_cloudy = R.drawable.wc_cloudy;
    public static int wc_overcast = R.drawable.wc_overcast;
    public static int wc_fog = R.drawable.wc_fog;
    public static int wc_drizzle = R.drawable.wc_drizzle;
    public static int wc_rain = R.drawable.wc_rain;
    public static int wc_heavy_rain = R.drawable.wc_heavy_rain;
    public static int wc_thunderstorm = R.drawable.wc_thunderstorm;
    public static int wc_snow = R.drawable.wc_snow;

    private WeatherIcon() {
    }
}
