/*
 * Maps DayForecast objects to the VALS table through greenDAO's AbstractDao; each row holds an
 * _id, a day number, max and min values, a weather code and an ID_RESULT long. bindValues writes
 * an entity into parameters at ordinal + 1, and the readEntity methods read it back from offset +
 * ordinal. updateKeyAfterInsert copies the generated rowid into the entity. The DaoSession passed
 * to the constructor goes to the base class and is also kept in a field.
 */
package com.belveren.weather.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.DaoSession;
import unnamed.DayForecast;

public class ValsDao extends AbstractDao {
    public static final String TABLENAME = "VALS";

    /**
     * Id_result, ordinal 5, is the last column in createTable, so it binds as parameter 6 and
     * reads at offset + 5; Max is ordinal 2, ahead of Min at 3.
     */
    public static class Properties {
        public static final Property Day = new Property(1, Integer.class, "day", false, "DAY");
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Id_result = new Property(5, Long.class, "id_result", false, "ID_RESULT");
        public static final Property Max = new Property(2, Integer.class, "max", false, "MAX");
        public static final Property Min = new Property(3, Integer.class, "min", false, "MIN");
        public static final Property Weather_code = new Property(4, Integer.class, "weather_code", false, "WEATHER_CODE");
    }

    private DaoSession daoSession;

    public static void createTable(SQLiteDatabase sQLiteDatabase, boolean ifNotExists) {
        sQLiteDatabase.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'VALS' ('_id' INTEGER PRIMARY KEY ,'DAY' INTEGER,'MAX' INTEGER,'MIN' INTEGER,'WEATHER_CODE' INTEGER,'ID_RESULT' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase sQLiteDatabase, boolean ifExists) {
        sQLiteDatabase.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'VALS'");
    }

    /**
     * Casts to DayForecast before delegating, so attaching any other type throws
     * ClassCastException; unlike a session-aware DAO, nothing is set on the entity here.
     */
    @Override
    protected void attachEntity(Object obj) {
        super.attachEntity((DayForecast) obj);
    }

    @Override
    protected void bindValues(SQLiteStatement sQLiteStatement, Object obj) {
        DayForecast dayForecast = (DayForecast) obj;
        // Clearing drops values left from the previous execution, so a null field here is written
        // as NULL rather than inherited.
        sQLiteStatement.clearBindings();
        Long l = dayForecast.id;
        // A null id leaves _id for SQLite to assign on insert.
        if (l != null) {
            sQLiteStatement.bindLong(1, l.longValue());
        }
        Integer num = dayForecast.day;
        if (num != null) {
            sQLiteStatement.bindLong(2, num.intValue());
        }
        // max binds before min, matching MAX before MIN in createTable; swapping them would store
        // each day's values in each other's columns.
        num = dayForecast.max;
        if (num != null) {
            sQLiteStatement.bindLong(3, num.intValue());
        }
        num = dayForecast.min;
        if (num != null) {
            sQLiteStatement.bindLong(4, num.intValue());
        }
        num = dayForecast.weatherCode;
        if (num != null) {
            sQLiteStatement.bindLong(5, num.intValue());
        }
        l = dayForecast.idResult;
        if (l != null) {
            sQLiteStatement.bindLong(6, l.longValue());
        }
    }

    @Override
    public Object getKey(Object obj) {
        DayForecast dayForecast = (DayForecast) obj;
        return dayForecast != null ? dayForecast.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Reads columns from offset in createTable order, with offset + 0 as _id. SQL NULL is kept as
     * Java null instead of 0.
     */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        Long id;
        Integer day;
        Integer max;
        Integer min;
        Integer weatherCode;
        if (cursor.isNull(offset + 0)) {
            id = null;
        } else {
            id = Long.valueOf(cursor.getLong(offset + 0));
        }
        if (cursor.isNull(offset + 1)) {
            day = null;
        } else {
            day = Integer.valueOf(cursor.getInt(offset + 1));
        }
        if (cursor.isNull(offset + 2)) {
            max = null;
        } else {
            max = Integer.valueOf(cursor.getInt(offset + 2));
        }
        if (cursor.isNull(offset + 3)) {
            min = null;
        } else {
            min = Integer.valueOf(cursor.getInt(offset + 3));
        }
        if (cursor.isNull(offset + 4)) {
            weatherCode = null;
        } else {
            weatherCode = Integer.valueOf(cursor.getInt(offset + 4));
        }
        // The ID_RESULT column at offset + 5 is read inline as the last constructor argument, with
        // the same NULL check as the other fields.
        return new DayForecast(id, day, max, min, weatherCode, cursor.isNull(offset + 5) ? null : Long.valueOf(cursor.getLong(offset + 5)));
    }

    /**
     * Overwrites all six fields of an existing DayForecast from the row at offset, clearing a
     * field to null where its column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, Object obj, int offset) {
        DayForecast dayForecast = (DayForecast) obj;
        dayForecast.id = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        dayForecast.day = cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1));
        dayForecast.max = cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2));
        dayForecast.min = cursor.isNull(offset + 3) ? null : Integer.valueOf(cursor.getInt(offset + 3));
        dayForecast.weatherCode = cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4));
        dayForecast.idResult = cursor.isNull(offset + 5) ? null : Long.valueOf(cursor.getLong(offset + 5));
    }

    /**
     * Reads just the _id column, so the key comes without building a DayForecast.
     */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * Writes the rowid into the entity and returns it; a day inserted with id null at rowid 15
     * ends with id 15.
     */
    @Override
    protected Object updateKeyAfterInsert(Object obj, long rowId) {
        ((DayForecast) obj).id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    public ValsDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
        this.daoSession = daoSession;
    }
}
