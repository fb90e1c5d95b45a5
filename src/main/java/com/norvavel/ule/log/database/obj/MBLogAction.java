/*
 * Event record whose five extra columns, listed in COLUMNS, are mirrored by public fields of the
 * same names.
 */
package com.norvavel.ule.log.database.obj;

import android.content.Context;

/**
 * 应用事件日志（UleMobileLog.onAction / onActionStart + onActionEnd），表 MB_LOG_ACTION。
 * value 是事件带的值；计时事件时为开始到结束的毫秒数。
 */
public class MBLogAction extends BaseDatabaseObj {

    public static final String TABLE_NAME = "MB_LOG_ACTION";

    /**
     * These names must match the public fields below exactly, because BaseDatabaseObj reads and
     * writes them by reflection.
     */
    private static final String[] COLUMNS = {"eventId", "actionName", "visible", "pageId", "value"};

    public String eventId;
    public String actionName;
    public String visible;
    public String pageId;
    public String value;

    public MBLogAction() {
    }

    public MBLogAction(String eventId, String actionName, String visible, String pageId, String value, Context context) {
        super(context);
        this.eventId = eventId;
        this.actionName = actionName;
        this.visible = visible;
        this.pageId = pageId;
        this.value = value;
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
