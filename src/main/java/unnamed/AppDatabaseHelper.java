/*
 * Opens the app's SQLite database and handles any schema version change by discarding every table
 * and building the schema afresh, so stored rows are lost on upgrade.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class AppDatabaseHelper extends AppDatabaseOpenHelper {
	
	
	public AppDatabaseHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		final StringBuilder sb = new StringBuilder();
		sb.append("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion).
		append(" by dropping all tables");

		// Dropping comes before recreating so that each create runs against a table that no longer
		// exists.
		DaoMaster.dropAllTables(db, true); // Drops all tables
		onCreate(db);
	}
}
