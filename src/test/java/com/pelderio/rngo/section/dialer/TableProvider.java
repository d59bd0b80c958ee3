/*
 * Serves content queries for one authority from rows the test adds in memory, so the screens under
 * test can read contacts, calls, calendar instances or SMS without a device database. register
 * builds the provider through Robolectric for an authority and returns it, so rows can be added
 * with chained add calls. query picks tables whose path equals the Uri path, or whose key ends
 * with "/" and starts that path. It can filter rows by one "COLUMN = ?" selection with a single
 * argument, and returns the projected columns in a MatrixCursor. Every write method does nothing.
 */
package com.pelderio.rngo.section.dialer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A system content provider as a test fills it: rows by path ("x/" also answers "x/..."), "COLUMN = ?" honoured. */
public class TableProvider extends ContentProvider {

    /**
     * Keys are paths without a leading slash, such as "contacts" or "data/phones". Each value
     * holds the rows added under that path, in insertion order.
     */
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();

    public static TableProvider register(String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        return Robolectric.buildContentProvider(TableProvider.class).create(info).get();
    }

    /** Adds a row: column, value, column, value... */
    public TableProvider add(String path, Object... columnsAndValues) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
        }
        tables.computeIfAbsent(path, p -> new ArrayList<>()).add(row);
        return this;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Removes the Uri path's leading "/" so it can match the keys used in add.
        String path = uri.getPath().substring(1);
        MatrixCursor cursor = new MatrixCursor(projection);
        tables.forEach((key, rows) -> {
            // The && binds tighter than the ||. The key "instances/when/" therefore matches the
            // path "instances/when/1/2", while the key "contacts" matches only "contacts".
            if (key.equals(path) || key.endsWith("/") && path.startsWith(key)) {
                for (Map<String, Object> row : rows) {
                    // "contact_id = ?" splits into ["contact_id"], so the one-element check
                    // applies. "a = ? AND b = ?" gives two parts, and then no filtering happens at
                    // all.
                    String[] where = selection == null ? new String[0] : selection.split("\\s*=\\s*\\?");
                    // The comparison is done on strings, so the stored Integer 7 matches the
                    // argument "7". A column missing from the row reads as "null".
                    if (where.length == 1 && args != null && args.length == 1 && !String.valueOf(row.get(where[0].trim())).equals(args[0])) {
                        continue;
                    }
                    // The projection must not be null. Columns the row lacks come back as null in
                    // the cursor.
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
        });
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
