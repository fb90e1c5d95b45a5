/*
 * Adds a system account with the given name and type if it is missing, then marks it syncable for
 * the given authority with automatic sync on and a periodic sync every SYNC_PERIOD seconds. The
 * single enum INSTANCE holds no state. Repeated calls reuse the existing account and apply the
 * same sync settings again.
 */
package com.norvavel.ule.push.tools;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 账号同步保活：添加一个本应用类型的系统账号，并为它打开 authority 的自动同步和周期同步，
 * 系统同步时会拉起应用进程。
 * 需要清单里声明该账号类型的 authenticator 服务、该 authority 的 sync adapter 服务和 ContentProvider，
 * 否则添加账号会被系统拒绝（SecurityException），这里只记日志。
 */
public enum AccountSyncManager {
    INSTANCE;

    private static final String TAG = "AccountSyncManager";

    // 周期同步间隔（秒），7.0 起系统最短 15 分钟
    private static final long SYNC_PERIOD = 15 * 60;

    public void initAccountSyncConfig(Context context, String authority, String accountName, String accountType) {
        if (context == null || TextUtils.isEmpty(authority) || TextUtils.isEmpty(accountName) || TextUtils.isEmpty(accountType)) {
            UleLog.error(TAG, "initAccountSyncConfig params empty");
            return;
        }
        Account account = new Account(accountName, accountType);
        try {
            AccountManager accountManager = AccountManager.get(context);
            // Account.equals compares name and type, and the list is already filtered by type, so
            // a match means this name is already registered.
            boolean exists = false;
            for (Account item : accountManager.getAccountsByType(accountType)) {
                if (account.equals(item)) {
                    exists = true;
                    break;
                }
            }
            // The add is tried only for a missing account, with no password or user data. If it
            // fails, return before the sync settings, which need the account to exist.
            if (!exists && !accountManager.addAccountExplicitly(account, null, null)) {
                UleLog.error(TAG, "addAccountExplicitly failed: " + accountType);
                return;
            }
            // A syncable value of 1 turns sync on for this account and authority. The periodic
            // sync carries no extras.
            ContentResolver.setIsSyncable(account, authority, 1);
            ContentResolver.setSyncAutomatically(account, authority, true);
            ContentResolver.addPeriodicSync(account, authority, Bundle.EMPTY, SYNC_PERIOD);
            UleLog.debug(TAG, "account sync enabled: " + authority);
        } catch (SecurityException e) {
            // 没有声明该账号类型的 authenticator
            UleLog.error(TAG, "account sync not available: " + e.getMessage());
        }
    }
}
