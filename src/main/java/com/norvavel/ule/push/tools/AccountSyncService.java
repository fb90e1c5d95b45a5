/*
 * Bound service that gives the system the binder of a sync adapter whose onPerformSync does
 * nothing. The adapter is built once in onCreate from the application context and reused for every
 * onBind.
 */
package com.norvavel.ule.push.tools;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

/**
 * 账号同步保活的 sync adapter 服务（res/xml/account_sync_adapter.xml）：系统按周期同步时绑定它，
 * 应用进程因此被拉起，这就是保活；同步本身不做事。
 */
public class AccountSyncService extends Service {

    private SyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        syncAdapter = new SyncAdapter(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

    private static class SyncAdapter extends AbstractThreadedSyncAdapter {

        SyncAdapter(Context context) {
            // true turns on auto-initialize: initialize-only sync requests are handled by the
            // framework, which marks the account syncable instead of calling onPerformSync.
            super(context, true);
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        }
    }
}
