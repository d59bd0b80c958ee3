/*
 * Defines the SQLite schema for trips, their per-type scores and a total score history table, and
 * carries older database files forward. A fresh database gets all three tables at once in
 * onCreate; a file at version 1 or 2 is brought up in steps by onUpgrade. The trip table's gear
 * box column has a default so that version 1 rows stay valid after the upgrade.
 */
package com.pelderio.rngo.section.vehicle.drivingeco;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelderio.rngo.util.AbstractDatabaseHelper;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;

/**
 * The class handling the underlying database and manipulating its structure.
 */
@SuppressWarnings("PMD.UseCollectionIsEmpty")
public class TripDatabaseHelper extends AbstractDatabaseHelper {

    //language=SQL
    private static final String ADD_GEAR_BOX_COLUMN_SQL =
            "alter table trip add column gear_box_type text default "
                    + SessionConfiguration.GearBoxTypeConfig.MANUAL.name()
                    + " not null";

    /**
     * Constructor.
     *
     * @param context The context in which the database file can be opened.
     * @param dbName  The database file name.
     */
    public TripDatabaseHelper(Context context, String dbName) {
        // Version 3 is the schema onCreate builds, so raising this number needs a matching step in
        // onUpgrade.
        super(context.getApplicationContext(), dbName, null, 3);
    }

    private void addGearBoxColumn(SQLiteDatabase db) {
        // The not null default fills every existing trip row with the manual type's enum name,
        // which readers can parse back into the enum.
        db.execSQL(ADD_GEAR_BOX_COLUMN_SQL);
    }

    /**
     * Must stay identical to the total_score_history definition in onCreate, so upgraded and fresh
     * databases end up with the same table.
     */
    private void createScoreHistoryTable(SQLiteDatabase db) {
        //language=SQL
        db.execSQL("create table total_score_history" +
                "(trip_start_timestamp long not null" +
                ", value real" +
                ", longitude real not null" +
                ", latitude real not null" +
                ", distance real not null" +
                ", timestamp integer not null)");
    }


    /**
     * Builds the version 3 schema directly; score rows reference their trip and are declared to be
     * deleted with it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //language=SQL
        db.execSQL("create table trip(" +
                "id integer primary key not null" +
                ", start integer not null" +
                ", last_update integer not null" +
                ", end integer not null" +
                ", distance real not null" +
                ", gear_box_type text not null)");
        //language=SQL
        db.execSQL("create table score(" +
                "id integer primary key not null" +
                ", trip_id integer not null references trip on delete cascade" +
                ", type text not null" +
                ", value real not null" +
                ", calculated_on integer not null)");

        //language=SQL
        db.execSQL("create table total_score_history" +
                "(trip_start_timestamp long not null" +
                ", value real" +
                ", longitude real not null" +
                ", latitude real not null" +
                ", distance real not null" +
                ", timestamp integer not null)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps chain through nextVersion: from 1, the column is added and then the history table
        // is created; from 2, only the table is created. Any other oldVersion changes nothing.
        int nextVersion = oldVersion;
        if (nextVersion == 1) {
            addGearBoxColumn(db);
            nextVersion = 2;
        }
        if (nextVersion == 2) {
            createScoreHistoryTable(db);
        }
    }
}
