/*
 * A plain data holder with public boxed fields, so null stands for any value not set. The
 * twelve-argument constructor sets every field in declaration order except cityKey.
 */
package unnamed;

/**
 * One forecast result for a place (the RESULT table); its days are DayForecast rows whose
 * idResult is this id. cityKey is not stored.
 */
public class CityForecast {

    public Long id;
    public String location;
    public String country;
    public String windDirection;
    public Integer weatherCode;
    public Integer humidity;
    public Integer windSpeed;
    public Integer precipitation;
    public Integer temperature;
    public Long date;
    /**
     * A boxed Boolean, so it may be null as well as true or false.
     */
    public Boolean isMyCity;
    public Long lastUpdate;

    /**
     * Marked transient, so Java serialization skips it; no constructor sets it, so it stays null
     * until assigned.
     */
    public transient String cityKey;

    public CityForecast() {
    }

    public CityForecast(Long id, String location, String country, String windDirection, Integer weatherCode, Integer humidity, Integer windSpeed, Integer precipitation, Integer temperature, Long date, Boolean isMyCity, Long lastUpdate) {
        this.id = id;
        this.location = location;
        this.country = country;
        this.windDirection = windDirection;
        this.weatherCode = weatherCode;
        this.humidity = humidity;
        this.windSpeed = windSpeed;
        this.precipitation = precipitation;
        this.temperature = temperature;
        this.date = date;
        this.isMyCity = isMyCity;
        this.lastUpdate = lastUpdate;
    }

}
