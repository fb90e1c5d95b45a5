/*
 * Launch record that adds only userId to the shared columns.
 */
package com.norvavel.ule.log.database.obj;

import android.content.Context;

/**
 * 启动日志（UleMobileLog.onLaunch），表 MB_LOG_LAUNCH。
 * marketId 和 clientType 用调用方传入的值，不用 init 的值。
 */
public class MBLogLaunch extends BaseDatabaseObj {

    public static final String TABLE_NAME = "MB_LOG_LAUNCH";

    private static final String[] COLUMNS = {"userId"};

    public String userId;

    public MBLogLaunch() {
    }

    public MBLogLaunch(String userId, String marketId, String clientType, Context context) {
        super(context);
        this.userId = userId;
        // Set after super(context), so these replace the values it copied from MobileLogConsts.
        this.marketId = marketId;
        this.clientType = clientType;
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
