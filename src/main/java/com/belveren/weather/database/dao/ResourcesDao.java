/*
 * Stores resource rows in a two-column SQLite table, an id primary key and a nullable name,
 * through the AbstractDao base. The columns sit at fixed positions, id at 0 and name at 1, and
 * bindValues, readEntity, readKey and the Properties ordinals all depend on that order. A null id
 * on insert lets SQLite assign the row id, which updateKeyAfterInsert writes back into the entity.
 */
package com.belveren.weather.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.DaoSession;
import unnamed.ResourceEntity;

/**
 * Maps ResourceEntity to the RESOURCES table; the name is an icon name that MixEntity rows refer to
 * by id.
 */
public class ResourcesDao extends AbstractDao<ResourceEntity, Long> {
    public static final String TABLENAME = "RESOURCES";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    public static void createTable(SQLiteDatabase sQLiteDatabase, boolean ifNotExists) {
        // INTEGER PRIMARY KEY makes _id an alias of the SQLite rowid, so an insert with no id
        // bound receives the next rowid.
        sQLiteDatabase.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'RESOURCES' ('_id' INTEGER PRIMARY KEY ,'NAME' TEXT);");
    }

    public static void dropTable(SQLiteDatabase sQLiteDatabase, boolean ifExists) {
        sQLiteDatabase.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RESOURCES'");
    }

    @Override
    protected void bindValues(SQLiteStatement sQLiteStatement, ResourceEntity resourceEntity) {
        // The statement is reused, so clearing comes first; a null field stays unbound and is
        // inserted as NULL instead of keeping the previous row's value.
        sQLiteStatement.clearBindings();
        Long l = resourceEntity.id;
        if (l != null) {
            sQLiteStatement.bindLong(1, l.longValue());
        }
        String str = resourceEntity.name;
        if (str != null) {
            sQLiteStatement.bindString(2, str);
        }
    }

    @Override
    public Long getKey(ResourceEntity resourceEntity) {
        // Returns null for a null entity as well as for one not yet saved.
        return resourceEntity != null ? resourceEntity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public ResourceEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 3, the id is read
        // at 3 and the name at 4.
        return new ResourceEntity(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, ResourceEntity resourceEntity, int offset) {
        resourceEntity.id = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        resourceEntity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(ResourceEntity resourceEntity, long rowId) {
        // Also stores the id on the entity, so later updates and deletes can find its row.
        resourceEntity.id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    public ResourcesDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }
}
