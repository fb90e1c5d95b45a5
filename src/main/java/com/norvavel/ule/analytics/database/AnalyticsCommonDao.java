/*
 * Room access to the common row: read the first row or null, insert a new row, or update the row
 * with the same primary_id.
 */
package com.norvavel.ule.analytics.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface AnalyticsCommonDao {

    @Query(value = "SELECT * FROM ule_analytics_common_table LIMIT 1")
    AnalyticsCommon queryAnalyticsCommon();

    @Insert
    void insert(AnalyticsCommon analyticsCommon);

    @Update
    void update(AnalyticsCommon analyticsCommon);
}
