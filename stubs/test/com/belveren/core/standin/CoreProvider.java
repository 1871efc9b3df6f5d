/*
 * Stand-in for the content providers of the Be-Bound services app (package com.belveren.core):
 * content://com.belveren.core.provider.UserProvider/user and
 * content://com.belveren.core.provider.BeApplicationProvider/beapplication, compiled with the
 * tests. BeBoundServices registers one instance per authority.
 */
package com.belveren.core.standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Read-only view of the services' tables: the table is the last path segment of the uri.
 */
public final class CoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final String table = uri.getLastPathSegment();
        final BeBoundServices services = BeBoundServices.get();
        // Any other table, or no installed services, gives a null cursor here rather than an
        // error.
        if (services == null || !("user".equals(table) || "beapplication".equals(table)))
            return null;
        return services.db.query(table, projection, selection, selectionArgs, null, null,
                sortOrder == null || sortOrder.isEmpty() ? null : sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.com.belveren.core." + uri.getLastPathSegment();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The services' tables are read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The services' tables are read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The services' tables are read-only");
    }
}
