/*
 * Maps Country objects to rows of the COUNTRIES table through greenDAO's AbstractDao, which calls
 * the overrides below. bindValues turns an entity into statement parameters. The two readEntity
 * methods and readKey turn a cursor row back into an entity or its key. The createTable column
 * order, the Property ordinals, the bind indexes and the cursor offsets must stay in step: ordinal
 * n binds at parameter n + 1 and reads at offset + n.
 */
package com.belveren.weather.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.DaoSession;
import unnamed.Country;

public class CountriesDao extends AbstractDao {
    public static final String TABLENAME = "COUNTRIES";

    /**
     * The first Property argument is the column ordinal, not the declaration order: Id is listed
     * last but is ordinal 0, the _id primary key. A new column needs a new ordinal here, its place
     * in createTable, and matching bind and read steps.
     */
    public static class Properties {
        public static final Property Continent_code = new Property(1, String.class, "continent_code", false, "CONTINENT_CODE");
        public static final Property Continent_name = new Property(2, String.class, "continent_name", false, "CONTINENT_NAME");
        public static final Property Country_iso_code = new Property(3, String.class, "country_iso_code", false, "COUNTRY_ISO_CODE");
        public static final Property Country_name = new Property(4, String.class, "country_name", false, "COUNTRY_NAME");
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    /**
     * When ifNotExists is true the statement adds IF NOT EXISTS, so running it against an existing
     * table does nothing instead of failing.
     */
    public static void createTable(SQLiteDatabase sQLiteDatabase, boolean ifNotExists) {
        sQLiteDatabase.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'COUNTRIES' ('_id' INTEGER PRIMARY KEY ,'CONTINENT_CODE' TEXT,'CONTINENT_NAME' TEXT,'COUNTRY_ISO_CODE' TEXT,'COUNTRY_NAME' TEXT);");
    }

    /**
     * When ifExists is true, dropping a missing table succeeds without error. When it is false, the
     * same call fails.
     */
    public static void dropTable(SQLiteDatabase sQLiteDatabase, boolean ifExists) {
        sQLiteDatabase.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COUNTRIES'");
    }

    @Override
    protected void bindValues(SQLiteStatement sQLiteStatement, Object obj) {
        Country country = (Country) obj;
        // SQLiteStatement keeps its bindings between executions, so clearing first lets a null
        // field go in as NULL instead of the previous entity's value.
        sQLiteStatement.clearBindings();
        Long l = country.id;
        // A null id leaves parameter 1 unbound, so on insert SQLite picks a new rowid for the
        // INTEGER PRIMARY KEY column.
        if (l != null) {
            sQLiteStatement.bindLong(1, l.longValue());
        }
        String str = country.continentCode;
        if (str != null) {
            sQLiteStatement.bindString(2, str);
        }
        str = country.continentName;
        if (str != null) {
            sQLiteStatement.bindString(3, str);
        }
        str = country.countryIsoCode;
        if (str != null) {
            sQLiteStatement.bindString(4, str);
        }
        str = country.countryName;
        if (str != null) {
            sQLiteStatement.bindString(5, str);
        }
    }

    @Override
    public Object getKey(Object obj) {
        Country country = (Country) obj;
        return country != null ? country.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Columns are read from offset in createTable order, with offset + 0 as _id. SQL NULL
        // becomes Java null rather than 0 or an empty string.
        return new Country(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, Object obj, int offset) {
        Country country = (Country) obj;
        country.id = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        country.continentCode = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        country.continentName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        country.countryIsoCode = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        country.countryName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    /**
     * Reads only _id at offset + 0, giving the key without building an entity.
     */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * Copies the insert's rowid into the entity and returns it as the key; a Country inserted with
     * id null that lands at rowid 42 ends with country.id equal to 42.
     */
    @Override
    protected Object updateKeyAfterInsert(Object obj, long rowId) {
        ((Country) obj).id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    public CountriesDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }
}
