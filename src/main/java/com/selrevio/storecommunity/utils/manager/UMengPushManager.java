/*
 * Holds push state in a single enum instance: organisation tags, cached in memory and in
 * SharedPreferences, and the device id used as the push token. onCreate must run first. It loads
 * the tags and installs a message handler that may start VoiceService when a message arrives.
 * managePushMsg sends a clicked notification to its target page or opens MainActivity. The on/off
 * switch is delegated to UPushInterface.
 */
package com.selrevio.storecommunity.utils.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.utils.DeviceIdUtil;
import com.norvavel.ule.push.api.UPushInterface;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.service.VoiceService;
import com.selrevio.storecommunity.ui.MainActivity;
import com.selrevio.storecommunity.utils.NextStepJumpUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 推送管理
 * 推送开关存在 UPushInterface 的 never-push 标记里（设置页的开关读它），设备和组织信息由
 * AppManager.saveAppDeviceInfo 上报推送服务端；这里保存设备的组织标签，处理推送到达时的语音播报和通知点击后的跳转
 */
public enum UMengPushManager {
    INSTANCE;

    private static final String PUSH_TAGS_SP_NAME = "push_tags";
    private static final String PUSH_TAGS_KEY = "push_tags_key";

    /**
     * 已添加的标签（P_省、C_市、A_区 组织代码）
     */
    private final Set<String> mTags = new HashSet<>();
    /**
     * 推送设备标识，和上报推送服务端的 deviceToken 一致
     */
    private String mDeviceToken = "";

    /**
     * 初始化：读回保存的标签和设备标识
     */
    public void onCreate(Context context) {
        synchronized (mTags) {
            mTags.clear();
            // The stored set is copied into mTags rather than kept, since the set returned by
            // getStringSet must not be modified.
            mTags.addAll(getTagsSp(context).getStringSet(PUSH_TAGS_KEY, Collections.<String>emptySet()));
        }
        mDeviceToken = DeviceIdUtil.getInstance().getDeviceId(context);
        Logger.i("UMengPushManager onCreate deviceToken=" + mDeviceToken + " tags=" + mTags);
        PushAgent.getInstance(context).setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // The default handling runs before the voice check.
                super.dealWithNotificationMessage(context, msg);
                playVoice(context, msg);
            }
        });
    }

    /**
     * 推送到达：来件（物流）和订单的推送在用户开着语音播报（设置里的 VoiceType）时播放提示音
     */
    private void playVoice(Context context, UMessage msg) {
        // The target class name picks the sound. A name containing "Express" gives INCOMCE, one
        // containing "Order" gives ORDER, and anything else gives 0 and no sound. "Express" is
        // checked first, so a name containing both gets INCOMCE.
        String target = msg == null ? null : new ParseParamsModel(context).splitByNumberChar(msg.custom).getToClassName();
        int type = target == null ? 0 : target.contains("Express") ? VoiceService.INCOMCE : target.contains("Order") ? VoiceService.ORDER : 0;
        // Voice plays only when a user is logged in and their VoiceType setting, keyed by the type
        // name plus the user's only id, is not "0". A missing setting reads as "" and counts as
        // on.
        if (type != 0 && AppManager.getAppManager().isLogin() && !"0".equals(AppManager.mAppSpUserUtils.get(
                VoiceService.VoiceType + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), ""))) {
            // startForegroundService is used so the service is allowed to start while the app is
            // in the background.
            ContextCompat.startForegroundService(context, new Intent(context, VoiceService.class).putExtra(VoiceService.VoiceType, type));
        }
    }

    /**
     * 添加标签，已有的不重复添加
     */
    public void addTags(Context context, String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        synchronized (mTags) {
            // Set.add returns false for a duplicate, so preferences are written only when the tag
            // is new. A copy is stored, so the saved set is not the live field.
            if (mTags.add(tag)) {
                getTagsSp(context).edit().putStringSet(PUSH_TAGS_KEY, new HashSet<>(mTags)).apply();
                Logger.i("UMengPushManager addTags " + tag);
            }
        }
    }

    /**
     * 开启推送
     */
    public void startPush(Context context) {
        UPushInterface.getInstance().setNeverPush(context, false);
        Logger.i("UMengPushManager startPush");
    }

    /**
     * 关闭推送
     */
    public void stopPush(Context context) {
        UPushInterface.getInstance().setNeverPush(context, true);
        Logger.i("UMengPushManager stopPush");
    }

    /**
     * H5 cookie 中的 unionId：推送设备标识
     */
    public String getUnionRef(Context context) {
        // Reads the device id here when onCreate has not set it yet, provided a context is given.
        if (TextUtils.isEmpty(mDeviceToken) && context != null) {
            mDeviceToken = DeviceIdUtil.getInstance().getDeviceId(context);
        }
        return mDeviceToken == null ? "" : mDeviceToken;
    }

    /**
     * 处理推送消息点击（去重已在 TransferActivity 按 msg_id 做过）
     * custom 为跳转参数：别名##参数1##参数2…，或 类名**key::value!!key::value
     * 有跳转目标时按是否已启动、是否登录跳转（未启动时经 MainActivity 带 jump_next_step_key）；
     * msg 为空（重复消息、无参数、解析失败）或没有目标页面时只打开应用
     */
    public void managePushMsg(Context context, UMessage msg) {
        if (context == null) {
            return;
        }
        if (msg != null && !TextUtils.isEmpty(msg.custom)) {
            Logger.i("UMengPushManager managePushMsg msg_id=" + msg.msg_id + " custom=" + msg.custom);
            ParseParamsModel model = new ParseParamsModel(context).splitByNumberChar(msg.custom);
            // A custom string with no resolvable class name falls through to opening MainActivity.
            if (!TextUtils.isEmpty(model.getToClassName())) {
                NextStepJumpUtil.pushNotifyClick(context, model);
                return;
            }
        }
        Router.newIntent(context)
                .to(MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .anim(-1, -1)
                .launch();
    }

    private SharedPreferences getTagsSp(Context context) {
        return context.getSharedPreferences(PUSH_TAGS_SP_NAME, Context.MODE_PRIVATE);
    }
}
