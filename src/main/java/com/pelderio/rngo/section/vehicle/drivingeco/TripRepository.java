package com.pelderio.rngo.section.vehicle.drivingeco;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.ConfigHolder;
import com.pelderio.rngo.section.vehicle.DrivingEcoUtils;
import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoFacade;
import com.pelderio.roadcompanion.api.drivingeco.PublishedScore;
import com.pelderio.roadcompanion.api.drivingeco.ScoreType;
import com.pelderio.roadcompanion.api.drivingeco.Trip;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Singleton class for manipulating the database.
 * <p/>
 * Clients must invoke the <tt>init</tt> static method upon startup and the <tt>deinit</tt> method upon termination.
 * For getting the object invoke the <tt>getInstance</tt> method.
 */
@SuppressWarnings({"PMD.UseCollectionIsEmpty", "PMD.TooManyMethods"})
public final class TripRepository {

    private static final String TAG = TripRepository.class.getSimpleName();

    // Created eagerly and never replaced. It also serves as the lock for dbHelper and
    // pendingScoreHistory. Java monitors are reentrant, so nested calls such as addScoreHistory to
    // flushScoreHistory don't deadlock.
    private static final TripRepository INSTANCE = new TripRepository();

    // Null before init and after deinit; isInitialized tests exactly this.
    private TripDatabaseHelper dbHelper;
    // Score history buffered in memory until flushed. Created by init; deinit leaves it as is.
    private List<ScoreHistoryEntry> pendingScoreHistory;

    private TripRepository() {
        // prevent instantiation by others than this class
    }

    // Turns a null cursor into an SQLiteException, so it is handled like other database errors.
    private void checkCursor(Cursor cursor) {
        if (cursor == null) {
            throw new SQLiteException("internal error occured");
        }
    }

    // Ending a transaction that was never marked successful rolls it back, so an exception in a
    // caller undoes its writes. Errors here are only logged, so they don't replace an exception
    // already being thrown.
    private void closeDatabase(@Nullable SQLiteDatabase db) {
        try {
            if (db != null && db.isOpen()) {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                db.close();
            }
        } catch (SQLiteException e) {
            RCLog.e(TAG, "SQLite error", e);
        }
    }

    // Returns null for an unknown gear box name; the caller logs the id and skips the row. Scores
    // are loaded through the same db inside the caller's transaction.
    @Nullable
    private Trip readTrip(@NonNull SQLiteDatabase db, @NonNull Cursor cursor) {
        SessionConfiguration.GearBoxTypeConfig gearBoxType;
        try {
            gearBoxType = SessionConfiguration.GearBoxTypeConfig.valueOf(cursor.getString(cursor.getColumnIndex("gear_box_type")));
        } catch (IllegalArgumentException ignored) {
            return null;
        }

        Trip trip = new Trip(cursor.getLong(cursor.getColumnIndex("start")), gearBoxType);
        trip.setTimeOfLastTripUpdate(cursor.getLong(cursor.getColumnIndex("last_update")));
        trip.setEnd(cursor.getLong(cursor.getColumnIndex("end")));
        trip.setDistance(cursor.getDouble(cursor.getColumnIndex("distance")));
        loadScores(db, trip, cursor.getLong(cursor.getColumnIndex("id")));
        return trip;
    }

    // When withScoreHistory is set, all pending history is written first, not only this trip's.
    // This runs inside the caller's transaction, so a rollback undoes both.
    private void deleteTrip(@NonNull SQLiteDatabase db, long tripId, long tripStartTimestamp, boolean withScoreHistory) {
        if (db.delete("trip", "id=?", new String[]{Long.toString(tripId)}) == 0) {
            RCLog.w(TAG, String.format(Locale.US, "trip with id = %d not deleted", tripId));
        }
        if (withScoreHistory) {
            // score history must be flushed to database and then deleted
            writeScoreHistory(db);
            // History rows carry only the trip start, so they are matched by start, not by trip
            // id.
            db.delete("total_score_history", "trip_start_timestamp=?", new String[]{Long.toString(tripStartTimestamp)});
        }
    }

    // Ascending calculated_on hands scores to updateScore oldest first. Rows with an unknown type
    // are skipped.
    private void loadScores(@NonNull SQLiteDatabase db, @NonNull Trip trip, long tripId) {
        //language=SQL
        Cursor tripScoresCursor = db.rawQuery("select * from score where trip_id=? order by calculated_on asc", new String[]{Long.toString(tripId)});
        try {
            checkCursor(tripScoresCursor);
            while (tripScoresCursor.moveToNext()) {
                PublishedScore score = readScore(tripScoresCursor);
                if (score != null) {
                    trip.updateScore(score);
                }
            }
        } catch (SQLiteException e) {
            RCLog.e(TAG, "SQLite error", e);
        } finally {
            tripScoresCursor.close();
        }
    }

    // Only the last score of each ScoreType is stored, so a trip has at most one score row per
    // type. The same ContentValues is reused; each put overwrites the previous row's values.
    private void insertScores(@NonNull SQLiteDatabase db, @NonNull Trip trip, long tripId) {
        ContentValues values = new ContentValues(4);
        values.put("trip_id", tripId);
        for (ScoreType type : ScoreType.values()) {
            PublishedScore score = trip.lastScoreByType(type);
            if (score != null) {
                values.put("type", score.getScoreType().name());
                values.put("value", score.getScoreValue());
                values.put("calculated_on", score.getCalculatedOn());
                db.insertOrThrow("score", null, values);
            }
        }
    }

    private void insertTrip(@NonNull SQLiteDatabase db, @NonNull Trip trip, @Nullable Long tripIdToReplace) {
        ContentValues values = new ContentValues(6);
        // A null id lets SQLite assign a new rowid. A non-null id reuses the id of the row deleted
        // just before.
        values.put("id", tripIdToReplace);
        values.put("start", trip.getStart());
        values.put("last_update", trip.getTimeOfLastTripUpdate());
        values.put("end", trip.getEnd());
        values.put("distance", trip.getDistance());
        values.put("gear_box_type", trip.getGearBoxType().name());

        // insertOrThrow returns the new row id, which becomes trip_id for the scores.
        insertScores(db, trip, db.insertOrThrow("trip", null, values));
    }

    @Nullable
    private PublishedScore readScore(Cursor cursor) {
        ScoreType type;
        try {
            type = ScoreType.valueOf(cursor.getString(cursor.getColumnIndex("type")));
        } catch (IllegalArgumentException e) {
            RCLog.e(TAG, "unknown score type", e);
            return null;
        }

        double value = cursor.getDouble(cursor.getColumnIndex("value"));
        long calculatedOn = cursor.getLong(cursor.getColumnIndex("calculated_on"));
        return new PublishedScore(type, value, calculatedOn);
    }

    // trips is sorted by start descending. A model trip with the same start as the newest stored
    // one replaces it; otherwise it is put in front, which can leave count + 1 items.
    private void mergeLastTrip(List<Trip> trips) {
        Trip lastTrip = DrivingEcoFacade.getDrivingEcoModel().lastTrip();
        if (lastTrip != null) {
            if (!trips.isEmpty()) {
                if (lastTrip.getStart() != trips.get(0).getStart()) {
                    trips.add(0, lastTrip);
                } else {
                    trips.set(0, lastTrip);
                }
            } else {
                trips.add(lastTrip);
            }
        }
    }

    private ScoreHistoryEntry readScoreHistory(Cursor cursor) {
        long tripStartTimeout = cursor.getLong(cursor.getColumnIndex("trip_start_timestamp"));
        final Double value;
        int valueColumnIndex = cursor.getColumnIndex("value");
        // A NULL score is kept as null rather than read as a number.
        if (cursor.isNull(valueColumnIndex)) {
            value = null;
        } else {
            value = cursor.getDouble(valueColumnIndex);
        }
        double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
        double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
        double distance = cursor.getDouble(cursor.getColumnIndex("distance"));
        long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
        return new ScoreHistoryEntry(tripStartTimeout, value, longitude, latitude, distance, timestamp);
    }

    // Called inside the caller's transaction. Does nothing when the buffer is empty.
    private void writeScoreHistory(@NonNull SQLiteDatabase db) {
        if (pendingScoreHistory.isEmpty()) {
            return;
        }

        try {
            ContentValues values = new ContentValues(6);
            for (ScoreHistoryEntry historyEntry : pendingScoreHistory) {
                values.put("trip_start_timestamp", historyEntry.tripStartTimestamp);
                values.put("value", historyEntry.value);
                values.put("longitude", historyEntry.longitude);
                values.put("latitude", historyEntry.latitude);
                values.put("distance", historyEntry.distance);
                values.put("timestamp", historyEntry.timestamp);
                db.insertOrThrow("total_score_history", null, values);
            }
        } catch (SQLiteException e) {
            RCLog.e(TAG, "SQLite error", e);
        }
        // Cleared even after a failed insert, so entries not written by then are not retried.
        pendingScoreHistory.clear();
    }

    /**
     * Initializes the TP. Must be called only once per application lifecycle.
     * After successful initialization, a getInstance() call will be possible.
     *
     * @param context The context in which the underlying API can be created.
     * @param dbName  The name of the underlying database file.
     */
    public static void init(Context context, String dbName) {
        // Safe to call again: a second call only logs and keeps the existing helper and buffer.
        synchronized (INSTANCE) {
            if (isInitialized()) {
                RCLog.w(TAG, "TP already initialized");
                return;
            }
            INSTANCE.dbHelper = new TripDatabaseHelper(context.getApplicationContext(), dbName);
            // Capacity 100 matches the flush threshold in addScoreHistory.
            INSTANCE.pendingScoreHistory = new ArrayList<>(100);
            RCLog.d(TAG, "TP initialized");
        }
    }

    /**
     * Deinitializes the TP. Must be called once for each previous call to
     * the init() method, so at one time, there shouldn't be more than one previous init() call.
     * <p/>
     * After successful termination, a getInstance() call will be impossible. Yet if desired, one
     * can re-initialize by the init() method, as the destruction doesn't set to null the singleton
     * object; it only closes and nulls its database helper.
     */
    public static void deinit() {
        synchronized (INSTANCE) {
            if (!isInitialized()) {
                RCLog.w(TAG, "TP not initialized, doing nothing");
                return;
            }
            INSTANCE.dbHelper.close();
            INSTANCE.dbHelper = null;
            RCLog.d(TAG, "TP deinitialized");
        }
    }

    /**
     * Gets the current instance (the singleton object). If it isn't initialized yet by a previous <tt>init</tt> call,
     * throws an <tt>IllegalStateException</tt>.
     *
     * @see #init(Context, String)
     */
    public static TripRepository getInstance() {
        synchronized (INSTANCE) {
            if (!isInitialized()) {
                throw new IllegalStateException("TP not initialized yet");
            }
            return INSTANCE;
        }
    }

    /**
     * Checks whether the <tt>init</tt> method has been called.
     *
     * @return true <tt>init</tt> has been previously called (or in other words, the TP is initialized).
     */
    public static boolean isInitialized() {
        synchronized (INSTANCE) {
            return INSTANCE.dbHelper != null;
        }
    }

    /**
     * Gets the last <tt>count</tt> recent trips sorted in start descending order.
     *
     * @param count Number of trips.
     * @return Recent trips
     *
     * @see #getRecentTrips(int, boolean)
     */
    @NonNull
    public List<Trip> getRecentTrips(int count) {
        // Whether the model's last trip is merged in is decided by
        // DrivingEcoUtils.isTargetReached().
        return getRecentTrips(count, DrivingEcoUtils.isTargetReached());
    }

    /**
     * Gets the last <tt>count</tt> recent trips sorted in start descending order.
     * If requested, the last trip of the driving eco model is merged at the front of the list.
     *
     * @param count            Number of trips.
     * @param extendRecentTrip Whether the last trip of the driving eco model should be merged in.
     * @return Recent trips
     */
    @NonNull
    @SuppressWarnings("PMD.NPathComplexity")
    public List<Trip> getRecentTrips(int count, boolean extendRecentTrip) {
        // Limited to 1..10. saveTrip keeps at most 10 trips, so a larger count could not return
        // more.
        if (count <= 0 || count > 10) {
            throw new IllegalArgumentException("count must be > 0 and <= 10, is " + count);
        }

        synchronized (INSTANCE) {
            List<Trip> trips = new ArrayList<>(count);
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                // Trip rows and their scores are read in one transaction. It is marked successful
                // even after a logged SQLiteException.
                db.beginTransaction();
                // read trips
                //language=SQL
                Cursor tripHeadersCursor = db.rawQuery("select * from trip order by start desc, id desc limit " + count, null);
                try {
                    checkCursor(tripHeadersCursor);
                    while (tripHeadersCursor.moveToNext()) {
                        Trip trip = readTrip(db, tripHeadersCursor);
                        if (trip != null) {
                            trips.add(trip);
                        } else {
                            // Unreadable rows are skipped, so fewer than count trips may be
                            // returned.
                            long id = tripHeadersCursor.getLong(tripHeadersCursor.getColumnIndex("id"));
                            RCLog.w(TAG, String.format(Locale.US, "failed fetching trip with id = %d", id));
                        }
                    }
                } catch (SQLiteException e) {
                    RCLog.e(TAG, "SQLite error", e);
                } finally {
                    tripHeadersCursor.close();
                }
                db.setTransactionSuccessful();
            } finally {
                closeDatabase(db);
            }
            if (extendRecentTrip) {
                mergeLastTrip(trips);
            }
            // Trims the extra item mergeLastTrip may add. Example: with count 1, one stored trip
            // and a model trip with a different start, only the model trip is returned.
            return Collections.unmodifiableList(trips.size() > count ? trips.subList(0, count) : trips);
        }
    }

    /**
     * Gets history of scores for given trip.
     *
     * @param tripStartTimeout Trip which the history of scores will be returned for.
     * @return Score history ordered with ascending timestamp.
     */
    @NonNull
    public List<ScoreHistoryEntry> getScoreHistory(long tripStartTimeout) {
        synchronized (INSTANCE) {
            SQLiteDatabase db = null;
            // Flush pending scores to ensure that all desired history scores will be returned.
            flushScoreHistory();
            try {
                db = dbHelper.getReadableDatabase();
                db.beginTransaction();
                // read score history
                //language=SQL
                Cursor tripScoreHistoryCursor = db.rawQuery("select * from total_score_history where trip_start_timestamp=? order by timestamp asc", new String[]{Long.toString(tripStartTimeout)});
                checkCursor(tripScoreHistoryCursor);
                // getCount sizes the list up front to the number of history rows.
                List<ScoreHistoryEntry> trips = new ArrayList<>(tripScoreHistoryCursor.getCount());
                try {
                    while (tripScoreHistoryCursor.moveToNext()) {
                        ScoreHistoryEntry scoreHistoryEntry = readScoreHistory(tripScoreHistoryCursor);
                        trips.add(scoreHistoryEntry);
                    }
                } finally {
                    tripScoreHistoryCursor.close();
                }
                db.setTransactionSuccessful();
                return trips;
            } catch (SQLiteException e) {
                RCLog.e(TAG, "SQLite error", e);
                // A database error yields an empty list, not an exception.
                return new ArrayList<>();
            } finally {
                closeDatabase(db);
            }
        }
    }

    /**
     * Flush all scores collected till now into TP database table.
     */
    public void flushScoreHistory() {
        // Requires init, since dbHelper is used directly. It opens and closes its own database
        // handle, so callers call it before opening theirs.
        synchronized (INSTANCE) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                writeScoreHistory(db);
                db.setTransactionSuccessful();
            } finally {
                closeDatabase(db);
            }
        }
    }

    /**
     * Adds new {@link ScoreHistoryEntry} value to the in-memory list.
     * If the list reaches 100 items all values will be flushed into the database.
     *
     * @param scoreHistoryEntry New value.
     */
    public void addScoreHistory(ScoreHistoryEntry scoreHistoryEntry) {
        synchronized (INSTANCE) {
            pendingScoreHistory.add(scoreHistoryEntry);
            // Flushes at exactly 100 entries; the buffer is cleared afterwards, so it never grows
            // beyond that.
            if (pendingScoreHistory.size() == 100) {
                flushScoreHistory();
            }
        }
    }

    // Not synchronized; callers hold the INSTANCE lock. A missing trip throws
    // IllegalArgumentException, which is not caught here; closeDatabase then rolls the transaction
    // back.
    private void deleteTripByStart(Trip trip, boolean withScoreHistory) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            Cursor dupesCursor = db.rawQuery("select id from trip where start=? order by id desc", new String[]{Long.toString(trip.getStart())});
            checkCursor(dupesCursor);
            try {
                if (dupesCursor.getCount() == 0) {
                    throw new IllegalArgumentException("trip does not exist in the database");
                }
                if (dupesCursor.getCount() > 1) {
                    RCLog.w(TAG, "multiple trips with the same start timestamp exist in the database, something must be wrong with system time; deleting all found trips");
                }
                while (dupesCursor.moveToNext()) {
                    long id = dupesCursor.getLong(dupesCursor.getColumnIndex("id"));
                    deleteTrip(db, id, trip.getStart(), withScoreHistory);
                }
            } finally {
                dupesCursor.close();
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            RCLog.e(TAG, "SQLite error", e);
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Saves the trip passed in the function parameter into the database.
     * A finished trip shorter than the configured trip distance lower bound is not saved.
     *
     * @param trip Trip which should be saved in the database.
     */
    void saveTrip(Trip trip) {
        synchronized (INSTANCE) {
            // Only finished trips are checked against the lower bound; an unfinished trip is saved
            // at any distance.
            if (trip.isFinished() && trip.getDistance() < ConfigHolder.getConfig().getTripResetPhase()) {
                RCLog.e(TAG, String.format(Locale.US,
                        "refusing to save too short trip for start = %d, end = %d, distance = %f, reset phase: %f",
                        trip.getStart(), trip.getEnd(), trip.getDistance(), ConfigHolder.getConfig().getTripResetPhase()));
                return;
            }

            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                // With duplicate starts, only the row with the highest id is replaced; the other
                // duplicates stay.
                Long idToReplace = null;
                Cursor dupesCursor = db.rawQuery("select id from trip where start=? order by id desc", new String[]{Long.toString(trip.getStart())});
                checkCursor(dupesCursor);
                try {
                    if (dupesCursor.getCount() > 1) {
                        RCLog.w(TAG, "multiple trips with the same start timestamp exist in the database, something must be wrong with system time; using the latest trip");
                    }
                    if (dupesCursor.moveToNext()) {
                        idToReplace = dupesCursor.getLong(dupesCursor.getColumnIndex("id"));
                    }
                } finally {
                    dupesCursor.close();
                }
                if (idToReplace == null) {
                    if (!trip.isFinished()) {
                        // Only logged; the new unfinished trip is still inserted.
                        Cursor unfinishedTripsCursor = db.rawQuery("select id from trip where end=0 limit 1", null);
                        checkCursor(unfinishedTripsCursor);
                        try {
                            if (unfinishedTripsCursor.getCount() > 0) {
                                RCLog.e(TAG, "there is already an unfinished trip in the database");
                            }
                        } finally {
                            unfinishedTripsCursor.close();
                        }
                    }
                    // Deletes every trip after the 9 newest, with its score history. After the
                    // insert, at most 10 trips remain. This runs only for a trip whose start is
                    // not stored yet.
                    Cursor oldTripCursor = db.rawQuery("select id, start from trip order by start desc limit -1 offset " + (10 - 1), null);
                    checkCursor(oldTripCursor);
                    try {
                        while (oldTripCursor.moveToNext()) {
                            long id = oldTripCursor.getLong(oldTripCursor.getColumnIndex("id"));
                            long start = oldTripCursor.getLong(oldTripCursor.getColumnIndex("start"));
                            deleteTrip(db, id, start, true);
                        }
                    } finally {
                        oldTripCursor.close();
                    }
                } else {
                    // Replacing the same trip keeps its score history, since the trip's history is
                    // still valid.
                    deleteTrip(db, idToReplace, trip.getStart(), false);
                }

                // Deleting and reinserting under the same id replaces both the trip row and its
                // score rows.
                insertTrip(db, trip, idToReplace);
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                RCLog.e(TAG, "SQLite error", e);
            } finally {
                closeDatabase(db);
            }
        }
    }

    /**
     * Checks if there is any trip for given gear box type, either the model's last trip (if long enough)
     * or one in the database.
     *
     * @param gearBoxType Trip's gear box type which will be checked or <code>null</code> to check for all available gear box trips.
     * @return <code>true</code> if a trip for given gear box type is found; <code>false</code> otherwise.
     */
    public boolean hasTrips(@Nullable SessionConfiguration.GearBoxTypeConfig gearBoxType) {
        synchronized (INSTANCE) {
            // The model's last trip counts only if it has reached the lower bound and matches
            // gearBoxType; a null gearBoxType matches any type.
            Trip lastTrip = DrivingEcoFacade.getDrivingEcoModel().lastTrip();
            if (lastTrip != null && lastTrip.getDistance() >= ConfigHolder.getConfig().getTripResetPhase() && (gearBoxType == null || gearBoxType == lastTrip.getGearBoxType())) {
                return true;
            }

            SQLiteDatabase db = null;
            boolean result = false;
            try {
                db = dbHelper.getReadableDatabase();
                //language=SQL
                String sql = "select count(*) from trip";
                String[] sqlParams = null;
                // Without a gear box type, all trips are counted.
                if (gearBoxType != null) {
                    sql += "" +
                            "  where gear_box_type=?";
                    sqlParams = new String[]{gearBoxType.name()};
                }
                Cursor tripHeadersCursor = db.rawQuery(sql, sqlParams);
                checkCursor(tripHeadersCursor);
                try {
                    if (tripHeadersCursor.moveToFirst()) {
                        result = tripHeadersCursor.getLong(0) > 0;
                    }
                } finally {
                    tripHeadersCursor.close();
                }
                return result;
            } catch (SQLiteException e) {
                RCLog.e(TAG, "SQLite error", e);
                // A database error reports false.
                return result;
            } finally {
                closeDatabase(db);
            }
        }
    }

    /**
     * Deletes all collected score history for arbitrary trips except specified one.
     *
     * @param tripStartTimeout Trip which the score history <b>won't</b> be deleted for.
     * @return Number of score history items deleted.
     */
    public int deleteScoreHistoryExcept(long tripStartTimeout) {
        synchronized (INSTANCE) {
            SQLiteDatabase db = null;
            // Pending entries are flushed first so that those of other trips are deleted too. The
            // flush also closes its own handle before this method opens one.
            flushScoreHistory();
            try {
                db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                int count = db.delete("total_score_history", "trip_start_timestamp!=?", new String[]{Long.toString(tripStartTimeout)});
                db.setTransactionSuccessful();
                return count;
            } finally {
                closeDatabase(db);
            }
        }
    }

    /**
     * Gets the last trip.
     *
     * @return The last trip from database or <code>null</code>, if database is empty.
     */
    @Nullable
    public Trip getLastTrip() {
        // getRecentTrips(1) merges the model's last trip when isTargetReached() is true. In that
        // case the model's trip is returned, not the stored one.
        List<Trip> trips = getRecentTrips(1);
        if (trips.isEmpty()) {
            return null;
        }
        return trips.get(0);
    }

    /**
     * Tries to update the trip data in the database:
     * <ol>
     * <li>If the model's last trip and the latest stored trip have the same start and both are unfinished,
     * the stored one is deleted.</li>
     * <li>If the model's last trip has been finished but the stored one has not, the model's trip is saved.</li>
     * <li>If the latest stored trip is another, unfinished one, it is ended at the current time and saved.</li>
     * </ol>
     * A trip to save that is shorter than the configured lower bound is deleted instead.
     */
    public void updateLastTrip() {
        synchronized (INSTANCE) {
            // Without merging, so the newest stored trip can be compared with the model's last
            // trip.
            List<Trip> recentTrips = getRecentTrips(1, false);
            if (recentTrips.size() > 0) {
                Trip tripToSave = recentTrips.get(0);
                Trip lastTrip = DrivingEcoFacade.getDrivingEcoModel().lastTrip();
                if (lastTrip != null && lastTrip.getStart() == tripToSave.getStart()) {
                    // Same start: the model's trip replaces the stored one only when the model's
                    // trip is finished and the stored one is not. Any other case with a finished
                    // trip saves nothing.
                    if (lastTrip.isFinished() || tripToSave.isFinished()) {
                        if (lastTrip.isFinished() && !tripToSave.isFinished()) {
                            tripToSave = lastTrip;
                        } else {
                            tripToSave = null;
                        }
                    } else {
                        // Both unfinished: the stored row is deleted but its score history is
                        // kept.
                        deleteTripByStart(lastTrip, false);
                        tripToSave = null;
                    }
                } else {
                    // database doesn't contain valid data;
                    // if that's the unfinished one then we need to fix it
                    if (!tripToSave.isFinished()) {
                        // End and last update are both set to now, which closes the stored trip
                        // that was left unfinished.
                        tripToSave.setTimeOfLastTripUpdate(System.currentTimeMillis());
                        tripToSave.setEnd(tripToSave.getTimeOfLastTripUpdate());
                    } else {
                        tripToSave = null;
                    }
                }

                if (tripToSave != null) {
                    // A trip below the lower bound is deleted with its score history instead of
                    // saved, since saveTrip would refuse it anyway.
                    if (tripToSave.getDistance() >= ConfigHolder.getConfig().getTripResetPhase()) {
                        saveTrip(tripToSave);
                    } else {
                        deleteTripByStart(tripToSave, true);
                    }
                }
            }
        }
    }

    /**
     * Saves the model's last trip in the database only if it has not been completed (this covers the case of a trip,
     * which finished and has been saved but then a late reception of a score
     * happened; in this case we don't need to save it).
     */
    public void saveUnfinishedTrip() {
        // Be sure not to re-save a finished trip (which might occur when a very late score has been received)
        Trip trip = DrivingEcoFacade.getDrivingEcoModel().lastTrip();
        if (trip != null && !trip.isFinished()) {
            RCLog.d(TAG, "saving an unfinished trip");
            saveTrip(trip);
        }
    }
}
