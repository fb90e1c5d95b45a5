/*
 * Keeps analytics log records in the SQLite table ule_analytics_log_table through a Room database,
 * mapping each AnalyticsLog object to 42 columns in a fixed order. The constructor builds four
 * reusable statement holders: one insert, one delete-by-id and one full-row update adapter, plus a
 * shared statement that purges rows whose fail_times reached 3. Each write method checks the
 * thread, opens a transaction on the same database, hands the batch to its adapter and commits
 * only if no exception escaped. The two readers run plain SELECTs outside any transaction, resolve
 * every column index by name, and copy cursor rows into new AnalyticsLog objects. The fail_times
 * column is written by insert and update, read back by both queries, and is the only column the
 * purge looks at.
 */
package com.norvavel.ule.analytics.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AnalyticsLogDao by calling the Room helpers directly, so every SQL string, bind
 * position and column name below must agree with the table's real schema. A renamed column fails
 * only at run time: the writes fail when their SQL runs, and the reads throw when an index lookup
 * by name fails.
 */
public final class AnalyticsLogDao_Impl implements AnalyticsLogDao {
  /**
   * The single database that all statements are compiled against and whose
   * beginTransaction/endTransaction pairs bracket every write method.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT text and the binder for one object; its insert calls bind and run that one
   * statement once for each element of the batch.
   */
  private final EntityInsertionAdapter<AnalyticsLog> __insertionAdapterOfAnalyticsLog;

  /**
   * Deletes by primary_id alone, so only the id of the passed object matters and all its other
   * fields are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<AnalyticsLog> __deletionAdapterOfAnalyticsLog;

  /**
   * Rewrites every column of the row whose primary_id matches the object's id.
   */
  private final EntityDeletionOrUpdateAdapter<AnalyticsLog> __updateAdapterOfAnalyticsLog;

  /**
   * Reusable parameterless DELETE used only by deleteIfFailTimesOver; callers must acquire and
   * release it in pairs so the shared statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteIfFailTimesOver;

  /**
   * Only builds the statement holders; no SQL runs here, and none runs until one of the DAO
   * methods below is called.
   */
  public AnalyticsLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnalyticsLog = new EntityInsertionAdapter<AnalyticsLog>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a primary_id of 0 into NULL, so an object whose id was left at 0
        // stores NULL in that column and lets the table's own key rule decide the value, while any
        // nonzero id is written as given. OR ABORT makes a constraint violation stop the statement
        // and throw, which the calling insert method turns into a rollback of its whole batch.
        return "INSERT OR ABORT INTO `ule_analytics_log_table` (`primary_id`,`pt`,`pv`,`utl`,`utn`,`cur`,`cti`,`rl`,`rpv`,`ref`,`srcid`,`te`,`tec`,`tea`,`tel`,`tev`,`share_to`,`mer_id`,`mer_name`,`req_id`,`store_id`,`store_name`,`cate_id`,`cate_name`,`brand_id`,`brand_name`,`list_id`,`list_name`,`item_id`,`item_name`,`item_on`,`item_price`,`od_id`,`od_status`,`od_amount`,`u_uid`,`s_kw`,`s_cid`,`s_cn`,`s_rs`,`s_rc`,`fail_times`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnalyticsLog value) {
        // Position 1 feeds the nullif above: for example primary_id 0 goes in as NULL, while
        // primary_id 7 is stored as 7.
        stmt.bindLong(1, value.getPrimary_id());
        // Positions 2 to 41 follow the column list of the INSERT exactly; each nullable string
        // field is bound with bindNull when it is null so the column holds SQL NULL, otherwise
        // with bindString. Moving a field here without moving its column in the SQL would silently
        // store values under the wrong column.
        if (value.getPt() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPt());
        }
        if (value.getPv() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPv());
        }
        if (value.getUtl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUtl());
        }
        if (value.getUtn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUtn());
        }
        if (value.getCur() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCur());
        }
        if (value.getCti() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCti());
        }
        if (value.getRl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRl());
        }
        if (value.getRpv() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRpv());
        }
        if (value.getRef() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRef());
        }
        if (value.getSrcid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSrcid());
        }
        if (value.getTe() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTe());
        }
        if (value.getTec() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTec());
        }
        if (value.getTea() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTea());
        }
        if (value.getTel() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTel());
        }
        if (value.getTev() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTev());
        }
        if (value.getShare_to() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getShare_to());
        }
        if (value.getMer_id() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMer_id());
        }
        if (value.getMer_name() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMer_name());
        }
        if (value.getReq_id() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getReq_id());
        }
        if (value.getStore_id() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStore_id());
        }
        if (value.getStore_name() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStore_name());
        }
        if (value.getCate_id() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCate_id());
        }
        if (value.getCate_name() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCate_name());
        }
        if (value.getBrand_id() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getBrand_id());
        }
        if (value.getBrand_name() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getBrand_name());
        }
        if (value.getList_id() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getList_id());
        }
        if (value.getList_name() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getList_name());
        }
        if (value.getItem_id() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getItem_id());
        }
        if (value.getItem_name() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getItem_name());
        }
        if (value.getItem_on() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getItem_on());
        }
        if (value.getItem_price() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getItem_price());
        }
        if (value.getOd_id() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getOd_id());
        }
        if (value.getOd_status() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getOd_status());
        }
        if (value.getOd_amount() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getOd_amount());
        }
        if (value.getU_uid() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getU_uid());
        }
        if (value.getS_kw() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getS_kw());
        }
        if (value.getS_cid() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getS_cid());
        }
        if (value.getS_cn() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getS_cn());
        }
        if (value.getS_rs() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getS_rs());
        }
        if (value.getS_rc() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getS_rc());
        }
        // fail_times is a primitive read through getFail_times, so it has no null branch and is
        // always bound as a number at the last position, 42.
        stmt.bindLong(42, value.getFail_times());
      }
    };
    this.__deletionAdapterOfAnalyticsLog = new EntityDeletionOrUpdateAdapter<AnalyticsLog>(__db) {
      @Override
      public String createQuery() {
        // Removes at most the rows whose key equals the bound id; an object whose id matches no
        // row deletes nothing and raises no error.
        return "DELETE FROM `ule_analytics_log_table` WHERE `primary_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnalyticsLog value) {
        // Only the id is bound, so a stale or partly filled object still deletes the right row as
        // long as its primary_id is correct.
        stmt.bindLong(1, value.getPrimary_id());
      }
    };
    this.__updateAdapterOfAnalyticsLog = new EntityDeletionOrUpdateAdapter<AnalyticsLog>(__db) {
      @Override
      public String createQuery() {
        // Sets all 42 columns, including primary_id itself, from the object, so an update writes
        // back every field as the object holds it, nulls included; OR ABORT throws on a constraint
        // violation and the calling method then rolls back its batch.
        return "UPDATE OR ABORT `ule_analytics_log_table` SET `primary_id` = ?,`pt` = ?,`pv` = ?,`utl` = ?,`utn` = ?,`cur` = ?,`cti` = ?,`rl` = ?,`rpv` = ?,`ref` = ?,`srcid` = ?,`te` = ?,`tec` = ?,`tea` = ?,`tel` = ?,`tev` = ?,`share_to` = ?,`mer_id` = ?,`mer_name` = ?,`req_id` = ?,`store_id` = ?,`store_name` = ?,`cate_id` = ?,`cate_name` = ?,`brand_id` = ?,`brand_name` = ?,`list_id` = ?,`list_name` = ?,`item_id` = ?,`item_name` = ?,`item_on` = ?,`item_price` = ?,`od_id` = ?,`od_status` = ?,`od_amount` = ?,`u_uid` = ?,`s_kw` = ?,`s_cid` = ?,`s_cn` = ?,`s_rs` = ?,`s_rc` = ?,`fail_times` = ? WHERE `primary_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnalyticsLog value) {
        // Positions 1 to 42 mirror the insert binder, but there is no nullif here, so an id of 0
        // is bound as 0 and the WHERE clause matches only a row whose key really is 0.
        stmt.bindLong(1, value.getPrimary_id());
        // Null strings are bound as SQL NULL, which clears that column in the stored row rather
        // than keeping its old value.
        if (value.getPt() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPt());
        }
        if (value.getPv() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPv());
        }
        if (value.getUtl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUtl());
        }
        if (value.getUtn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUtn());
        }
        if (value.getCur() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCur());
        }
        if (value.getCti() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCti());
        }
        if (value.getRl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRl());
        }
        if (value.getRpv() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRpv());
        }
        if (value.getRef() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRef());
        }
        if (value.getSrcid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSrcid());
        }
        if (value.getTe() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTe());
        }
        if (value.getTec() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTec());
        }
        if (value.getTea() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTea());
        }
        if (value.getTel() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTel());
        }
        if (value.getTev() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTev());
        }
        if (value.getShare_to() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getShare_to());
        }
        if (value.getMer_id() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMer_id());
        }
        if (value.getMer_name() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMer_name());
        }
        if (value.getReq_id() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getReq_id());
        }
        if (value.getStore_id() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStore_id());
        }
        if (value.getStore_name() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStore_name());
        }
        if (value.getCate_id() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCate_id());
        }
        if (value.getCate_name() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCate_name());
        }
        if (value.getBrand_id() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getBrand_id());
        }
        if (value.getBrand_name() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getBrand_name());
        }
        if (value.getList_id() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getList_id());
        }
        if (value.getList_name() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getList_name());
        }
        if (value.getItem_id() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getItem_id());
        }
        if (value.getItem_name() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getItem_name());
        }
        if (value.getItem_on() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getItem_on());
        }
        if (value.getItem_price() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getItem_price());
        }
        if (value.getOd_id() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getOd_id());
        }
        if (value.getOd_status() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getOd_status());
        }
        if (value.getOd_amount() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getOd_amount());
        }
        if (value.getU_uid() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getU_uid());
        }
        if (value.getS_kw() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getS_kw());
        }
        if (value.getS_cid() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getS_cid());
        }
        if (value.getS_cn() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getS_cn());
        }
        if (value.getS_rs() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getS_rs());
        }
        if (value.getS_rc() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getS_rc());
        }
        // The retry counter is written back from the object; this is the value the purge statement
        // later compares against 3.
        stmt.bindLong(42, value.getFail_times());
        // The 43rd placeholder is the WHERE key and takes the same id as position 1, so the SET
        // rewrites the key with its own value and an update can never move a row to a different
        // id.
        stmt.bindLong(43, value.getPrimary_id());
      }
    };
    this.__preparedStmtOfDeleteIfFailTimesOver = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Uses >= so the threshold is inclusive: a row with fail_times 2 stays, rows with 3 or 5
        // are removed.
        final String _query = "DELETE FROM ule_analytics_log_table WHERE fail_times>=3";
        return _query;
      }
    };
  }

  /**
   * assertNotSuspendingTransaction throws if the current thread is inside a Room suspending
   * transaction, where this blocking call is not allowed. The explicit transaction makes the whole
   * batch all or nothing: if the second of three logs aborts, setTransactionSuccessful is skipped
   * and endTransaction rolls back the first one too.
   */
  @Override
  public void insert(AnalyticsLog... val) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the INSERT once per element, in array order; an empty array runs nothing
      // and the empty transaction simply commits.
      __insertionAdapterOfAnalyticsLog.insert(val);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing batch insert as the array form, driven by list order instead.
   */
  @Override
  public void insert(List<AnalyticsLog> val) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAnalyticsLog.insert(val);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows SQLite reported as deleted, summed over the list by handleMultiple.
   * For example, a list of three logs where one row was already gone returns 2, and an empty list
   * returns 0.
   */
  @Override
  public int delete(List<AnalyticsLog> bean) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // If any delete throws, the return below is never reached, the transaction is not marked
      // successful, and deletes already run in this batch are rolled back.
      _total +=__deletionAdapterOfAnalyticsLog.handleMultiple(bean);
      __db.setTransactionSuccessful();
      // The return value is computed before the finally block runs, so the count is for a
      // committed transaction only when no exception occurred.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the full-row UPDATE to each object in one transaction; the affected-row count from
   * handleMultiple is discarded, so an object whose id matches no row is skipped without any
   * signal to the caller.
   */
  @Override
  public void update(AnalyticsLog... bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure on any element rolls back the updates of the earlier elements as well, because
      // setTransactionSuccessful is skipped.
      __updateAdapterOfAnalyticsLog.handleMultiple(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the batch update, with the same discarded row count and rollback on failure.
   */
  @Override
  public void update(List<AnalyticsLog> bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAnalyticsLog.handleMultiple(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Purges every row whose fail_times is 3 or more in a single statement, returning nothing, so
   * callers cannot tell how many rows were removed.
   */
  @Override
  public void deleteIfFailTimesOver() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction opens and handed back in the finally
    // block after endTransaction, so it is released even when the DELETE throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIfFailTimesOver.acquire();
    __db.beginTransaction();
    try {
      // Runs the prepared DELETE; a table with no qualifying rows is not an error and simply
      // deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release must follow every acquire; skipping it would keep the shared statement marked as
      // in use.
      __preparedStmtOfDeleteIfFailTimesOver.release(_stmt);
    }
  }

  /**
   * Reads up to 100 rows with no ORDER BY, so the SQL itself does not fix which rows or in what
   * order they come back; callers that want every row must delete or change the rows they have
   * handled before asking again.
   */
  @Override
  public List<AnalyticsLog> queryAllAnalyticsLogs() {
    final String _sql = "SELECT * FROM ule_analytics_log_table limit 100";
    // The query has no placeholders, so it is acquired with an argument count of 0 and nothing is
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs the SELECT outside any transaction; false means the cursor is not copied,
    // and null means no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once by name before the loop, and getColumnIndexOrThrow
      // throws if the table lacks that column, so a schema change fails here instead of reading
      // the wrong column.
      final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_id");
      final int _cursorIndexOfPt = CursorUtil.getColumnIndexOrThrow(_cursor, "pt");
      final int _cursorIndexOfPv = CursorUtil.getColumnIndexOrThrow(_cursor, "pv");
      final int _cursorIndexOfUtl = CursorUtil.getColumnIndexOrThrow(_cursor, "utl");
      final int _cursorIndexOfUtn = CursorUtil.getColumnIndexOrThrow(_cursor, "utn");
      final int _cursorIndexOfCur = CursorUtil.getColumnIndexOrThrow(_cursor, "cur");
      final int _cursorIndexOfCti = CursorUtil.getColumnIndexOrThrow(_cursor, "cti");
      final int _cursorIndexOfRl = CursorUtil.getColumnIndexOrThrow(_cursor, "rl");
      final int _cursorIndexOfRpv = CursorUtil.getColumnIndexOrThrow(_cursor, "rpv");
      final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, "ref");
      final int _cursorIndexOfSrcid = CursorUtil.getColumnIndexOrThrow(_cursor, "srcid");
      final int _cursorIndexOfTe = CursorUtil.getColumnIndexOrThrow(_cursor, "te");
      final int _cursorIndexOfTec = CursorUtil.getColumnIndexOrThrow(_cursor, "tec");
      final int _cursorIndexOfTea = CursorUtil.getColumnIndexOrThrow(_cursor, "tea");
      final int _cursorIndexOfTel = CursorUtil.getColumnIndexOrThrow(_cursor, "tel");
      final int _cursorIndexOfTev = CursorUtil.getColumnIndexOrThrow(_cursor, "tev");
      final int _cursorIndexOfShareTo = CursorUtil.getColumnIndexOrThrow(_cursor, "share_to");
      final int _cursorIndexOfMerId = CursorUtil.getColumnIndexOrThrow(_cursor, "mer_id");
      final int _cursorIndexOfMerName = CursorUtil.getColumnIndexOrThrow(_cursor, "mer_name");
      final int _cursorIndexOfReqId = CursorUtil.getColumnIndexOrThrow(_cursor, "req_id");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "store_id");
      final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "store_name");
      final int _cursorIndexOfCateId = CursorUtil.getColumnIndexOrThrow(_cursor, "cate_id");
      final int _cursorIndexOfCateName = CursorUtil.getColumnIndexOrThrow(_cursor, "cate_name");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_id");
      final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_name");
      final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
      final int _cursorIndexOfListName = CursorUtil.getColumnIndexOrThrow(_cursor, "list_name");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
      final int _cursorIndexOfItemOn = CursorUtil.getColumnIndexOrThrow(_cursor, "item_on");
      final int _cursorIndexOfItemPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "item_price");
      final int _cursorIndexOfOdId = CursorUtil.getColumnIndexOrThrow(_cursor, "od_id");
      final int _cursorIndexOfOdStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "od_status");
      final int _cursorIndexOfOdAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "od_amount");
      final int _cursorIndexOfUUid = CursorUtil.getColumnIndexOrThrow(_cursor, "u_uid");
      final int _cursorIndexOfSKw = CursorUtil.getColumnIndexOrThrow(_cursor, "s_kw");
      final int _cursorIndexOfSCid = CursorUtil.getColumnIndexOrThrow(_cursor, "s_cid");
      final int _cursorIndexOfSCn = CursorUtil.getColumnIndexOrThrow(_cursor, "s_cn");
      final int _cursorIndexOfSRs = CursorUtil.getColumnIndexOrThrow(_cursor, "s_rs");
      final int _cursorIndexOfSRc = CursorUtil.getColumnIndexOrThrow(_cursor, "s_rc");
      final int _cursorIndexOfFailTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "fail_times");
      // The list is sized from the cursor's row count, at most 100 because of the LIMIT; an empty
      // table gives an empty list, never null.
      final List<AnalyticsLog> _result = new ArrayList<AnalyticsLog>(_cursor.getCount());
      // Each step of the loop builds one fresh AnalyticsLog and fills all 42 fields through their
      // setters before adding it, so no object is shared between rows.
      while(_cursor.moveToNext()) {
        final AnalyticsLog _item;
        _item = new AnalyticsLog();
        final int _tmpPrimary_id;
        // The key is read with getInt even though the insert and update binders write it with
        // bindLong.
        _tmpPrimary_id = _cursor.getInt(_cursorIndexOfPrimaryId);
        _item.setPrimary_id(_tmpPrimary_id);
        final String _tmpPt;
        // Every text column is read with getString, so what each field holds for a stored NULL
        // depends on that cursor call rather than on any check here.
        _tmpPt = _cursor.getString(_cursorIndexOfPt);
        _item.setPt(_tmpPt);
        final String _tmpPv;
        _tmpPv = _cursor.getString(_cursorIndexOfPv);
        _item.setPv(_tmpPv);
        final String _tmpUtl;
        _tmpUtl = _cursor.getString(_cursorIndexOfUtl);
        _item.setUtl(_tmpUtl);
        final String _tmpUtn;
        _tmpUtn = _cursor.getString(_cursorIndexOfUtn);
        _item.setUtn(_tmpUtn);
        final String _tmpCur;
        _tmpCur = _cursor.getString(_cursorIndexOfCur);
        _item.setCur(_tmpCur);
        final String _tmpCti;
        _tmpCti = _cursor.getString(_cursorIndexOfCti);
        _item.setCti(_tmpCti);
        final String _tmpRl;
        _tmpRl = _cursor.getString(_cursorIndexOfRl);
        _item.setRl(_tmpRl);
        final String _tmpRpv;
        _tmpRpv = _cursor.getString(_cursorIndexOfRpv);
        _item.setRpv(_tmpRpv);
        final String _tmpRef;
        _tmpRef = _cursor.getString(_cursorIndexOfRef);
        _item.setRef(_tmpRef);
        final String _tmpSrcid;
        _tmpSrcid = _cursor.getString(_cursorIndexOfSrcid);
        _item.setSrcid(_tmpSrcid);
        final String _tmpTe;
        _tmpTe = _cursor.getString(_cursorIndexOfTe);
        _item.setTe(_tmpTe);
        final String _tmpTec;
        _tmpTec = _cursor.getString(_cursorIndexOfTec);
        _item.setTec(_tmpTec);
        final String _tmpTea;
        _tmpTea = _cursor.getString(_cursorIndexOfTea);
        _item.setTea(_tmpTea);
        final String _tmpTel;
        _tmpTel = _cursor.getString(_cursorIndexOfTel);
        _item.setTel(_tmpTel);
        final String _tmpTev;
        _tmpTev = _cursor.getString(_cursorIndexOfTev);
        _item.setTev(_tmpTev);
        final String _tmpShare_to;
        _tmpShare_to = _cursor.getString(_cursorIndexOfShareTo);
        _item.setShare_to(_tmpShare_to);
        final String _tmpMer_id;
        _tmpMer_id = _cursor.getString(_cursorIndexOfMerId);
        _item.setMer_id(_tmpMer_id);
        final String _tmpMer_name;
        _tmpMer_name = _cursor.getString(_cursorIndexOfMerName);
        _item.setMer_name(_tmpMer_name);
        final String _tmpReq_id;
        _tmpReq_id = _cursor.getString(_cursorIndexOfReqId);
        _item.setReq_id(_tmpReq_id);
        final String _tmpStore_id;
        _tmpStore_id = _cursor.getString(_cursorIndexOfStoreId);
        _item.setStore_id(_tmpStore_id);
        final String _tmpStore_name;
        _tmpStore_name = _cursor.getString(_cursorIndexOfStoreName);
        _item.setStore_name(_tmpStore_name);
        final String _tmpCate_id;
        _tmpCate_id = _cursor.getString(_cursorIndexOfCateId);
        _item.setCate_id(_tmpCate_id);
        final String _tmpCate_name;
        _tmpCate_name = _cursor.getString(_cursorIndexOfCateName);
        _item.setCate_name(_tmpCate_name);
        final String _tmpBrand_id;
        _tmpBrand_id = _cursor.getString(_cursorIndexOfBrandId);
        _item.setBrand_id(_tmpBrand_id);
        final String _tmpBrand_name;
        _tmpBrand_name = _cursor.getString(_cursorIndexOfBrandName);
        _item.setBrand_name(_tmpBrand_name);
        final String _tmpList_id;
        _tmpList_id = _cursor.getString(_cursorIndexOfListId);
        _item.setList_id(_tmpList_id);
        final String _tmpList_name;
        _tmpList_name = _cursor.getString(_cursorIndexOfListName);
        _item.setList_name(_tmpList_name);
        final String _tmpItem_id;
        _tmpItem_id = _cursor.getString(_cursorIndexOfItemId);
        _item.setItem_id(_tmpItem_id);
        final String _tmpItem_name;
        _tmpItem_name = _cursor.getString(_cursorIndexOfItemName);
        _item.setItem_name(_tmpItem_name);
        final String _tmpItem_on;
        _tmpItem_on = _cursor.getString(_cursorIndexOfItemOn);
        _item.setItem_on(_tmpItem_on);
        final String _tmpItem_price;
        _tmpItem_price = _cursor.getString(_cursorIndexOfItemPrice);
        _item.setItem_price(_tmpItem_price);
        final String _tmpOd_id;
        _tmpOd_id = _cursor.getString(_cursorIndexOfOdId);
        _item.setOd_id(_tmpOd_id);
        final String _tmpOd_status;
        _tmpOd_status = _cursor.getString(_cursorIndexOfOdStatus);
        _item.setOd_status(_tmpOd_status);
        final String _tmpOd_amount;
        _tmpOd_amount = _cursor.getString(_cursorIndexOfOdAmount);
        _item.setOd_amount(_tmpOd_amount);
        final String _tmpU_uid;
        _tmpU_uid = _cursor.getString(_cursorIndexOfUUid);
        _item.setU_uid(_tmpU_uid);
        final String _tmpS_kw;
        _tmpS_kw = _cursor.getString(_cursorIndexOfSKw);
        _item.setS_kw(_tmpS_kw);
        final String _tmpS_cid;
        _tmpS_cid = _cursor.getString(_cursorIndexOfSCid);
        _item.setS_cid(_tmpS_cid);
        final String _tmpS_cn;
        _tmpS_cn = _cursor.getString(_cursorIndexOfSCn);
        _item.setS_cn(_tmpS_cn);
        final String _tmpS_rs;
        _tmpS_rs = _cursor.getString(_cursorIndexOfSRs);
        _item.setS_rs(_tmpS_rs);
        final String _tmpS_rc;
        _tmpS_rc = _cursor.getString(_cursorIndexOfSRc);
        _item.setS_rc(_tmpS_rc);
        final int _tmpFail_times;
        // fail_times is read as an int, the same counter the purge statement compares with 3.
        _tmpFail_times = _cursor.getInt(_cursorIndexOfFailTimes);
        _item.setFail_times(_tmpFail_times);
        _result.add(_item);
      }
      // Rows are returned in cursor order, which is the order SQLite produced for the unordered
      // SELECT.
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement in finally frees both even if a column
      // lookup or getter throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AnalyticsLog queryAnalyticsLogsByPV(String pv) {
    // SQLite column names are case-insensitive, so PV here matches the pv column. A null argument
    // is bound as NULL, and since PV = NULL is never true in SQL, calling with null always yields
    // a null result.
    final String _sql = "SELECT * FROM ule_analytics_log_table WHERE PV = ?";
    // One placeholder, so the acquired query is sized for one argument, which is bound at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pv == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pv);
    }
    __db.assertNotSuspendingTransaction();
    // Runs outside a transaction with an uncopied cursor and no cancellation signal, the same way
    // as queryAllAnalyticsLogs.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based index lookup as the list query, which throws at once if any expected
      // column is missing.
      final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_id");
      final int _cursorIndexOfPt = CursorUtil.getColumnIndexOrThrow(_cursor, "pt");
      final int _cursorIndexOfPv = CursorUtil.getColumnIndexOrThrow(_cursor, "pv");
      final int _cursorIndexOfUtl = CursorUtil.getColumnIndexOrThrow(_cursor, "utl");
      final int _cursorIndexOfUtn = CursorUtil.getColumnIndexOrThrow(_cursor, "utn");
      final int _cursorIndexOfCur = CursorUtil.getColumnIndexOrThrow(_cursor, "cur");
      final int _cursorIndexOfCti = CursorUtil.getColumnIndexOrThrow(_cursor, "cti");
      final int _cursorIndexOfRl = CursorUtil.getColumnIndexOrThrow(_cursor, "rl");
      final int _cursorIndexOfRpv = CursorUtil.getColumnIndexOrThrow(_cursor, "rpv");
      final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, "ref");
      final int _cursorIndexOfSrcid = CursorUtil.getColumnIndexOrThrow(_cursor, "srcid");
      final int _cursorIndexOfTe = CursorUtil.getColumnIndexOrThrow(_cursor, "te");
      final int _cursorIndexOfTec = CursorUtil.getColumnIndexOrThrow(_cursor, "tec");
      final int _cursorIndexOfTea = CursorUtil.getColumnIndexOrThrow(_cursor, "tea");
      final int _cursorIndexOfTel = CursorUtil.getColumnIndexOrThrow(_cursor, "tel");
      final int _cursorIndexOfTev = CursorUtil.getColumnIndexOrThrow(_cursor, "tev");
      final int _cursorIndexOfShareTo = CursorUtil.getColumnIndexOrThrow(_cursor, "share_to");
      final int _cursorIndexOfMerId = CursorUtil.getColumnIndexOrThrow(_cursor, "mer_id");
      final int _cursorIndexOfMerName = CursorUtil.getColumnIndexOrThrow(_cursor, "mer_name");
      final int _cursorIndexOfReqId = CursorUtil.getColumnIndexOrThrow(_cursor, "req_id");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "store_id");
      final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "store_name");
      final int _cursorIndexOfCateId = CursorUtil.getColumnIndexOrThrow(_cursor, "cate_id");
      final int _cursorIndexOfCateName = CursorUtil.getColumnIndexOrThrow(_cursor, "cate_name");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_id");
      final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brand_name");
      final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "list_id");
      final int _cursorIndexOfListName = CursorUtil.getColumnIndexOrThrow(_cursor, "list_name");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
      final int _cursorIndexOfItemOn = CursorUtil.getColumnIndexOrThrow(_cursor, "item_on");
      final int _cursorIndexOfItemPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "item_price");
      final int _cursorIndexOfOdId = CursorUtil.getColumnIndexOrThrow(_cursor, "od_id");
      final int _cursorIndexOfOdStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "od_status");
      final int _cursorIndexOfOdAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "od_amount");
      final int _cursorIndexOfUUid = CursorUtil.getColumnIndexOrThrow(_cursor, "u_uid");
      final int _cursorIndexOfSKw = CursorUtil.getColumnIndexOrThrow(_cursor, "s_kw");
      final int _cursorIndexOfSCid = CursorUtil.getColumnIndexOrThrow(_cursor, "s_cid");
      final int _cursorIndexOfSCn = CursorUtil.getColumnIndexOrThrow(_cursor, "s_cn");
      final int _cursorIndexOfSRs = CursorUtil.getColumnIndexOrThrow(_cursor, "s_rs");
      final int _cursorIndexOfSRc = CursorUtil.getColumnIndexOrThrow(_cursor, "s_rc");
      final int _cursorIndexOfFailTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "fail_times");
      final AnalyticsLog _result;
      // Only the first matching row is used; if several rows share this pv, the others are
      // ignored, and with no ORDER BY the SQL does not fix which one comes first.
      if(_cursor.moveToFirst()) {
        _result = new AnalyticsLog();
        final int _tmpPrimary_id;
        // Same field-by-field copy as in the list query, written into the single result object
        // instead of a list element.
        _tmpPrimary_id = _cursor.getInt(_cursorIndexOfPrimaryId);
        _result.setPrimary_id(_tmpPrimary_id);
        final String _tmpPt;
        _tmpPt = _cursor.getString(_cursorIndexOfPt);
        _result.setPt(_tmpPt);
        final String _tmpPv;
        _tmpPv = _cursor.getString(_cursorIndexOfPv);
        _result.setPv(_tmpPv);
        final String _tmpUtl;
        _tmpUtl = _cursor.getString(_cursorIndexOfUtl);
        _result.setUtl(_tmpUtl);
        final String _tmpUtn;
        _tmpUtn = _cursor.getString(_cursorIndexOfUtn);
        _result.setUtn(_tmpUtn);
        final String _tmpCur;
        _tmpCur = _cursor.getString(_cursorIndexOfCur);
        _result.setCur(_tmpCur);
        final String _tmpCti;
        _tmpCti = _cursor.getString(_cursorIndexOfCti);
        _result.setCti(_tmpCti);
        final String _tmpRl;
        _tmpRl = _cursor.getString(_cursorIndexOfRl);
        _result.setRl(_tmpRl);
        final String _tmpRpv;
        _tmpRpv = _cursor.getString(_cursorIndexOfRpv);
        _result.setRpv(_tmpRpv);
        final String _tmpRef;
        _tmpRef = _cursor.getString(_cursorIndexOfRef);
        _result.setRef(_tmpRef);
        final String _tmpSrcid;
        _tmpSrcid = _cursor.getString(_cursorIndexOfSrcid);
        _result.setSrcid(_tmpSrcid);
        final String _tmpTe;
        _tmpTe = _cursor.getString(_cursorIndexOfTe);
        _result.setTe(_tmpTe);
        final String _tmpTec;
        _tmpTec = _cursor.getString(_cursorIndexOfTec);
        _result.setTec(_tmpTec);
        final String _tmpTea;
        _tmpTea = _cursor.getString(_cursorIndexOfTea);
        _result.setTea(_tmpTea);
        final String _tmpTel;
        _tmpTel = _cursor.getString(_cursorIndexOfTel);
        _result.setTel(_tmpTel);
        final String _tmpTev;
        _tmpTev = _cursor.getString(_cursorIndexOfTev);
        _result.setTev(_tmpTev);
        final String _tmpShare_to;
        _tmpShare_to = _cursor.getString(_cursorIndexOfShareTo);
        _result.setShare_to(_tmpShare_to);
        final String _tmpMer_id;
        _tmpMer_id = _cursor.getString(_cursorIndexOfMerId);
        _result.setMer_id(_tmpMer_id);
        final String _tmpMer_name;
        _tmpMer_name = _cursor.getString(_cursorIndexOfMerName);
        _result.setMer_name(_tmpMer_name);
        final String _tmpReq_id;
        _tmpReq_id = _cursor.getString(_cursorIndexOfReqId);
        _result.setReq_id(_tmpReq_id);
        final String _tmpStore_id;
        _tmpStore_id = _cursor.getString(_cursorIndexOfStoreId);
        _result.setStore_id(_tmpStore_id);
        final String _tmpStore_name;
        _tmpStore_name = _cursor.getString(_cursorIndexOfStoreName);
        _result.setStore_name(_tmpStore_name);
        final String _tmpCate_id;
        _tmpCate_id = _cursor.getString(_cursorIndexOfCateId);
        _result.setCate_id(_tmpCate_id);
        final String _tmpCate_name;
        _tmpCate_name = _cursor.getString(_cursorIndexOfCateName);
        _result.setCate_name(_tmpCate_name);
        final String _tmpBrand_id;
        _tmpBrand_id = _cursor.getString(_cursorIndexOfBrandId);
        _result.setBrand_id(_tmpBrand_id);
        final String _tmpBrand_name;
        _tmpBrand_name = _cursor.getString(_cursorIndexOfBrandName);
        _result.setBrand_name(_tmpBrand_name);
        final String _tmpList_id;
        _tmpList_id = _cursor.getString(_cursorIndexOfListId);
        _result.setList_id(_tmpList_id);
        final String _tmpList_name;
        _tmpList_name = _cursor.getString(_cursorIndexOfListName);
        _result.setList_name(_tmpList_name);
        final String _tmpItem_id;
        _tmpItem_id = _cursor.getString(_cursorIndexOfItemId);
        _result.setItem_id(_tmpItem_id);
        final String _tmpItem_name;
        _tmpItem_name = _cursor.getString(_cursorIndexOfItemName);
        _result.setItem_name(_tmpItem_name);
        final String _tmpItem_on;
        _tmpItem_on = _cursor.getString(_cursorIndexOfItemOn);
        _result.setItem_on(_tmpItem_on);
        final String _tmpItem_price;
        _tmpItem_price = _cursor.getString(_cursorIndexOfItemPrice);
        _result.setItem_price(_tmpItem_price);
        final String _tmpOd_id;
        _tmpOd_id = _cursor.getString(_cursorIndexOfOdId);
        _result.setOd_id(_tmpOd_id);
        final String _tmpOd_status;
        _tmpOd_status = _cursor.getString(_cursorIndexOfOdStatus);
        _result.setOd_status(_tmpOd_status);
        final String _tmpOd_amount;
        _tmpOd_amount = _cursor.getString(_cursorIndexOfOdAmount);
        _result.setOd_amount(_tmpOd_amount);
        final String _tmpU_uid;
        _tmpU_uid = _cursor.getString(_cursorIndexOfUUid);
        _result.setU_uid(_tmpU_uid);
        final String _tmpS_kw;
        _tmpS_kw = _cursor.getString(_cursorIndexOfSKw);
        _result.setS_kw(_tmpS_kw);
        final String _tmpS_cid;
        _tmpS_cid = _cursor.getString(_cursorIndexOfSCid);
        _result.setS_cid(_tmpS_cid);
        final String _tmpS_cn;
        _tmpS_cn = _cursor.getString(_cursorIndexOfSCn);
        _result.setS_cn(_tmpS_cn);
        final String _tmpS_rs;
        _tmpS_rs = _cursor.getString(_cursorIndexOfSRs);
        _result.setS_rs(_tmpS_rs);
        final String _tmpS_rc;
        _tmpS_rc = _cursor.getString(_cursorIndexOfSRc);
        _result.setS_rc(_tmpS_rc);
        final int _tmpFail_times;
        _tmpFail_times = _cursor.getInt(_cursorIndexOfFailTimes);
        _result.setFail_times(_tmpFail_times);
      } else {
        // No matching row gives null rather than an empty object, so callers must check the result
        // before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the statement released on every path, including when the method
      // returns null.
      _statement.release();
    }
  }
}
