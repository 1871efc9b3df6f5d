/*
 * A plain holder of one day's values. The values are boxed so null marks a missing one, and
 * idResult links the day to its CityForecast by id.
 */
package unnamed;

/**
 * One forecast day (the VALS table) of the CityForecast whose id is idResult.
 */
public class DayForecast {

    public Long id;
    public Integer day;
    public Integer max;
    public Integer min;
    public Integer weatherCode;
    public Long idResult;

    public DayForecast() {
    }

    public DayForecast(Long id, Integer day, Integer max, Integer min, Integer weatherCode, Long idResult) {
        this.id = id;
        this.day = day;
        this.max = max;
        this.min = min;
        this.weatherCode = weatherCode;
        this.idResult = idResult;
    }

}
