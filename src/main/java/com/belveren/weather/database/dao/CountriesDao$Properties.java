package com.belveren.weather.database.dao;

import de.greenrobot.dao.Property;

/**
 * Each ordinal must equal the column's position in createTable and the offset readEntity uses.
 * Declaration order does not matter.
 */
public class CountriesDao$Properties {
    public static final Property Continent_code = new Property(1, String.class, "continent_code", false, "CONTINENT_CODE");
    public static final Property Continent_name = new Property(2, String.class, "continent_name", false, "CONTINENT_NAME");
    public static final Property Country_iso_code = new Property(3, String.class, "country_iso_code", false, "COUNTRY_ISO_CODE");
    public static final Property Country_name = new Property(4, String.class, "country_name", false, "COUNTRY_NAME");
    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
}
