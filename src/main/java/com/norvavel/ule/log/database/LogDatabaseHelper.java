/*
 * Stores pending log records in SQLite, one table per record type, with the columns taken from
 * each record class's getColumns. Tasks insert single records, later read a table in insertion
 * order, and delete the sent rows by id. All three data methods are synchronized on the helper, so
 * one instance serializes access.
 */
package com.norvavel.ule.log.database;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvavel.ule.log.database.obj.BaseDatabaseObj;
import com.norvavel.ule.log.database.obj.MBLogAction;
import com.norvavel.ule.log.database.obj.MBLogClick;
import com.norvavel.ule.log.database.obj.MBLogDevice;
import com.norvavel.ule.log.database.obj.MBLogLaunch;
import com.norvavel.ule.log.database.obj.MBLogOperate;
import com.norvavel.ule.log.tools.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 待上传日志的数据库，每种 MB_LOG_* 记录一张表：_id 自增主键，其余列均为 TEXT。
 */
public class LogDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "ule_mobile_log.db";
    /**
     * Any change to a record class's columns needs this raised. onUpgrade then drops every table
     * along with its unsent rows.
     */
    private static final int DATABASE_VERSION = 1;

    // 一条 DELETE 里最多带的 id 个数（SQLite 参数上限 999）
    private static final int DELETE_BATCH = 500;

    public LogDatabaseHelper(Application context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Each instance is built with its no-arg constructor and used only for its table name and
     * columns. A new record type must be added here to get a table.
     */
    private static BaseDatabaseObj[] tableObjects() {
        return new BaseDatabaseObj[]{new MBLogAction(), new MBLogClick(), new MBLogLaunch(),
                new MBLogOperate(), new MBLogDevice()};
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (BaseDatabaseObj obj : tableObjects()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
            // For MBLogLaunch this builds CREATE TABLE IF NOT EXISTS MB_LOG_LAUNCH (_id INTEGER
            // PRIMARY KEY AUTOINCREMENT, deviceId TEXT, clientType TEXT, marketId TEXT, version
            // TEXT, network TEXT, logTime TEXT, userId TEXT).
            sql.append(obj.getTableName()).append(" (").append(BaseDatabaseObj.COLUMN_ID)
                    .append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (String column : obj.getColumns()) {
                sql.append(", ").append(column).append(" TEXT");
            }
            sql.append(")");
            db.execSQL(sql.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 日志只是待发数据，升级时直接重建
        for (BaseDatabaseObj obj : tableObjects()) {
            db.execSQL("DROP TABLE IF EXISTS " + obj.getTableName());
        }
        onCreate(db);
    }

    /**
     * 插入到 data 所属的表，返回新行的 id，失败为 -1。
     */
    public synchronized long insert(BaseDatabaseObj data) {
        if (data == null) {
            return -1;
        }
        // Null fields are stored as SQL NULL, because toContentValues keeps them as null.
        long rowId = getWritableDatabase().insert(data.getTableName(), null, data.toContentValues());
        if (rowId != -1) {
            // Writes the row id back so the caller's object matches its row.
            data.id = rowId;
        }
        Logger.debug("LogDatabaseHelper", "insert " + data.getTableName() + " id: " + rowId);
        return rowId;
    }

    /**
     * 按插入顺序读出 table 的全部行，每行建一个 clazz 对象（用它的无参构造）。
     */
    public synchronized <T extends BaseDatabaseObj> List<T> readAll(String table, Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        // Ordering by the AUTOINCREMENT _id gives insertion order, because the ids only grow.
        Cursor cursor = getReadableDatabase().query(table, null, null, null, null, null,
                BaseDatabaseObj.COLUMN_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                T obj;
                try {
                    // Needs an accessible no-arg constructor. Otherwise the failure is wrapped in
                    // IllegalStateException, and the finally block still closes the cursor.
                    obj = clazz.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + clazz.getName(), e);
                }
                obj.readFromCursor(cursor);
                list.add(obj);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 删除 table 中 id 在 ids 里的行。
     */
    public synchronized void delete(String table, ArrayList<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // For example, 1200 ids run as three deletes of 500, 500 and 200 ids, which keeps each
            // statement under SQLite's parameter limit.
            for (int start = 0; start < ids.size(); start += DELETE_BATCH) {
                List<String> part = ids.subList(start, Math.min(start + DELETE_BATCH, ids.size()));
                StringBuilder where = new StringBuilder(BaseDatabaseObj.COLUMN_ID).append(" IN (");
                for (int i = 0; i < part.size(); i++) {
                    where.append(i == 0 ? "?" : ",?");
                }
                where.append(")");
                db.delete(table, where.toString(), part.toArray(new String[0]));
            }
            // All batches share one transaction, so either every listed row is deleted or, on an
            // exception, none is.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
