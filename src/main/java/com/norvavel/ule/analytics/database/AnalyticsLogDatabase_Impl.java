/*
 * Opens and manages an SQLite analytics database with two tables, ule_analytics_common_table and
 * ule_analytics_log_table, through the Room library. createOpenHelper gives Room a callback that
 * creates, drops and checks both tables and passes lifecycle events on to any registered
 * callbacks. createInvalidationTracker watches the same two tables so that observers hear about
 * writes. The two DAO getters each build their DAO once per database object and share it across
 * threads. clearAllTables empties both tables in one transaction, then checkpoints the write-ahead
 * log and compacts the file.
 */
package com.norvavel.ule.analytics.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Subclass that supplies the open helper, invalidation tracker and DAO instances the
 * AnalyticsLogDatabase base class asks for. Every table and column name here must match the CREATE
 * statements, the validation maps and the tracker's table list.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AnalyticsLogDatabase_Impl extends AnalyticsLogDatabase {
  // Stays null until the first getAnalyticsLogDao call. volatile lets the unlocked read in the
  // getter see an instance that another thread assigned inside the lock.
  private volatile AnalyticsLogDao _analyticsLogDao;

  // Lazily set by getAnalyticsCommonDao, with the same volatile publication rule as
  // _analyticsLogDao.
  private volatile AnalyticsCommonDao _analyticsCommonDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1, so opening a file at another version needs a
    // migration or a destructive fallback. The first hash passed after the delegate must equal the
    // identity_hash that createAllTables stores. RoomOpenHelper compares the stored value with it
    // on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // primary_id auto-increments. The other 20 columns are nullable TEXT, which gives 21
        // columns in total and matches the validation map size. IF NOT EXISTS makes a repeated run
        // harmless.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ule_analytics_common_table` (`primary_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ap` TEXT, `mpb` TEXT, `mpm` TEXT, `osv` TEXT, `ost` TEXT, `apn` TEXT, `apv` TEXT, `lon` TEXT, `lat` TEXT, `sr` TEXT, `tz` TEXT, `v` TEXT, `uv` TEXT, `uvo` TEXT, `xd_s_code` TEXT, `xd_a_code` TEXT, `xd_c_code` TEXT, `xd_p_code` TEXT, `xd_orgtype` TEXT, `xd_orgcode` TEXT)");
        // Holds 40 nullable TEXT columns plus primary_id and fail_times. fail_times is INTEGER NOT
        // NULL with no DEFAULT, so every insert must supply a value for it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ule_analytics_log_table` (`primary_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pt` TEXT, `pv` TEXT, `utl` TEXT, `utn` TEXT, `cur` TEXT, `cti` TEXT, `rl` TEXT, `rpv` TEXT, `ref` TEXT, `srcid` TEXT, `te` TEXT, `tec` TEXT, `tea` TEXT, `tel` TEXT, `tev` TEXT, `share_to` TEXT, `mer_id` TEXT, `mer_name` TEXT, `req_id` TEXT, `store_id` TEXT, `store_name` TEXT, `cate_id` TEXT, `cate_name` TEXT, `brand_id` TEXT, `brand_name` TEXT, `list_id` TEXT, `list_name` TEXT, `item_id` TEXT, `item_name` TEXT, `item_on` TEXT, `item_price` TEXT, `od_id` TEXT, `od_status` TEXT, `od_amount` TEXT, `u_uid` TEXT, `s_kw` TEXT, `s_cid` TEXT, `s_cn` TEXT, `s_rs` TEXT, `s_rc` TEXT, `fail_times` INTEGER NOT NULL)");
        // Room's bookkeeping table holds one row. The fixed id 42 with INSERT OR REPLACE means a
        // rerun overwrites that row and never adds a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash string must stay identical to the first hash argument given to RoomOpenHelper.
        // If only one of them changes, later opens treat the schema as mismatched.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dee719b3fae5090ea6336b3a9b89f9e3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two data tables are dropped; room_master_table stays. Room runs this during a
        // destructive migration and then calls createAllTables again.
        _db.execSQL("DROP TABLE IF EXISTS `ule_analytics_common_table`");
        _db.execSQL("DROP TABLE IF EXISTS `ule_analytics_log_table`");
        // mCallbacks is null when none were registered. The indexed loop calls each callback in
        // registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a newly created file, so callbacks can insert seed rows
        // into tables that already exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The base class reaches the open connection through mDatabase, so it is stored first. The
        // invalidation tracker is then set up on that connection before any user onOpen callback
        // runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's FTS content-sync triggers before migration steps run, so those steps do not
        // fire them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: the tracker below lists no shadow tables or views, so nothing needs rebuilding
      // after migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, not-null flag, primary-key position (0 means not
        // part of the key), default value and origin. primary_id is the only not-null,
        // key-position-1 column in this table.
        final HashMap<String, TableInfo.Column> _columnsUleAnalyticsCommonTable = new HashMap<String, TableInfo.Column>(21);
        _columnsUleAnalyticsCommonTable.put("primary_id", new TableInfo.Column("primary_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsCommonTable.put("ap", new TableInfo.Column("ap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsCommonTable.put("mpb", new TableInfo.Column("mpb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsCommonTable.put("mpm", new TableInfo.Column("mpm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsCommonTable.put("osv", new TableInfo.Column("osv", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsCommonTable.put("ost", new TableInfo.Column("ost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsCommonTable.put("apn", new TableInfo.Column("apn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsCommonTable.put("apv", new TableInfo.Column("apv", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsCommonTable.put("lon", new TableInfo.Column("lon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsCommonTable.put("lat", new TableInfo.Column("lat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsCommonTable.put("sr", new TableInfo.Column("sr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsCommonTable.put("tz", new TableInfo.Column("tz", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsCommonTable.put("v", new TableInfo.Column("v", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsCommonTable.put("uv", new TableInfo.Column("uv", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsCommonTable.put("uvo", new TableInfo.Column("uvo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsCommonTable.put("xd_s_code", new TableInfo.Column("xd_s_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsCommonTable.put("xd_a_code", new TableInfo.Column("xd_a_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsCommonTable.put("xd_c_code", new TableInfo.Column("xd_c_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsCommonTable.put("xd_p_code", new TableInfo.Column("xd_p_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsCommonTable.put("xd_orgtype", new TableInfo.Column("xd_orgtype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsCommonTable.put("xd_orgcode", new TableInfo.Column("xd_orgcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: the expected schema declares no foreign keys and no indices for this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUleAnalyticsCommonTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUleAnalyticsCommonTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUleAnalyticsCommonTable = new TableInfo("ule_analytics_common_table", _columnsUleAnalyticsCommonTable, _foreignKeysUleAnalyticsCommonTable, _indicesUleAnalyticsCommonTable);
        // Reads the table's actual schema from the open file. It is then compared with the
        // expected TableInfo by name, columns and foreign keys.
        final TableInfo _existingUleAnalyticsCommonTable = TableInfo.read(_db, "ule_analytics_common_table");
        if (! _infoUleAnalyticsCommonTable.equals(_existingUleAnalyticsCommonTable)) {
          // On a mismatch, validation stops with a message that prints the expected and found
          // schemas. The log table is not checked in that case, and RoomOpenHelper turns the false
          // result into an exception.
          return new RoomOpenHelper.ValidationResult(false, "ule_analytics_common_table(com.norvavel.ule.analytics.database.AnalyticsCommon).\n"
                  + " Expected:\n" + _infoUleAnalyticsCommonTable + "\n"
                  + " Found:\n" + _existingUleAnalyticsCommonTable);
        }
        // The capacity of 42 counts primary_id, the 40 TEXT columns and fail_times.
        final HashMap<String, TableInfo.Column> _columnsUleAnalyticsLogTable = new HashMap<String, TableInfo.Column>(42);
        _columnsUleAnalyticsLogTable.put("primary_id", new TableInfo.Column("primary_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("pt", new TableInfo.Column("pt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("pv", new TableInfo.Column("pv", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("utl", new TableInfo.Column("utl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("utn", new TableInfo.Column("utn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("cur", new TableInfo.Column("cur", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("cti", new TableInfo.Column("cti", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("rl", new TableInfo.Column("rl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("rpv", new TableInfo.Column("rpv", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("ref", new TableInfo.Column("ref", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("srcid", new TableInfo.Column("srcid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("te", new TableInfo.Column("te", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("tec", new TableInfo.Column("tec", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("tea", new TableInfo.Column("tea", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("tel", new TableInfo.Column("tel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("tev", new TableInfo.Column("tev", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("share_to", new TableInfo.Column("share_to", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("mer_id", new TableInfo.Column("mer_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("mer_name", new TableInfo.Column("mer_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("req_id", new TableInfo.Column("req_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("store_id", new TableInfo.Column("store_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("store_name", new TableInfo.Column("store_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("cate_id", new TableInfo.Column("cate_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("cate_name", new TableInfo.Column("cate_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("brand_id", new TableInfo.Column("brand_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("brand_name", new TableInfo.Column("brand_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("list_id", new TableInfo.Column("list_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("list_name", new TableInfo.Column("list_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("item_id", new TableInfo.Column("item_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("item_name", new TableInfo.Column("item_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("item_on", new TableInfo.Column("item_on", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("item_price", new TableInfo.Column("item_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("od_id", new TableInfo.Column("od_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("od_status", new TableInfo.Column("od_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("od_amount", new TableInfo.Column("od_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("u_uid", new TableInfo.Column("u_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("s_kw", new TableInfo.Column("s_kw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("s_cid", new TableInfo.Column("s_cid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("s_cn", new TableInfo.Column("s_cn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("s_rs", new TableInfo.Column("s_rs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUleAnalyticsLogTable.put("s_rc", new TableInfo.Column("s_rc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The not-null flag here must agree with NOT NULL in the CREATE statement. Changing either
        // one alone makes validation fail on every open.
        _columnsUleAnalyticsLogTable.put("fail_times", new TableInfo.Column("fail_times", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUleAnalyticsLogTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUleAnalyticsLogTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUleAnalyticsLogTable = new TableInfo("ule_analytics_log_table", _columnsUleAnalyticsLogTable, _foreignKeysUleAnalyticsLogTable, _indicesUleAnalyticsLogTable);
        final TableInfo _existingUleAnalyticsLogTable = TableInfo.read(_db, "ule_analytics_log_table");
        // Same comparison as for the common table. A missing, extra or retyped column makes equals
        // return false.
        if (! _infoUleAnalyticsLogTable.equals(_existingUleAnalyticsLogTable)) {
          return new RoomOpenHelper.ValidationResult(false, "ule_analytics_log_table(com.norvavel.ule.analytics.database.AnalyticsLog).\n"
                  + " Expected:\n" + _infoUleAnalyticsLogTable + "\n"
                  + " Found:\n" + _existingUleAnalyticsLogTable);
        }
        // Both tables matched, so the database opens normally.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dee719b3fae5090ea6336b3a9b89f9e3", "ecee791a72c35534755bf8cfa6b422d2");
    // A null configuration.name follows SQLiteOpenHelper's rule for a null name and opens an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so the tracker observes only the two tables named in the constructor
    // call.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ule_analytics_common_table","ule_analytics_log_table");
  }

  @Override
  public void clearAllTables() {
    // The base class check throws when this runs on the main thread, unless main-thread queries
    // were allowed. This method does blocking writes and a VACUUM.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction. If either statement throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back, so neither table is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ule_analytics_common_table`");
      _db.execSQL("DELETE FROM `ule_analytics_log_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends. A full WAL checkpoint copies logged pages into the main
      // file, and the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when the caller still holds
      // an outer transaction. Otherwise it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AnalyticsLogDao getAnalyticsLogDao() {
    // Fast path without a lock once the DAO exists. The second null check inside synchronized
    // stops two threads that both saw null from each building an instance.
    if (_analyticsLogDao != null) {
      return _analyticsLogDao;
    } else {
      synchronized(this) {
        if(_analyticsLogDao == null) {
          // The DAO receives this database, so all of its queries run on this helper's connection
          // and are seen by its invalidation tracker.
          _analyticsLogDao = new AnalyticsLogDao_Impl(this);
        }
        return _analyticsLogDao;
      }
    }
  }

  @Override
  public AnalyticsCommonDao getAnalyticsCommonDao() {
    // Same double-checked lazy creation as getAnalyticsLogDao, locking on this object.
    if (_analyticsCommonDao != null) {
      return _analyticsCommonDao;
    } else {
      synchronized(this) {
        if(_analyticsCommonDao == null) {
          _analyticsCommonDao = new AnalyticsCommonDao_Impl(this);
        }
        return _analyticsCommonDao;
      }
    }
  }
}
