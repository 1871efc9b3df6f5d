package com.belveren.weather.database.dao;

import de.greenrobot.dao.Property;

/**
 * Ordinals are column positions: Id_med is 2 and Id_front is 3, matching createTable even though
 * they are declared out of order.
 */
public class MixDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    public static final Property Id_back = new Property(1, Long.class, "id_back", false, "ID_BACK");
    public static final Property Id_front = new Property(3, Long.class, "id_front", false, "ID_FRONT");
    public static final Property Id_med = new Property(2, Long.class, "id_med", false, "ID_MED");
}
