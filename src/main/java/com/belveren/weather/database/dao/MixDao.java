/*
 * Maps MixEntity objects to the MIX table through greenDAO's AbstractDao; each row holds an _id
 * and three nullable INTEGER columns. The entity fields resource1Id, resource2Id and resource3Id
 * go to ID_BACK, ID_MED and ID_FRONT, in that order, in both bindValues and readEntity. The DAO
 * also keeps the DaoSession given to its constructor and hands it to each entity it attaches.
 */
package com.belveren.weather.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.DaoSession;
import unnamed.MixEntity;

public class MixDao extends AbstractDao {
    public static final String TABLENAME = "MIX";

    /**
     * Ordinals follow column order, not declaration order: Id_med is 2 and Id_front is 3, matching
     * ID_MED before ID_FRONT in createTable.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Id_back = new Property(1, Long.class, "id_back", false, "ID_BACK");
        public static final Property Id_front = new Property(3, Long.class, "id_front", false, "ID_FRONT");
        public static final Property Id_med = new Property(2, Long.class, "id_med", false, "ID_MED");
    }

    private DaoSession daoSession;

    public static void createTable(SQLiteDatabase sQLiteDatabase, boolean ifNotExists) {
        sQLiteDatabase.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'MIX' ('_id' INTEGER PRIMARY KEY ,'ID_BACK' INTEGER,'ID_MED' INTEGER,'ID_FRONT' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase sQLiteDatabase, boolean ifExists) {
        sQLiteDatabase.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MIX'");
    }

    /**
     * Runs the base attach step, then points the entity's daoSession field at the session this DAO
     * holds, so each attached MixEntity shares that session.
     */
    @Override
    protected void attachEntity(Object obj) {
        MixEntity mixEntity = (MixEntity) obj;
        super.attachEntity(mixEntity);
        mixEntity.daoSession = this.daoSession;
    }

    @Override
    protected void bindValues(SQLiteStatement sQLiteStatement, Object obj) {
        MixEntity mixEntity = (MixEntity) obj;
        // Bindings persist across executions, so clearing first makes a null id or reference go in
        // as NULL rather than the last entity's value.
        sQLiteStatement.clearBindings();
        Long l = mixEntity.id;
        if (l != null) {
            sQLiteStatement.bindLong(1, l.longValue());
        }
        // resource1Id is parameter 2, the ID_BACK column; resource2Id and resource3Id follow as
        // parameters 3 and 4, ID_MED and ID_FRONT.
        l = mixEntity.resource1Id;
        if (l != null) {
            sQLiteStatement.bindLong(2, l.longValue());
        }
        l = mixEntity.resource2Id;
        if (l != null) {
            sQLiteStatement.bindLong(3, l.longValue());
        }
        l = mixEntity.resource3Id;
        if (l != null) {
            sQLiteStatement.bindLong(4, l.longValue());
        }
    }

    @Override
    public Object getKey(Object obj) {
        MixEntity mixEntity = (MixEntity) obj;
        return mixEntity != null ? mixEntity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Reads columns from offset in createTable order. Each isNull check keeps SQL NULL as
        // Java null instead of getLong returning 0.
        return new MixEntity(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1)), cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2)), cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3)));
    }

    @Override
    public void readEntity(Cursor cursor, Object obj, int offset) {
        MixEntity mixEntity = (MixEntity) obj;
        mixEntity.id = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        mixEntity.resource1Id = cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1));
        mixEntity.resource2Id = cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2));
        mixEntity.resource3Id = cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3));
    }

    /**
     * Reads only the _id column, so a key can be had without building the entity.
     */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * Writes the new rowid into the entity's id; with id null before insert, SQLite picks that
     * rowid for the INTEGER PRIMARY KEY column.
     */
    @Override
    protected Object updateKeyAfterInsert(Object obj, long rowId) {
        ((MixEntity) obj).id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    public MixDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
        this.daoSession = daoSession;
    }
}
