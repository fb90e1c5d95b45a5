/*
 * Presenter for the red-packet rain screen. getParamData copies the activity code, field id,
 * interval and fail text from the launching intent into fields, and the getters and the other
 * methods read them back. lottry asks RedPacketLottryUtil for a draw, and whatever the outcome,
 * goRedPacketsResultActivity opens the result screen, passes on the four values and finishes this
 * screen. getParamData must run first; until then the fields are null and lottry goes straight to
 * a no-win result.
 */
package com.selrevio.storecommunity.presents;

import android.text.TextUtils;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.selrevio.storecommunity.model.RedPacketsCoupon;
import com.selrevio.storecommunity.redpacket.RedPacketLottryUtil;
import com.selrevio.storecommunity.ui.RedPacketsRainActivity;
import com.selrevio.storecommunity.ui.RedPacketsResultActivity;

/**
 * 描述：红包雨
 *
 **/
public class PRedPacketsRainImpl extends BaseMvpPresent<RedPacketsRainActivity> {

    /**
     * These stay null until getParamData runs.
     */
    private String mActivityCode;
    private String mFieldId;
    private String mInterval;
    private String mFailText;

    /**
     * 获取页面传递数据
     */
    public void getParamData() {
        mActivityCode = getV().getIntent().getStringExtra("param_activity_code");
        mFieldId = getV().getIntent().getStringExtra("param_field_id");
        mInterval = getV().getIntent().getStringExtra("param_interval");
        mFailText = getV().getIntent().getStringExtra("param_fail_text");
    }

    public String getActivityCode() {
        return mActivityCode;
    }

    public String getFieldId() {
        return mFieldId;
    }

    public String getInterval() {
        return mInterval;
    }

    public String getFailText() {
        return mFailText;
    }

    /**
     * 上传log
     */
    public void uploadLog(String logContent) {
        if (currentPageFinished()) {
            return;
        }
        // A new RedPacketLottryUtil is built for each upload, tied to the current activity code
        // and field id.
        new RedPacketLottryUtil(getV()).setActivityAndField(mActivityCode, mFieldId).updateRedPacketLog(logContent);
    }

    /**
     * 抽奖接口
     */
    public void lottry() {
        // Without both ids no draw is requested, and the result page opens as a no-win.
        if (TextUtils.isEmpty(mActivityCode) || TextUtils.isEmpty(mFieldId)) {
            goRedPacketsResultActivity(null);
            return;
        }
        // The interval and fail text go to the utility along with the ids.
        new RedPacketLottryUtil(getV()).setActivityAndField(mActivityCode, mFieldId).setResultNeedParams(mInterval, mFailText).
                lottryImmediate(new ApiSubscriber<RedPacketsCoupon>() {
            @Override
            public void onError(ResponseThrowable throwable) {
                // A failed draw is shown as a no-win rather than an error.
                goRedPacketsResultActivity(null);
            }

            @Override
            public void onNext(RedPacketsCoupon redPacketsCoupon) {
                goRedPacketsResultActivity(redPacketsCoupon);
            }
        });
    }

    /**
     * 跳转抽奖结果页面
     */
    public void goRedPacketsResultActivity(RedPacketsCoupon bean) {
        if (currentPageFinished()) {
            return;
        }
        boolean isWin = false;
        // A win needs a "0000" code, compared without regard to case, and at least one prize
        // entry; a null bean, content or prize list means no win.
        if (null != bean && "0000".equalsIgnoreCase(bean.getCode())) {
            if (null != bean.getContent() && null != bean.getContent().getPrizeInfos() && bean.getContent().getPrizeInfos().size() > 0) {
                isWin = true;
            }
        }

        // The coupon is passed even when it is not a win and may be null, and the result page
        // checks it again.
        Router.newIntent(getV())
                .to(RedPacketsResultActivity.class)
                .putBoolean("param_result_status", isWin)
                .putSerializable("param_redpacket_coupon", bean)
                .putString("param_activity_code", mActivityCode)
                .putString("param_field_id", mFieldId)
                .putString("param_interval", mInterval)
                .putString("param_fail_text", mFailText)
                .anim(android.R.anim.fade_in, android.R.anim.fade_out)
                .launch();
        // This screen is finished, so it does not stay below the result page.
        getV().finish();
    }

}
