/*
 * Receives WeChat callbacks for a share. onCreate and onNewIntent both pass their intent to
 * IWXAPI.handleIntent, which calls onReq or onResp on this activity. Every callback path ends with
 * finish, so the screen closes as soon as one arrives.
 */
package com.selrevio.storecommunity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.share.ShareResultStaus;

/**
 * 微信分享结果回调页：分享结束后微信打开它，结果经 RxBus 交给等待中的 ShareAction，然后关闭自己
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 与 ShareAction 发分享时一样创建微信API
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls see the newest intent when the running instance is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not handled here; the activity simply closes without
        // posting a share status.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only ERR_OK and ERR_USER_CANCEL get their own status; any other code is reported as a
        // failure.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                RxBusManager.postToShareAction(ShareResultStaus.Success);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                RxBusManager.postToShareAction(ShareResultStaus.Cancel);
                break;
            default:
                RxBusManager.postToShareAction(ShareResultStaus.Failue);
                break;
        }
        finish();
    }
}
