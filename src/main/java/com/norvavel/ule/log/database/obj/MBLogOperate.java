/*
 * Page visit record with the page id, title, class name, visibility and the id of the page before
 * it.
 */
package com.norvavel.ule.log.database.obj;

import android.content.Context;

/**
 * 页面操作轨迹（UleMobileLog.onPageChange），表 MB_LOG_OPERATE。
 * 每进入一个页面记一条，refPageId 是进入前所在的页面（本次启动的第一个页面为 ""）。
 */
public class MBLogOperate extends BaseDatabaseObj {

    public static final String TABLE_NAME = "MB_LOG_OPERATE";

    private static final String[] COLUMNS = {"pageId", "pageTitle", "pageClassName", "visible", "refPageId"};

    public String pageId;
    public String pageTitle;
    public String pageClassName;
    public String visible;
    public String refPageId;

    public MBLogOperate() {
    }

    public MBLogOperate(String pageId, String pageTitle, String pageClassName, String visible, String refPageId, Context context) {
        super(context);
        this.pageId = pageId;
        this.pageTitle = pageTitle;
        this.pageClassName = pageClassName;
        this.visible = visible;
        // The value comes from PageMachine's current page, so the chain of refPageId values
        // rebuilds the order of pages within one launch.
        this.refPageId = refPageId;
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
