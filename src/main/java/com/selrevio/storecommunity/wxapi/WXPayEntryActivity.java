/*
 * Receives the WeChat payment callback. The launching intent, and any later intent delivered to
 * the same instance, go through IWXAPI.handleIntent, which calls onReq or onResp here. The
 * response code becomes a PayResultStatus for RxBusManager.postToH5PayUtil, and the activity
 * finishes on every path.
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
import com.selrevio.storecommunity.utils.pay.PayResultStatus;

/**
 * 微信支付结果回调页：支付结束后微信打开它，结果经 RxBus 交给等待中的 H5PayUtil，然后关闭自己
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 与 H5PayUtil 发起支付时一样创建微信API
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept as the current intent so getIntent matches what was just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // A request from WeChat posts no payment status and just closes the activity.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Success and user cancel map to their own status; every other error code is reported as
        // Failure.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                RxBusManager.postToH5PayUtil(PayResultStatus.Success);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                RxBusManager.postToH5PayUtil(PayResultStatus.Cancel);
                break;
            default:
                RxBusManager.postToH5PayUtil(PayResultStatus.Failure);
                break;
        }
        finish();
    }
}
