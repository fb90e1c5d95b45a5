/*
 * Implements AnalyticsCommonDao on top of a RoomDatabase. The constructor builds one insertion
 * adapter and one update adapter, each pairing a fixed SQL string with a bind method that maps
 * getters to numbered placeholders. insert and update run those adapters inside a transaction,
 * while queryAnalyticsCommon reads at most one row through a pooled statement and a cursor. The t
 * field has no column, so it is neither bound nor read, and all three methods run synchronously on
 * the calling thread.
 */
package com.norvavel.ule.analytics.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AnalyticsCommonDao_Impl implements AnalyticsCommonDao {
  /**
   * Every statement in this class runs against this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AnalyticsCommon> __insertionAdapterOfAnalyticsCommon;

  private final EntityDeletionOrUpdateAdapter<AnalyticsCommon> __updateAdapterOfAnalyticsCommon;

  public AnalyticsCommonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnalyticsCommon = new EntityInsertionAdapter<AnalyticsCommon>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate primary_id, fail the statement
        // with an exception instead of replacing the row. nullif(?, 0) turns an id of 0 into NULL
        // so SQLite assigns a fresh key, while an id of 5 stays 5. The order of the column list
        // fixes the placeholder numbers used in bind.
        return "INSERT OR ABORT INTO `ule_analytics_common_table` (`primary_id`,`ap`,`mpb`,`mpm`,`osv`,`ost`,`apn`,`apv`,`lon`,`lat`,`sr`,`tz`,`v`,`uv`,`uvo`,`xd_s_code`,`xd_a_code`,`xd_c_code`,`xd_p_code`,`xd_orgtype`,`xd_orgcode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnalyticsCommon value) {
        // Placeholder 1 is primary_id, and 2 to 21 follow the column list in order, so adding or
        // moving a column means renumbering every bind after it.
        stmt.bindLong(1, value.getPrimary_id());
        // A null property has to go through bindNull because bindString rejects null. An empty
        // string is bound as empty text, not as NULL.
        if (value.getAp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAp());
        }
        if (value.getMpb() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMpb());
        }
        if (value.getMpm() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMpm());
        }
        if (value.getOsv() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOsv());
        }
        if (value.getOst() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOst());
        }
        if (value.getApn() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getApn());
        }
        if (value.getApv() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getApv());
        }
        if (value.getLon() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLon());
        }
        if (value.getLat() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLat());
        }
        if (value.getSr() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSr());
        }
        if (value.getTz() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTz());
        }
        if (value.getV() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getV());
        }
        if (value.getUv() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUv());
        }
        if (value.getUvo() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUvo());
        }
        if (value.getXd_s_code() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getXd_s_code());
        }
        if (value.getXd_a_code() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getXd_a_code());
        }
        if (value.getXd_c_code() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getXd_c_code());
        }
        if (value.getXd_p_code() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getXd_p_code());
        }
        if (value.getXd_orgtype() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getXd_orgtype());
        }
        if (value.getXd_orgcode() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getXd_orgcode());
        }
      }
    };
    // This adapter runs on the same database, and its bind must fill 22 placeholders, one more
    // than the insertion adapter.
    this.__updateAdapterOfAnalyticsCommon = new EntityDeletionOrUpdateAdapter<AnalyticsCommon>(__db) {
      @Override
      public String createQuery() {
        // Sets all 21 columns from the object, primary_id included, and matches the row by
        // primary_id in the WHERE clause. An object whose id matches no row changes nothing and
        // raises no error.
        return "UPDATE OR ABORT `ule_analytics_common_table` SET `primary_id` = ?,`ap` = ?,`mpb` = ?,`mpm` = ?,`osv` = ?,`ost` = ?,`apn` = ?,`apv` = ?,`lon` = ?,`lat` = ?,`sr` = ?,`tz` = ?,`v` = ?,`uv` = ?,`uvo` = ?,`xd_s_code` = ?,`xd_a_code` = ?,`xd_c_code` = ?,`xd_p_code` = ?,`xd_orgtype` = ?,`xd_orgcode` = ? WHERE `primary_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnalyticsCommon value) {
        // SET primary_id receives the object's own id, so the key is rewritten to the value it
        // already has.
        stmt.bindLong(1, value.getPrimary_id());
        if (value.getAp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAp());
        }
        if (value.getMpb() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMpb());
        }
        if (value.getMpm() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMpm());
        }
        if (value.getOsv() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOsv());
        }
        if (value.getOst() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOst());
        }
        if (value.getApn() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getApn());
        }
        if (value.getApv() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getApv());
        }
        if (value.getLon() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLon());
        }
        if (value.getLat() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLat());
        }
        if (value.getSr() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSr());
        }
        if (value.getTz() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTz());
        }
        if (value.getV() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getV());
        }
        if (value.getUv() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUv());
        }
        if (value.getUvo() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUvo());
        }
        if (value.getXd_s_code() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getXd_s_code());
        }
        if (value.getXd_a_code() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getXd_a_code());
        }
        if (value.getXd_c_code() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getXd_c_code());
        }
        if (value.getXd_p_code() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getXd_p_code());
        }
        if (value.getXd_orgtype() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getXd_orgtype());
        }
        if (value.getXd_orgcode() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getXd_orgcode());
        }
        // Placeholder 22 is the WHERE key. An object still holding id 0 matches no row, because
        // the insert above never stores 0 as a key.
        stmt.bindLong(22, value.getPrimary_id());
      }
    };
  }

  @Override
  public void insert(AnalyticsCommon analyticsCommon) {
    // Room's guard against running this blocking method inside a suspending transaction, where it
    // throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back. The exception then propagates to the caller.
    try {
      __insertionAdapterOfAnalyticsCommon.insert(analyticsCommon);
      // Marks the work for commit, and endTransaction then applies it.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(AnalyticsCommon analyticsCommon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object and runs the update statement. As with insert, the change is
      // committed only if this returns normally.
      __updateAdapterOfAnalyticsCommon.handle(analyticsCommon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AnalyticsCommon queryAnalyticsCommon() {
    // Reads the first row in whatever order SQLite returns it. With no ORDER BY, LIMIT 1 picks no
    // particular row when several exist.
    final String _sql = "SELECT * FROM ule_analytics_common_table LIMIT 1";
    // Takes a statement with 0 bind arguments from Room's shared pool. It must go back through
    // release in the finally block, or the pooled instance is not reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as it is rather than a copy, and null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name, so the method works whatever the table's column order, and
      // it throws IllegalArgumentException if a column is missing.
      final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_id");
      final int _cursorIndexOfAp = CursorUtil.getColumnIndexOrThrow(_cursor, "ap");
      final int _cursorIndexOfMpb = CursorUtil.getColumnIndexOrThrow(_cursor, "mpb");
      final int _cursorIndexOfMpm = CursorUtil.getColumnIndexOrThrow(_cursor, "mpm");
      final int _cursorIndexOfOsv = CursorUtil.getColumnIndexOrThrow(_cursor, "osv");
      final int _cursorIndexOfOst = CursorUtil.getColumnIndexOrThrow(_cursor, "ost");
      final int _cursorIndexOfApn = CursorUtil.getColumnIndexOrThrow(_cursor, "apn");
      final int _cursorIndexOfApv = CursorUtil.getColumnIndexOrThrow(_cursor, "apv");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfSr = CursorUtil.getColumnIndexOrThrow(_cursor, "sr");
      final int _cursorIndexOfTz = CursorUtil.getColumnIndexOrThrow(_cursor, "tz");
      final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
      final int _cursorIndexOfUv = CursorUtil.getColumnIndexOrThrow(_cursor, "uv");
      final int _cursorIndexOfUvo = CursorUtil.getColumnIndexOrThrow(_cursor, "uvo");
      final int _cursorIndexOfXdSCode = CursorUtil.getColumnIndexOrThrow(_cursor, "xd_s_code");
      final int _cursorIndexOfXdACode = CursorUtil.getColumnIndexOrThrow(_cursor, "xd_a_code");
      final int _cursorIndexOfXdCCode = CursorUtil.getColumnIndexOrThrow(_cursor, "xd_c_code");
      final int _cursorIndexOfXdPCode = CursorUtil.getColumnIndexOrThrow(_cursor, "xd_p_code");
      final int _cursorIndexOfXdOrgtype = CursorUtil.getColumnIndexOrThrow(_cursor, "xd_orgtype");
      final int _cursorIndexOfXdOrgcode = CursorUtil.getColumnIndexOrThrow(_cursor, "xd_orgcode");
      final AnalyticsCommon _result;
      // moveToFirst is false on an empty table, and the method then returns null rather than an
      // empty object, so callers must check for null.
      if(_cursor.moveToFirst()) {
        // Starts from the no-arg constructor, so t stays null. Every other field is then
        // overwritten from its column, including ost and v, whose defaults are lost if the column
        // is NULL.
        _result = new AnalyticsCommon();
        final int _tmpPrimary_id;
        _tmpPrimary_id = _cursor.getInt(_cursorIndexOfPrimaryId);
        _result.setPrimary_id(_tmpPrimary_id);
        final String _tmpAp;
        // getString returns null for a NULL column, matching the bindNull path on write.
        _tmpAp = _cursor.getString(_cursorIndexOfAp);
        _result.setAp(_tmpAp);
        final String _tmpMpb;
        _tmpMpb = _cursor.getString(_cursorIndexOfMpb);
        _result.setMpb(_tmpMpb);
        final String _tmpMpm;
        _tmpMpm = _cursor.getString(_cursorIndexOfMpm);
        _result.setMpm(_tmpMpm);
        final String _tmpOsv;
        _tmpOsv = _cursor.getString(_cursorIndexOfOsv);
        _result.setOsv(_tmpOsv);
        final String _tmpOst;
        _tmpOst = _cursor.getString(_cursorIndexOfOst);
        _result.setOst(_tmpOst);
        final String _tmpApn;
        _tmpApn = _cursor.getString(_cursorIndexOfApn);
        _result.setApn(_tmpApn);
        final String _tmpApv;
        _tmpApv = _cursor.getString(_cursorIndexOfApv);
        _result.setApv(_tmpApv);
        final String _tmpLon;
        _tmpLon = _cursor.getString(_cursorIndexOfLon);
        _result.setLon(_tmpLon);
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        _result.setLat(_tmpLat);
        final String _tmpSr;
        _tmpSr = _cursor.getString(_cursorIndexOfSr);
        _result.setSr(_tmpSr);
        final String _tmpTz;
        _tmpTz = _cursor.getString(_cursorIndexOfTz);
        _result.setTz(_tmpTz);
        final String _tmpV;
        _tmpV = _cursor.getString(_cursorIndexOfV);
        _result.setV(_tmpV);
        final String _tmpUv;
        _tmpUv = _cursor.getString(_cursorIndexOfUv);
        _result.setUv(_tmpUv);
        final String _tmpUvo;
        _tmpUvo = _cursor.getString(_cursorIndexOfUvo);
        _result.setUvo(_tmpUvo);
        final String _tmpXd_s_code;
        _tmpXd_s_code = _cursor.getString(_cursorIndexOfXdSCode);
        _result.setXd_s_code(_tmpXd_s_code);
        final String _tmpXd_a_code;
        _tmpXd_a_code = _cursor.getString(_cursorIndexOfXdACode);
        _result.setXd_a_code(_tmpXd_a_code);
        final String _tmpXd_c_code;
        _tmpXd_c_code = _cursor.getString(_cursorIndexOfXdCCode);
        _result.setXd_c_code(_tmpXd_c_code);
        final String _tmpXd_p_code;
        _tmpXd_p_code = _cursor.getString(_cursorIndexOfXdPCode);
        _result.setXd_p_code(_tmpXd_p_code);
        final String _tmpXd_orgtype;
        _tmpXd_orgtype = _cursor.getString(_cursorIndexOfXdOrgtype);
        _result.setXd_orgtype(_tmpXd_orgtype);
        final String _tmpXd_orgcode;
        _tmpXd_orgcode = _cursor.getString(_cursorIndexOfXdOrgcode);
        _result.setXd_orgcode(_tmpXd_orgcode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
