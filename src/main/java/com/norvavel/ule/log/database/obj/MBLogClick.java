/*
 * Click record that adds event id, click name, visibility and page id to the shared columns.
 */
package com.norvavel.ule.log.database.obj;

import android.content.Context;

/**
 * 点击日志（UleMobileLog.onClick），表 MB_LOG_CLICK。
 */
public class MBLogClick extends BaseDatabaseObj {

    public static final String TABLE_NAME = "MB_LOG_CLICK";

    /**
     * Each entry must equal a public String field name below. Changing the list changes the table,
     * so it needs a new database version.
     */
    private static final String[] COLUMNS = {"eventId", "clickName", "visible", "pageId"};

    public String eventId;
    public String clickName;
    public String visible;
    public String pageId;

    public MBLogClick() {
    }

    public MBLogClick(String eventId, String clickName, String visible, String pageId, Context context) {
        super(context);
        this.eventId = eventId;
        this.clickName = clickName;
        this.visible = visible;
        this.pageId = pageId;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected String[] getRecordColumns() {
        return COLUMNS;
    }
}
