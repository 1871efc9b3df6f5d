/*
 * Base SQLiteOpenHelper that ties the database version to DaoMaster.SCHEMA_VERSION and builds all
 * six tables when the database file is first created.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class AppDatabaseOpenHelper extends SQLiteOpenHelper {


    public AppDatabaseOpenHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory) {
        // Android compares this version with the stored one and calls onUpgrade when it is higher.
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DaoMaster.createAllTables(db, false);
    }

}
