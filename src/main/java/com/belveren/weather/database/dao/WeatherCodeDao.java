/*
 * A greenDAO data-access object that turns WeatherCodeEntity objects into rows of a three-column
 * SQLite table, and rows back into entities. Properties fixes the column positions. readEntity and
 * readKey read cursor columns offset+0 to offset+2, and bindValues fills statement parameters 1 to
 * 3 in the same order. After an insert the base AbstractDao calls updateKeyAfterInsert, and
 * attachEntity gives each attached entity the shared DaoSession.
 */
package com.belveren.weather.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.DaoSession;
import unnamed.WeatherCodeEntity;

/**
 * Maps WeatherCodeEntity to the WEATHER_CODE table. ID_MIX refers to a MIX row without a
 * foreign-key constraint.
 */
public class WeatherCodeDao extends AbstractDao<WeatherCodeEntity, Long> {
    /**
     * The SQL in createTable and dropTable spells the table name out instead of using this
     * constant, so a rename must change all three.
     */
    public static final String TABLENAME = "WEATHER_CODE";

    /**
     * Ordinals 0 to 2 are the cursor offsets that readEntity uses, and each is one less than its
     * bind position in bindValues; Id is the key, stored in _id.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Id_mix = new Property(1, Long.class, "id_mix", false, "ID_MIX");
        public static final Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
    }

    private DaoSession daoSession;

    public static void createTable(SQLiteDatabase sQLiteDatabase, boolean ifNotExists) {
        // '_id' INTEGER PRIMARY KEY is the SQLite rowid alias, so an insert with a null id gets a
        // generated key, which updateKeyAfterInsert copies back.
        sQLiteDatabase.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'WEATHER_CODE' ('_id' INTEGER PRIMARY KEY ,'ID_MIX' INTEGER,'DESCRIPTION' TEXT);");
    }

    public static void dropTable(SQLiteDatabase sQLiteDatabase, boolean ifExists) {
        sQLiteDatabase.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WEATHER_CODE'");
    }

    /**
     * After the base attach, the entity receives the session so getMix can load lazily.
     */
    @Override
    protected void attachEntity(WeatherCodeEntity weatherCodeEntity) {
        super.attachEntity(weatherCodeEntity);
        weatherCodeEntity.daoSession = this.daoSession;
    }

    @Override
    protected void bindValues(SQLiteStatement sQLiteStatement, WeatherCodeEntity weatherCodeEntity) {
        // The statement is reused between entities; clearing it first makes a null field stay NULL
        // instead of keeping the value bound for the previous entity.
        sQLiteStatement.clearBindings();
        Long l = weatherCodeEntity.id;
        if (l != null) {
            sQLiteStatement.bindLong(1, l.longValue());
        }
        l = weatherCodeEntity.mixId;
        if (l != null) {
            sQLiteStatement.bindLong(2, l.longValue());
        }
        String str = weatherCodeEntity.description;
        if (str != null) {
            sQLiteStatement.bindString(3, str);
        }
    }

    @Override
    public Long getKey(WeatherCodeEntity weatherCodeEntity) {
        return weatherCodeEntity != null ? weatherCodeEntity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public WeatherCodeEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull because getLong cannot return null; without the check
        // a NULL column would come back as a number such as 0.
        return new WeatherCodeEntity(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1)), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, WeatherCodeEntity weatherCodeEntity, int offset) {
        weatherCodeEntity.id = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        weatherCodeEntity.mixId = cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1));
        weatherCodeEntity.description = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(WeatherCodeEntity weatherCodeEntity, long rowId) {
        // Example: an insert returning rowId 7 sets id to 7 and returns 7 as the key.
        weatherCodeEntity.id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    public WeatherCodeDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
        this.daoSession = daoSession;
    }
}
