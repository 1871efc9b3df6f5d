/*
 * The constructor accepts six readings but keeps only weatherCode and temperature, as public final
 * ints that callers read directly.
 */
package unnamed;

/**
 * Immutable weather code and temperature of one 3-hour row, fixed when the object is built.
 */
public final class HourlyForecast {
    public final int weatherCode;
    public final int temperature;

    public HourlyForecast(String windDir, int weatherCode, int humidity, int windSpeed, int precipitation, int temperature) {
        this.weatherCode = weatherCode;
        this.temperature = temperature;
    }
}
