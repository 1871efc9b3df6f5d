/*
 * Maps CityForecast objects to the RESULT table through greenDAO's AbstractDao, covering location,
 * country, wind, weather code, humidity, precipitation, temperature, a date, a my-city flag and a
 * last-update time. bindValues turns an entity into statement parameters, and readEntity builds or
 * refills an entity from a cursor row. readKey and updateKeyAfterInsert deal with the _id column
 * alone. A field with Property ordinal n is bound at parameter n + 1 and read at offset + n, so
 * createTable, Properties, bindValues and both readEntity methods must change together.
 */
package com.belveren.weather.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.DaoSession;
import unnamed.CityForecast;

public class ResultDao extends AbstractDao {
    public static final String TABLENAME = "RESULT";

    /**
     * Declared alphabetically, but the ordinals give the real column order; Temperature is ordinal
     * 8, the ninth column in createTable, bound as parameter 9 and read at offset + 8.
     */
    public static class Properties {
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

    /**
     * DATE and LAST_UPDATE are INTEGER columns holding long values, and IS_MY_CITY is an INTEGER
     * column holding the flag as 0 or 1, since SQLite has no separate boolean storage class.
     */
    public static void createTable(SQLiteDatabase sQLiteDatabase, boolean ifNotExists) {
        sQLiteDatabase.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'RESULT' ('_id' INTEGER PRIMARY KEY ,'LOCATION' TEXT,'COUNTRY' TEXT,'WIND_DIRECTION' TEXT,'WEATHER_CODE' INTEGER,'HUMIDITY' INTEGER,'WIND_SPEED' INTEGER,'PRECIPITATION' INTEGER,'TEMPERATURE' INTEGER,'DATE' INTEGER,'IS_MY_CITY' INTEGER,'LAST_UPDATE' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase sQLiteDatabase, boolean ifExists) {
        sQLiteDatabase.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RESULT'");
    }

    @Override
    protected void bindValues(SQLiteStatement sQLiteStatement, Object obj) {
        CityForecast cityForecast = (CityForecast) obj;
        // The statement keeps earlier bindings until cleared; without this, a null field would be
        // written with whatever the previous CityForecast bound there.
        sQLiteStatement.clearBindings();
        Long l = cityForecast.id;
        // With a null id, parameter 1 stays NULL and SQLite assigns the rowid on insert, which
        // updateKeyAfterInsert then stores back.
        if (l != null) {
            sQLiteStatement.bindLong(1, l.longValue());
        }
        String str = cityForecast.location;
        if (str != null) {
            sQLiteStatement.bindString(2, str);
        }
        str = cityForecast.country;
        if (str != null) {
            sQLiteStatement.bindString(3, str);
        }
        str = cityForecast.windDirection;
        if (str != null) {
            sQLiteStatement.bindString(4, str);
        }
        Integer num = cityForecast.weatherCode;
        // Integer fields are widened to long for bindLong, so a temperature of -5 is stored as the
        // INTEGER -5; a null field leaves its parameter NULL.
        if (num != null) {
            sQLiteStatement.bindLong(5, num.intValue());
        }
        num = cityForecast.humidity;
        if (num != null) {
            sQLiteStatement.bindLong(6, num.intValue());
        }
        num = cityForecast.windSpeed;
        if (num != null) {
            sQLiteStatement.bindLong(7, num.intValue());
        }
        num = cityForecast.precipitation;
        if (num != null) {
            sQLiteStatement.bindLong(8, num.intValue());
        }
        num = cityForecast.temperature;
        if (num != null) {
            sQLiteStatement.bindLong(9, num.intValue());
        }
        l = cityForecast.date;
        if (l != null) {
            sQLiteStatement.bindLong(10, l.longValue());
        }
        // True is stored as 1 and false as 0; a null flag stays NULL, so the column keeps three
        // states.
        Boolean isMyCity = cityForecast.isMyCity;
        if (isMyCity != null) {
            long j;
            if (isMyCity.booleanValue()) {
                j = 1;
            } else {
                j = 0;
            }
            sQLiteStatement.bindLong(11, j);
        }
        l = cityForecast.lastUpdate;
        if (l != null) {
            sQLiteStatement.bindLong(12, l.longValue());
        }
    }

    @Override
    public Object getKey(Object obj) {
        CityForecast cityForecast = (CityForecast) obj;
        // A null entity gives a null key, the same result as a CityForecast not yet inserted.
        return cityForecast != null ? cityForecast.id : null;
    }

    /**
     * Tells AbstractDao that CityForecast objects may be changed in place, as the three-argument
     * readEntity and updateKeyAfterInsert do.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Builds a new entity from column offset, with offset + 0 as _id. Each isNull check keeps SQL
     * NULL as Java null, since getInt and getLong would return 0.
     */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        Long id;
        String location;
        String country;
        String windDirection;
        Integer weatherCode;
        Integer humidity;
        Integer windSpeed;
        Integer precipitation;
        Integer temperature;
        Long date;
        Boolean isMyCity;
        Long lastUpdate;
        if (cursor.isNull(offset + 0)) {
            id = null;
        } else {
            id = Long.valueOf(cursor.getLong(offset + 0));
        }
        if (cursor.isNull(offset + 1)) {
            location = null;
        } else {
            location = cursor.getString(offset + 1);
        }
        if (cursor.isNull(offset + 2)) {
            country = null;
        } else {
            country = cursor.getString(offset + 2);
        }
        if (cursor.isNull(offset + 3)) {
            windDirection = null;
        } else {
            windDirection = cursor.getString(offset + 3);
        }
        if (cursor.isNull(offset + 4)) {
            weatherCode = null;
        } else {
            weatherCode = Integer.valueOf(cursor.getInt(offset + 4));
        }
        if (cursor.isNull(offset + 5)) {
            humidity = null;
        } else {
            humidity = Integer.valueOf(cursor.getInt(offset + 5));
        }
        if (cursor.isNull(offset + 6)) {
            windSpeed = null;
        } else {
            windSpeed = Integer.valueOf(cursor.getInt(offset + 6));
        }
        if (cursor.isNull(offset + 7)) {
            precipitation = null;
        } else {
            precipitation = Integer.valueOf(cursor.getInt(offset + 7));
        }
        if (cursor.isNull(offset + 8)) {
            temperature = null;
        } else {
            temperature = Integer.valueOf(cursor.getInt(offset + 8));
        }
        if (cursor.isNull(offset + 9)) {
            date = null;
        } else {
            date = Long.valueOf(cursor.getLong(offset + 9));
        }
        if (cursor.isNull(offset + 10)) {
            isMyCity = null;
        } else {
            // Any nonzero stored value reads back as true, so a row written with 1 by bindValues
            // gives Boolean.TRUE and one written with 0 gives Boolean.FALSE.
            isMyCity = Boolean.valueOf(cursor.getShort(offset + 10) != 0);
        }
        if (cursor.isNull(offset + 11)) {
            lastUpdate = null;
        } else {
            lastUpdate = Long.valueOf(cursor.getLong(offset + 11));
        }
        // Arguments follow column order; several share a type, so swapping two of them would still
        // compile but put, say, humidity into windSpeed.
        return new CityForecast(id, location, country, windDirection, weatherCode, humidity, windSpeed, precipitation, temperature, date, isMyCity, lastUpdate);
    }

    /**
     * Refills an existing CityForecast from the row at offset with the same layout and NULL
     * handling as the constructor path; every field is overwritten, nulls included.
     */
    @Override
    public void readEntity(Cursor cursor, Object obj, int offset) {
        CityForecast cityForecast = (CityForecast) obj;
        cityForecast.id = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        cityForecast.location = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        cityForecast.country = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        cityForecast.windDirection = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        cityForecast.weatherCode = cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4));
        cityForecast.humidity = cursor.isNull(offset + 5) ? null : Integer.valueOf(cursor.getInt(offset + 5));
        cityForecast.windSpeed = cursor.isNull(offset + 6) ? null : Integer.valueOf(cursor.getInt(offset + 6));
        cityForecast.precipitation = cursor.isNull(offset + 7) ? null : Integer.valueOf(cursor.getInt(offset + 7));
        cityForecast.temperature = cursor.isNull(offset + 8) ? null : Integer.valueOf(cursor.getInt(offset + 8));
        cityForecast.date = cursor.isNull(offset + 9) ? null : Long.valueOf(cursor.getLong(offset + 9));
        // Same decoding as in the other readEntity: null when the column is NULL, otherwise true
        // for any nonzero value.
        cityForecast.isMyCity = cursor.isNull(offset + 10) ? null : Boolean.valueOf(cursor.getShort(offset + 10) != 0);
        cityForecast.lastUpdate = cursor.isNull(offset + 11) ? null : Long.valueOf(cursor.getLong(offset + 11));
    }

    /**
     * Reads only _id at offset + 0, giving the key without decoding the other eleven columns.
     */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * Stores the insert's rowid as the entity's id and returns it as the key; a forecast inserted
     * with id null that lands at rowid 7 ends with id 7.
     */
    @Override
    protected Object updateKeyAfterInsert(Object obj, long rowId) {
        ((CityForecast) obj).id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    public ResultDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }
}
