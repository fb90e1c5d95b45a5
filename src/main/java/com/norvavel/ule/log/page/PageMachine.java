/*
 * Tracks the current page id so that each new page record names the page it came from, then makes
 * the new page current.
 */
package com.norvavel.ule.log.page;

import android.content.Context;

import com.norvavel.ule.log.database.obj.MBLogOperate;
import com.norvavel.ule.log.task.InsertDatabaseTask;
import com.norvavel.ule.log.task.TaskExecutor;

/**
 * 页面轨迹：记住当前页面，每进入一个页面记一条 MBLogOperate（带上一页面的 id）。
 */
public enum PageMachine {
    INSTANCE;

    // 当前页面 id，本次启动还没有页面时为 ""
    private String currentPageId = "";

    /**
     * 启动时调用，之后第一个页面没有来源页面。
     */
    public synchronized void clear() {
        currentPageId = "";
    }

    /**
     * Synchronized so that building the record from currentPageId and updating it happen as one
     * step. For example, pages A then B give the records (A, "") and (B, A).
     */
    public synchronized void onNewPage(String pageTitle, String pageClassName, String visible, String pageid, Context context) {
        MBLogOperate operate = new MBLogOperate(pageid, pageTitle, pageClassName, visible, currentPageId, context);
        TaskExecutor.INSTANCE.execute(new InsertDatabaseTask(null, operate));
        // A null pageid resets the value to "", so the next page is recorded with no source.
        currentPageId = pageid == null ? "" : pageid;
    }
}
