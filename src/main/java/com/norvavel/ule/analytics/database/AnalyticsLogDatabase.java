/*
 * Room database holding the common table and the log table. getInstance opens it lazily once per
 * process and shares it between both DAOs.
 */
package com.norvavel.ule.analytics.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {AnalyticsCommon.class, AnalyticsLog.class}, version = 1, exportSchema = false)
public abstract class AnalyticsLogDatabase extends RoomDatabase {
    private static volatile AnalyticsLogDatabase sInstance;

    private static final String DB_NAME = "UleAnalyticsDatabase.db";

    public abstract AnalyticsLogDao getAnalyticsLogDao();

    public abstract AnalyticsCommonDao getAnalyticsCommonDao();

    public static AnalyticsLogDatabase getInstance(Context context) {
        // Double-checked locking: volatile makes the built instance visible to other threads, and
        // the second check inside the lock stops two threads that both saw null from each building
        // a database.
        if (sInstance == null) {
            synchronized (AnalyticsLogDatabase.class) {
                if (sInstance == null) {
                    sInstance = create(context);
                }
            }
        }
        return sInstance;
    }

    private static AnalyticsLogDatabase create(Context context) {
        // Only the first call's context reaches this builder, and later calls ignore their
        // argument.
        return Room.databaseBuilder(
                context,
                AnalyticsLogDatabase.class,
                DB_NAME).build();
    }
}
