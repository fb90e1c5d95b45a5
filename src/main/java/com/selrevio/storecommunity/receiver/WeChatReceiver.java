/*
 * Registers two WeChat app IDs with the WeChat SDK on each broadcast, building a separate IWXAPI
 * instance for each ID in the private helper.
 */
package com.selrevio.storecommunity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatReceiver extends BroadcastReceiver {
    /**
     * Both registrations run in order on every broadcast, with no check of the intent's action or
     * extras.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        //向微信注册应用
        registerWeChatApp(context, "YOUR_WECHAT_APP_ID");

        //向微信注册第二个应用ID
        registerWeChatApp(context, "YOUR_WECHAT_SECOND_APP_ID");
    }

    /**
     * 向微信注册应用ID
     * @param context
     * @param appId
     */
    private void registerWeChatApp(Context context, String appId) {
        //创建微信API实例
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null, false);

        //将应用的appId注册到微信
        iwxapi.registerApp(appId);
    }
}
