/*
 * Runs the red-packet lottery in three ways: opening the red-packet rain screen, drawing a prize
 * directly from the server, or, after a share, offering a rain dialog for the currently open share
 * field. The instance holds the activity code, field ID, interval and fail text as shared state.
 * Setters, H5 parameters and theme lookups must fill these before lottryByRain, lottryImmediate,
 * showShareRainDialog or updateRedPacketLog read them. The share path chains a daily limit check
 * in app preferences, a theme lookup, RedPacketActivitiesUtil and a server-time check before
 * anything is shown.
 */
package com.selrevio.storecommunity.redpacket;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.AESUtils;
import com.norvavel.ule.basenet.util.HMAC1Util;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.NineOneNineSessionList;
import com.selrevio.storecommunity.model.NineOneNineTheme;
import com.selrevio.storecommunity.model.RedPacketsCoupon;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.RedPacketsRainActivity;
import com.selrevio.storecommunity.utils.DateUtils;
import com.selrevio.storecommunity.utils.ServerTimeUtil;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.dialog.redpacket.RedPacketResultDialog;
import com.selrevio.storecommunity.widget.dialog.redpacket.RedPacketShareRainDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedPacketLottryUtil {
    /**
     * Sent as the channel parameter and included in both signature strings below, so changing it
     * changes every sign value.
     */
    public static final String channel = "600000";
    private Context mContext;
    /**
     * At most one result dialog is held; showDialog dismisses the previous one before building
     * another.
     */
    private RedPacketResultDialog redPacketResultDialog;
    /**
     * Attached only to result dialogs created after it is set.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public RedPacketLottryUtil(Context context) {
        mContext = context;
    }

    private String mActivityCode;
    /**
     * Starts as an empty string, so the signature string gains nothing, rather than the text
     * "null", when no field is given.
     */
    private String mFieldId = "";

    /**
     * Interval and fail text come from the theme and are only passed on to the rain screen or the
     * share dialog; both stay null until setResultNeedParams runs.
     */
    private String mInterval;
    private String mFailText;

    private RedPacketShareRainDialog redPacketShareRainDialog;

    /**
     * A null field ID keeps the previous value instead of clearing it, while the activity code is
     * always replaced, even with null.
     */
    public RedPacketLottryUtil setActivityAndField(String mActivityCode, String mFieldId) {
        this.mActivityCode = mActivityCode;
        if (mFieldId != null) {
            this.mFieldId = mFieldId;
        }
        return this;
    }

    public RedPacketLottryUtil setResultNeedParams(String interval, String failText) {
        this.mInterval = interval;
        this.mFailText = failText;
        return this;
    }

    /**
     * Parses H5 parameters written as key::value pairs joined by ##. Example:
     * "activityCode::A1##type::2" gives {activityCode=A1, type=2}. A piece without "::" is
     * skipped, anything after a second "::" is dropped, a repeated key keeps its last value, and
     * empty or null input gives an empty map.
     */
    public static HashMap<String, String> h5GetParams(String params) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(params)) {
            String[] paramsArray = params.split("##");
            if (paramsArray.length > 0) {
                for (int index = 0; index < paramsArray.length; index++) {
                    String[] items = paramsArray[index].split("::");
                    if (items.length > 1) {
                        map.put(items[0], items[1]);
                    }
                }
            }
        }
        return map;
    }

    /**
     * 接收h5拿到的抽奖参数，然后进行活动抽奖
     *
     * @param map
     */
    public void h5Lottry(HashMap<String, String> map) {
        if (map == null) {
            return;
        }
        // The activity code is overwritten from the map even when absent; the field ID changes
        // only if the map has the key. A missing activity code or type stops here, after that
        // overwrite.
        mActivityCode = map.get("activityCode");
        if (map.containsKey("fieldId")) {
            mFieldId = map.get("fieldId");
        }
        String type = map.get("type");
        if (TextUtils.isEmpty(mActivityCode) || TextUtils.isEmpty(type)) {
            return;
        }
        // Type "1": looks up the theme, takes interval and fail text from the first type "4"
        // theme, then opens the rain screen. A failed lookup still opens it with whatever
        // parameters are already set.
        if (TextUtils.equals("1", type)) {
            new RedPacketThemeUtil().setListener(new RedPacketThemeUtil.RedPacketThemeListener() {
                @Override
                public void onGetThemeSuccess(NineOneNineTheme nineOneNineTheme) {
                    List<NineOneNineTheme.ThemesBean> themesBeanList = RedPacketThemeUtil.filterThemeByType(nineOneNineTheme, "4");
                    if (themesBeanList != null && themesBeanList.size() > 0) {
                        NineOneNineTheme.ThemesBean themesBean = themesBeanList.get(0);
                        if (themesBean != null) {
                            setResultNeedParams(themesBean.getInterval(), themesBean.getFailText());
                        }
                    }
                    lottryByRain();
                }

                @Override
                public void onFailure() {
                    lottryByRain();
                }
            }).getTheme(false);
        } else if (TextUtils.equals("2", type)) {
            // Type "2": draws at once. A "0000" code shows the result dialog; any other code
            // toasts the server message if there is one; request errors are ignored. Other type
            // values do nothing.
            lottryImmediate(new ApiSubscriber<RedPacketsCoupon>() {
                @Override
                public void onError(ResponseThrowable throwable) {

                }

                @Override
                public void onNext(RedPacketsCoupon redPacketsCoupon) {
                    if (TextUtils.equals("0000", redPacketsCoupon.getCode())) {
                        showDialog(mContext, redPacketsCoupon);
                    } else {
                        if (!TextUtils.isEmpty(redPacketsCoupon.getMessage())) {
                            ToastUtil.showShort(redPacketsCoupon.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * 分享抽奖
     */
    public void shareLottry() {
        // Entry point after a share; it stops silently once today's share-lottery count reaches
        // the limit. Otherwise the first type "1" theme supplies interval and fail text before the
        // field lookup. A failed theme lookup ends the flow without feedback.
        Logger.i("shareLottry");
        //如果达到了分享抽奖的上限，那么本次分享不抽奖，不显示分享后弹框
        if (isShareLottryOverLimitTimes()) {
            return;
        }
        new RedPacketThemeUtil().setListener(new RedPacketThemeUtil.RedPacketThemeListener() {
            @Override
            public void onGetThemeSuccess(NineOneNineTheme nineOneNineTheme) {
                List<NineOneNineTheme.ThemesBean> themesBeanList = RedPacketThemeUtil.filterThemeByType(nineOneNineTheme, "1");
                if (themesBeanList != null && themesBeanList.size() > 0) {
                    NineOneNineTheme.ThemesBean themesBean = themesBeanList.get(0);
                    setResultNeedParams(themesBean.getInterval(), themesBean.getFailText());
                }
                getShareFieldAndshareLottry(nineOneNineTheme);
            }

            @Override
            public void onFailure() {

            }
        }).getTheme(false);
    }

    /**
     * 获取符合的分享抽奖活动和时间，然后参与抽奖
     * 前提：已经获取到主题，并且清楚了分享抽奖限制上限
     */
    private void getShareFieldAndshareLottry(NineOneNineTheme nineOneNineTheme) {
        // Fetching type "1" activities also refreshes the stored daily share limit and may reuse
        // the same-day session cached in RedActivitiesManager. A failure here is silent.
        new RedPacketActivitiesUtil().setListener(new RedPacketActivitiesUtil.RedPacketActivitiesListener() {
            @Override
            public void onGetActivitiesSuccess(NineOneNineSessionList nineOneNineSessionList) {
                Logger.i("getShareFieldAndshareLottry onGetActivitiesSuccess");
                filterShareLottry(nineOneNineSessionList);
            }

            @Override
            public void onFailure() {

            }
        }).getActivityAndField(nineOneNineTheme, "1");
    }

    /**
     * 过滤掉不符合条件的活动
     */
    private void filterShareLottry(final NineOneNineSessionList nineOneNineSessionList) {
        // Asks for the server time again and picks the first field that starts at or before it and
        // ends after it. Because the list is sorted by start time, that is the earliest-starting
        // open field. Example: at server time 150, fields [100,200) and [140,300) both match, and
        // the first wins. That field becomes the current target and the share rain dialog opens;
        // no match, or a time failure, shows nothing.
        new ServerTimeUtil()
                .setServerTimeListener(new ServerTimeUtil.ServerTimeListener() {
                    @Override
                    public void onSuccess(long serverTime) {
                        if (nineOneNineSessionList != null
                                && nineOneNineSessionList.getContent() != null
                                && nineOneNineSessionList.getContent().size() > 0) {
                            for (NineOneNineSessionList.NineOneNineContent nineOneNineContent : nineOneNineSessionList.getContent()) {
                                Long endTime = ValueUtils.parseLong(nineOneNineContent.getEndTime());
                                Long startTime = ValueUtils.parseLong(nineOneNineContent.getStartTime());
                                if (serverTime < endTime && serverTime >= startTime) {
                                    setActivityAndField(nineOneNineContent.getActivityCode(), nineOneNineContent.getFieldId());
                                    showShareRainDialog();
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                })
                .getSystemTime();
    }

    /**
     * 判断是否达到了免费分享抽奖的限制
     */
    private boolean isShareLottryOverLimitTimes() {
        // Reads the daily limit saved by RedPacketActivitiesUtil; a parsed value of 0 falls back
        // to 3.
        int radPacketShareLimit = ValueUtils.parseInt((String) AppManager.mAppSpUtils.get("everyDayShareGetRedPacketsCountLimit", ""));
        Logger.i("分享抽奖每天限制最多次数：" + radPacketShareLimit);
        int radPacketShareLimitF = radPacketShareLimit == 0 ? 3 : radPacketShareLimit;
        // The count applies only when the stored day string equals today's. Example: with limit 5
        // and the stored day equal to today, a count of 5 returns true and a count of 4 returns
        // false.
        Object shareToday = AppManager.mAppSpUtils.get("everyDayShareGetRedPacketsTime", "");
        String nowDayStr = DateUtils.timeToDay(System.currentTimeMillis());

        if (shareToday.equals(nowDayStr)) {
            Logger.i("今天分享抽奖了" + AppManager.mAppSpUtils.get("everyDayShareGetRedPackets", 0) + "次，分享抽奖每天限制最多次数:" + radPacketShareLimitF);
            if ((Integer) AppManager.mAppSpUtils.get("everyDayShareGetRedPackets", 0) >= radPacketShareLimitF) {
                Logger.i("达到或超过了分享抽奖每天限制最多次数：" + radPacketShareLimitF);
                return true;
            }
        } else {
            // On a different day the count is reset to 0, but the stored day string is not updated
            // here.
            AppManager.mAppSpUtils.put("everyDayShareGetRedPackets", 0);
        }
        return false;
    }

    /**
     * 去参与红包雨抽奖界面
     */
    public void lottryByRain() {
        Logger.i("{" +
                "mActivityCode:" + mActivityCode +
                ",mFieldId:" + mFieldId +
                ",mInterval:" + mInterval +
                ",mFailText:" + mFailText + "}");

        // Hands all four lottery parameters to RedPacketsRainActivity as string extras; interval
        // and fail text may be null when no theme supplied them.
        Router.newIntent(mContext)
                .to(RedPacketsRainActivity.class)
                .putString("param_activity_code", mActivityCode)
                .putString("param_field_id", mFieldId)
                .putString("param_interval", mInterval)
                .putString("param_fail_text", mFailText)
                .anim(android.R.anim.fade_in, android.R.anim.fade_out)
                .launch();
    }


    /**
     * Draws directly on the server for the current activity and field, and does nothing without an
     * activity code. The result goes to the given subscriber, or to a no-op one when null, so a
     * caller that wants the prize shown must pass a subscriber and call showDialog itself.
     */
    public void lottryImmediate(ApiSubscriber<RedPacketsCoupon> apiSubscriber) {
        try {
            if (!TextUtils.isEmpty(mActivityCode)) {

                final String signKey = "YOUR_SIGN_KEY";

                final String encryKey = "YOUR_ENCRYPT_KEY";
                try {
                    // The user's unique ID is sent only in the form returned by AESUtils.encode
                    // with both keys, while the signature below uses the raw ID.
                    String userOnlyId = AESUtils.encode(encryKey, signKey.getBytes(), AppManager.getAppManager().getUserInfo().getUsrOnlyid());

                    // Order matters for the signature: activity code, field ID, channel, raw user
                    // ID and session ID, joined with no separators. Example: codes "A1" and "F9"
                    // start the string as "A1F9", followed by the channel, ID and session.
                    final String unSignParam = mActivityCode + mFieldId + channel +
                            AppManager.getAppManager().getUserInfo().getUsrOnlyid() +
                            AppManager.getAppManager().getSessionID();

                    // The signature is sent in the "sign" header, not among the body parameters.
                    String sign = HMAC1Util.doHMACSha1(signKey, unSignParam);

                    Map<String, String> parmas = new HashMap<>();
                    parmas.put("activityCode", mActivityCode);
                    parmas.put("fieldId", mFieldId);
                    parmas.put("userOnlyId", userOnlyId);
                    parmas.put("channel", channel);
                    // The session ID doubles as the device ID, the same value included in the
                    // signed string.
                    parmas.put("deviceId", AppManager.getAppManager().getSessionID());
                    parmas.put("version", "" + AppManager.getAppManager().appinfo.versionCode);

                    Map<String, String> headers = new HashMap<>();
                    headers.put("sign", sign);

                    Api.getYlxdServiceServer()
                            .getRedPackets(headers, parmas)
                            .compose(RxApiUtil.<RedPacketsCoupon>defaultTransformer(mContext))
                            .compose(RxApiUtil.<RedPacketsCoupon>progressDialogTransformer(mContext))
                            .subscribe(apiSubscriber == null ? new ApiSubscriber<RedPacketsCoupon>() {
                                @Override
                                public void onError(ResponseThrowable e) {

                                }

                                @Override
                                public void onNext(RedPacketsCoupon redPacketsCoupon) {

                                }
                            } : apiSubscriber);
                } catch (Exception e) {
                    // Any exception while building the request is only printed; the subscriber
                    // then gets no callback.
                    e.printStackTrace();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RedPacketLottryUtil setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
        return this;
    }

    /**
     * Any previous result dialog is dismissed first, even if the new coupon shows nothing. A
     * dialog appears only for a "0000" code with at least one prize info, and it gets the dismiss
     * listener if one was set.
     */
    public void showDialog(Context context, RedPacketsCoupon redPacketsCoupon) {

        if (redPacketResultDialog != null) {
            redPacketResultDialog.dismiss();
            redPacketResultDialog = null;
        }

        if (redPacketsCoupon != null
                && TextUtils.equals("0000", redPacketsCoupon.getCode())
                && redPacketsCoupon.getContent() != null
                && redPacketsCoupon.getContent().getPrizeInfos() != null
                && redPacketsCoupon.getContent().getPrizeInfos().size() > 0) {
            redPacketResultDialog = new RedPacketResultDialog(context).setData(redPacketsCoupon);

            if (dismissListener != null) {
                redPacketResultDialog.setOnDismissListener(dismissListener);
            }

            redPacketResultDialog.show();
        }
    }

    /**
     * Replaces any open share rain dialog with a new one carrying the current activity, field,
     * interval and fail text; without a context nothing is shown.
     */
    private void showShareRainDialog() {
        if (redPacketShareRainDialog != null) {
            redPacketShareRainDialog.dismiss();
            redPacketShareRainDialog = null;
        }
        if (mContext != null) {
            redPacketShareRainDialog = new RedPacketShareRainDialog(mContext).setLottryParams(mActivityCode, mFieldId, mInterval, mFailText);
            redPacketShareRainDialog.show();
        }
    }

    /**
     * Uploads a tracking event for the current activity and field, and is skipped without an
     * activity code. The signature covers only the event name, session ID and channel, in that
     * order. The response and any errors are ignored.
     */
    public void updateRedPacketLog(String eventName) {
        try {
            if (!TextUtils.isEmpty(mActivityCode)) {
                final String signKey = "YOUR_SIGN_KEY";

                final String unSignParam = eventName +
                        AppManager.getAppManager().getSessionID() +
                        channel;

                String sign = HMAC1Util.doHMACSha1(signKey, unSignParam);

                Map<String, String> parmas = new HashMap<>();
                parmas.put("userID", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                parmas.put("eventName", eventName);
                parmas.put("deviceId", AppManager.getAppManager().getSessionID());
                parmas.put("channel", channel);
                parmas.put("activityCode", mActivityCode);
                parmas.put("fieldId", mFieldId);
                // The "" + prefix turns a null org code or province into the text "null" rather
                // than a missing value.
                parmas.put("orgCode", "" + AppManager.getAppManager().getUserInfo().getOrgCode());
                parmas.put("province", "" + AppManager.province);

                Map<String, String> headers = new HashMap<>();
                headers.put("sign", sign);

                Api.getYlxdTrackServer()
                        .uploadGetRedPacketLog(headers, parmas)
                        .compose(RxApiUtil.<BaseModel>defaultTransformerWithoutLife())
                        .subscribe(new ApiSubscriber<BaseModel>() {
                            @Override
                            public void onError(ResponseThrowable e) {

                            }

                            @Override
                            public void onNext(BaseModel baseModel) {

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
