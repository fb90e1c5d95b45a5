/*
 * Receives app links and push-notification clicks, forwards the user, then closes. onCreate looks
 * for the jump prefix in the launch data; when found, it decodes and parses the rest, opens
 * MainActivity with the result and clears isTransfer so onMessage ignores the push path. Otherwise
 * onMessage parses the push body, drops a message whose id matches the last stored one, and passes
 * the message or null to the push manager before finishing.
 */
package com.selrevio.storecommunity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.manager.UMengPushManager;
import com.selrevio.storecommunity.utils.manager.UmengPageManager;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import java.net.URLDecoder;

import org.json.JSONObject;

public class TransferActivity extends UmengNotifyClickActivity {

    private String mPageName = "TransferActivity";

    /**
     * Stays true until a jump link is handled; while false, onMessage returns at once.
     */
    private boolean isTransfer = true;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i("TransferActivity onCreate");
        if (ValueUtils.isNotEmpty(getIntent())) {
            String data = getIntent().getDataString();
            try {
                if (ValueUtils.isStrNotEmpty(data)) {
                    if (data.contains("ulepoststore://jump/")) {
                        isTransfer = false;
                        String result = data.substring("ulepoststore://jump/".length());
                        result = URLDecoder.decode(result, "UTF-8");
                        ParseParamsModel model = new ParseParamsModel(this).splitByNumberChar(result);
                        // The parsed model reaches MainActivity under the jump_next_step_key
                        // extra. The flags start a new task and clear activities above an existing
                        // MainActivity, and -1 is given to the router for both animations.
                        Router.newIntent(this)
                                .to(MainActivity.class)
                                .putParcelable("jump_next_step_key", model)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .anim(-1, -1)
                                .launch();
                    }
                }
            } catch (Exception e) {
                // A decode or parse failure is printed. isTransfer is set back to true so push
                // handling still runs; a link without a push opens the app as an unreadable push does.
                isTransfer = true;
                e.printStackTrace();
                if (getIntent().getStringExtra("body") == null) {
                    UMengPushManager.INSTANCE.managePushMsg(this, null);
                    finish();
                }
            }
            Logger.e("data=" + data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengPageManager.umengResume(this, mPageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengPageManager.umengPause(this, mPageName);
    }

    /**
     * Shared-preferences key for the id of the last forwarded push, used to drop repeats.
     */
    private static final String PREFERENCE_MSG_ID_KEY = "umeng_msg_id_key";

    @Override
    public void onMessage(Intent data) {
        if (!isTransfer) {
            return;
        }
        super.onMessage(data);
        String message = data.getStringExtra("body");
        Logger.e("message=" + message);
        try {
            JSONObject messageObj = new JSONObject(message);
            // 获取消息msgId，排除重复
            UMessage msg = new UMessage(messageObj);
            if (!TextUtils.isEmpty(msg.custom)) {
                String lastMsgId = (String) AppManager.mAppSpDataUtils.get(PREFERENCE_MSG_ID_KEY, "");
                Logger.e("{lastMsgId=" + lastMsgId + ",msg_id=" + msg.msg_id + "}");
                // A message is forwarded when no id is stored yet or the stored id differs. A
                // repeat of the last id falls through to the null call below.
                if (TextUtils.isEmpty(lastMsgId) || !lastMsgId.equals(msg.msg_id)) {
                    // An empty msg_id is not stored, so the previous id stays.
                    if (!TextUtils.isEmpty(msg.msg_id)) {
                        AppManager.mAppSpDataUtils.put(PREFERENCE_MSG_ID_KEY, msg.msg_id);
                    }
                    UMengPushManager.INSTANCE.managePushMsg(this, msg);
                    finish();
                    Logger.e("onMessage return");
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for a repeat, for a message with an empty custom field, or when parsing throws.
        // The push manager is then called with null.
        UMengPushManager.INSTANCE.managePushMsg(this, null);
        finish();
    }
}
