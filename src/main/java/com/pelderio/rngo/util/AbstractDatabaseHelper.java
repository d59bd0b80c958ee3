package com.pelderio.rngo.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelderio.roadcompanion.service.android.RCLog;

import java.io.File;

/**
 * Base class for database helpers. A version downgrade makes the database file be deleted and
 * recreated, and foreign keys are enabled whenever the database is opened.
 */
public abstract class AbstractDatabaseHelper extends SQLiteOpenHelper {

    private static final String LOG_TAG = "RC-" + AbstractDatabaseHelper.class.getSimpleName();

    private final File databaseFile;

    public AbstractDatabaseHelper(
            final Context context,
            final String name,
            final SQLiteDatabase.CursorFactory factory,
            final int version) {
        super(context, name, factory, version);
        databaseFile = context.getDatabasePath(name);
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        try {
            // If the stored version is higher, this throws from onDowngrade. The file is then
            // deleted so the second call recreates it through onCreate. If the delete fails, the
            // second call throws again.
            super.getWritableDatabase();
        } catch (DowngradeNotAllowedException e) {
            if (!databaseFile.delete()) {
                RCLog.w(LOG_TAG, "database file " + databaseFile + " could not be deleted during "
                        + "downgrade");
            }
        }

        return super.getWritableDatabase();
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        try {
            super.getReadableDatabase();
        } catch (DowngradeNotAllowedException e) {
            if (!databaseFile.delete()) {
                RCLog.w(LOG_TAG, "database file " + databaseFile + " could not be deleted during "
                        + "downgrade");
            }
        }

        return super.getReadableDatabase();
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // SQLite turns foreign key enforcement off for each new connection, so it has to be
        // enabled on every open.
        db.execSQL("pragma foreign_keys=on");
    }

    /**
     * Disallows downgrades; the thrown exception is caught in {@link #getWritableDatabase()} and
     * {@link #getReadableDatabase()}, which delete the database file and open it again.
     */
    @Override
    public final void onDowngrade(
            SQLiteDatabase db,
            int oldVersion,
            int newVersion) {
        throw new DowngradeNotAllowedException();
    }

    private static class DowngradeNotAllowedException extends RuntimeException {
    }
}
