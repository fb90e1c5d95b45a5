/*
 * Room queries over ule_analytics_log_table: reads of at most 100 rows, lookup by PV, pruning of
 * rows that failed three or more times, and single or list insert, update and delete.
 */
package com.norvavel.ule.analytics.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface AnalyticsLogDao {
    @Query(value = "SELECT * FROM ule_analytics_log_table limit 100")
    List<AnalyticsLog> queryAllAnalyticsLogs();

    @Query(value = "SELECT * FROM ule_analytics_log_table WHERE PV = :pv")
    AnalyticsLog queryAnalyticsLogsByPV(String pv);

    /**
     * A row with fail_times 3 is removed, while one with 2 is kept.
     */
    @Query("DELETE FROM ule_analytics_log_table WHERE fail_times>=3")
    void deleteIfFailTimesOver();

    @Insert
    void insert(AnalyticsLog... analyticsLog);

    @Update
    void update(List<AnalyticsLog> analyticsLog);

    @Update
    void update(AnalyticsLog... analyticsLog);

    @Insert
    void insert(List<AnalyticsLog> analyticsLog);

    @Delete
    int delete(List<AnalyticsLog> analyticsLog);
}
