package com.belveren.weather.database.dao;

import de.greenrobot.dao.Property;

/**
 * Ordinals are column positions from createTable. Id_result is 5, the last column, even though it
 * is declared third.
 */
public class ValsDao$Properties {
    public static final Property Day = new Property(1, Integer.class, "day", false, "DAY");
    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    public static final Property Id_result = new Property(5, Long.class, "id_result", false, "ID_RESULT");
    public static final Property Max = new Property(2, Integer.class, "max", false, "MAX");
    public static final Property Min = new Property(3, Integer.class, "min", false, "MIN");
    public static final Property Weather_code = new Property(4, Integer.class, "weather_code", false, "WEATHER_CODE");
}
