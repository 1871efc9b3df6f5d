package com.belveren.weather.database.dao;

import de.greenrobot.dao.Property;

/**
 * The ordinal is the column position readEntity uses. The type argument is the Java type, which is
 * why IsMyCity is Boolean over an INTEGER column. The alphabetical declaration order carries no
 * meaning.
 */
public class ResultDao$Properties {
    public static final Property Country = new Property(2, String.class, "country", false, "COUNTRY");
    public static final Property Date = new Property(9, Long.class, "date", false, "DATE");
    public static final Property Humidity = new Property(5, Integer.class, "humidity", false, "HUMIDITY");
    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    public static final Property IsMyCity = new Property(10, Boolean.class, "isMyCity", false, "IS_MY_CITY");
    public static final Property LastUpdate = new Property(11, Long.class, "lastUpdate", false, "LAST_UPDATE");
    public static final Property Location = new Property(1, String.class, "location", false, "LOCATION");
    public static final Property Precipitation = new Property(7, Integer.class, "precipitation", false, "PRECIPITATION");
    public static final Property Temperature = new Property(8, Integer.class, "temperature", false, "TEMPERATURE");
    public static final Property Weather_code = new Property(4, Integer.class, "weather_code", false, "WEATHER_CODE");
    public static final Property Wind_direction = new Property(3, String.class, "wind_direction", false, "WIND_DIRECTION");
    public static final Property Wind_speed = new Property(6, Integer.class, "wind_speed", false, "WIND_SPEED");
}
