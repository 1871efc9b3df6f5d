/*
 * Plain data holder for a city's name, location, timestamp and date.
 */
package unnamed;

import java.util.Calendar;

public final class CityInfo {
    public String name;
    public String location;
    public Long timestamp;
    public Calendar date;
}
