/*
 * Exposes a bound service whose binder is an account authenticator that answers every request with
 * null. The service builds one Authenticator in onCreate and returns that authenticator's binder
 * from each onBind call. Android runs onCreate before any bind, so the field is set by then. The
 * authenticator keeps no accounts, passwords or tokens itself; accounts of its type are added
 * elsewhere with addAccountExplicitly.
 */
package com.norvavel.ule.push.tools;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * 账号同步保活的 authenticator 服务（res/xml/account_authenticator.xml）：系统凭它认下本应用类型的账号，
 * 才接受 AccountSyncManager 添加的账号。账号只用来同步，不登录、不发 token，各操作都不做事。
 */
public class AccountAuthenticatorService extends Service {

    /**
     * Created once per service instance in onCreate; onBind dereferences it without a null check.
     */
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    /**
     * Every override returns null. Callers asking it to add an account, confirm or update
     * credentials, fetch a token or its label, check features or edit properties get no result
     * Bundle and no screen to show.
     */
    private static class Authenticator extends AbstractAccountAuthenticator {

        Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            return null;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) {
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            return null;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            return null;
        }
    }
}
