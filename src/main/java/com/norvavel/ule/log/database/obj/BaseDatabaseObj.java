/*
 * Base for log records that map one object to a table row and to a JSON object by reflection.
 * getColumns joins the shared columns with the subclass's own, and each name is looked up as a
 * public String field, so a column added to a subclass list needs a matching field. New records
 * copy shared values from MobileLogConsts, the current network and the log time. Rows read back
 * are filled by readFromCursor.
 */
package com.norvavel.ule.log.database.obj;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.norvavel.ule.log.MobileLogConsts;
import com.norvavel.ule.log.time.CurrentTimeProvider;
import com.norvavel.ule.log.tools.Logger;
import com.norvavel.ule.log.tools.NetworkInfoProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条日志记录，对应表 getTableName() 的一行。
 * 每个列名同时是 JSON 的键和同名的 public String 字段：列 = 公共列 + 子类的 getRecordColumns()。
 * 子类要有无参构造，读库时用它建对象再填字段。
 */
public abstract class BaseDatabaseObj {

    public static final String COLUMN_ID = "_id";

    // 所有记录都带的公共列
    private static final String[] BASE_COLUMNS = {"deviceId", "clientType", "marketId", "version", "network", "logTime"};

    // 行号，新记录插入前为 0
    public long id;

    public String deviceId;
    public String clientType;
    public String marketId;
    public String version;
    public String network;
    public String logTime;

    /**
     * 读库用，字段由 readFromCursor 填。
     */
    public BaseDatabaseObj() {
    }

    /**
     * 新记录：公共列取 init 设置的参数、当前网络和当前时间。
     */
    public BaseDatabaseObj(Context context) {
        // The statics are read at construction, so a record built while they are unset holds null.
        this.deviceId = MobileLogConsts.deviceId;
        this.clientType = MobileLogConsts.clientType;
        this.marketId = MobileLogConsts.marketId;
        this.version = MobileLogConsts.version;
        this.network = NetworkInfoProvider.getNetwork(context);
        // This is server-based time once a sync has succeeded, and phone time before that.
        this.logTime = CurrentTimeProvider.getCurrentTime();
    }

    public abstract String getTableName();

    /**
     * 子类自己的列（即字段名）。
     */
    protected abstract String[] getRecordColumns();

    /**
     * For example, MBLogClick gives the six shared columns, then eventId, clickName, visible and
     * pageId, ten names in all.
     */
    public String[] getColumns() {
        String[] record = getRecordColumns();
        String[] all = new String[BASE_COLUMNS.length + record.length];
        System.arraycopy(BASE_COLUMNS, 0, all, 0, BASE_COLUMNS.length);
        System.arraycopy(record, 0, all, BASE_COLUMNS.length, record.length);
        return all;
    }

    /**
     * 所有列，null 写成 ""。
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        for (String column : getColumns()) {
            String value = getValue(column);
            try {
                // Unlike toContentValues, a null is sent as an empty string, so every key is
                // present.
                json.put(column, value == null ? "" : value);
            } catch (JSONException e) {
                Logger.exception(e);
            }
        }
        return json;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        for (String column : getColumns()) {
            // Null values stay null here and are stored as SQL NULL.
            values.put(column, getValue(column));
        }
        return values;
    }

    public void readFromCursor(Cursor cursor) {
        int idIndex = cursor.getColumnIndex(COLUMN_ID);
        if (idIndex >= 0) {
            id = cursor.getLong(idIndex);
        }
        for (String column : getColumns()) {
            int index = cursor.getColumnIndex(column);
            if (index >= 0) {
                // A column missing from the cursor is skipped, and its field keeps its current
                // value.
                setValue(column, cursor.getString(index));
            }
        }
    }

    private String getValue(String column) {
        try {
            // getField finds public fields, including inherited ones, and the cast needs the field
            // to be a String. A missing or non-public field throws IllegalStateException.
            return (String) getClass().getField(column).get(this);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(getClass().getName() + " has no field " + column, e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(getClass().getName() + "." + column + " is not public", e);
        }
    }

    private void setValue(String column, String value) {
        try {
            getClass().getField(column).set(this, value);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(getClass().getName() + " has no field " + column, e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(getClass().getName() + "." + column + " is not public", e);
        }
    }
}
