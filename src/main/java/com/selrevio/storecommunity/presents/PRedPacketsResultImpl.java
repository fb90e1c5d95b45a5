/*
 * Presenter for the red-packet result screen. checkIsWin reads the activity code, field id, win
 * flag and coupon from the intent, checks the coupon again and shows either the win or the no-win
 * view. It must run before getIsWin, uploadLog, isToMyWalletActivity, isToWebRecord and gotoUse,
 * which use the fields it sets. The prize-type checks look only at the first prize entry, and that
 * entry decides whether "use" opens the wallet or a web page. Each navigation method, and the
 * balance notice to the web layer, finishes this screen.
 */
package com.selrevio.storecommunity.presents;

import android.content.Intent;
import android.text.TextUtils;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.router.Router;
import com.selrevio.storecommunity.model.H5CallBackJsEvent;
import com.selrevio.storecommunity.model.RedPacketsCoupon;
import com.selrevio.storecommunity.redpacket.RedPacketLottryUtil;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.ui.MyWalletActivity;
import com.selrevio.storecommunity.ui.RedPacketsResultActivity;
import com.selrevio.storecommunity.ui.SlideActivity;
import com.selrevio.storecommunity.utils.RxBusManager;

import java.util.Random;

/**
 * 描述：红包结果
 *
 **/
public class PRedPacketsResultImpl extends BaseMvpPresent<RedPacketsResultActivity> {
    private String mActivityCode;
    private String mFieldId;
    private boolean isWin;

    /**
     * This is read from the intent only when the incoming flag says win, so it stays null after a
     * no-win.
     */
    private RedPacketsCoupon mRedPacketsCoupon;

    /**
     * 检查是否中奖
     */
    public void checkIsWin() {
        mActivityCode = getV().getIntent().getStringExtra("param_activity_code");
        mFieldId = getV().getIntent().getStringExtra("param_field_id");
        isWin = getV().getIntent().getBooleanExtra("param_result_status",false);

        if (isWin) {
            mRedPacketsCoupon = (RedPacketsCoupon) getV().getIntent().getSerializableExtra("param_redpacket_coupon");
            // The incoming flag is checked against the coupon: a missing coupon, content or prize
            // list, or an empty list, sets it back to false.
            isWin = (mRedPacketsCoupon == null
                    || mRedPacketsCoupon.getContent() == null
                    || mRedPacketsCoupon.getContent().getPrizeInfos() == null
                    || mRedPacketsCoupon.getContent().getPrizeInfos().size() <= 0) ? false : true;
        }

        if (isWin) {
            getV().showWinView(mRedPacketsCoupon);
        } else {
            getV().showUnWinView();
        }
    }

    public boolean getIsWin() {
        return isWin;
    }

    /**
     * 获取interval
     */
    public String getInterval() {
        String interval = getV().getIntent().getStringExtra("param_interval");
        // A missing or empty extra is returned as "".
        return TextUtils.isEmpty(interval) ? "" : interval;
    }

    /**
     * 获取失败文案
     */
    public String getFailText() {
        String failText = getV().getIntent().getStringExtra("param_fail_text");
        if (!TextUtils.isEmpty(failText)) {
            // Variants are separated by "&&" and one is picked at random: "A&&B" splits into two
            // and returns either "A" or "B", and text without "&&" is returned whole.
            String[] strings = failText.split("&&");
            failText = strings[new Random().nextInt(strings.length)];
        }
        return TextUtils.isEmpty(failText) ? "" : failText;
    }

    /**
     *
     * 是否是跳转我的钱包页面
     */
    public boolean isToMyWalletActivity() {
        // This assumes a coupon with at least one prize, which is guaranteed only after checkIsWin
        // found a win.
        RedPacketsCoupon.ContentBean.PrizeInfosBean bean = mRedPacketsCoupon.getContent().getPrizeInfos().get(0);
        // Only the prize types "奖励金" and "优惠券" lead to the wallet.
        return bean != null && (TextUtils.equals("奖励金", bean.getPrizeType()) || TextUtils.equals("优惠券", bean.getPrizeType()));
    }

    /**
     * 判断是否是text活动
     */
    public String isToWebRecord() {
        RedPacketsCoupon.ContentBean.PrizeInfosBean bean = mRedPacketsCoupon.getContent().getPrizeInfos().get(0);
        // Only the prize type "文本券" yields a URL, which comes from the prize's text_url, and any
        // other type gives "".
        return (bean != null && TextUtils.equals("文本券", bean.getPrizeType())) ? bean.getText_url() : "";
    }

    /**
     * 跳转主页
     */
    public void gotoIndex() {
        // CLEAR_TOP with SINGLE_TOP brings an existing SlideActivity to the front and closes the
        // activities above it instead of stacking a new copy.
        Router.newIntent(getV())
                .to(SlideActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .launch();
        getV().finish();
    }

    /**
     * 跳转主会场
     */
    public void gotoMainVenue() {
        // This uses the same SlideActivity intent and flags as gotoIndex.
        Router.newIntent(getV())
                .to(SlideActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .launch();
        getV().finish();
    }

    /**
     * 跳转使用
     */
    public void gotoUse() {
        // The wallet check wins first; if neither check matches, the screen just finishes with no
        // navigation.
        if (isToMyWalletActivity()) {
            Router.newIntent(getV())
                    .to(MyWalletActivity.class)
                    .launch();
        } else if (!TextUtils.isEmpty(isToWebRecord())) {
            // isToWebRecord is called once for the test and again for the URL, and both calls read
            // the same first prize.
            Router.newIntent(getV())
                    .to(MyBusinessWebView.class)
                    .putString("load_url", isToWebRecord())
                    .launch();
        }
        getV().finish();
    }

    /**
     * 通知h5重新获取红包余额
     */
    public void h5CallBackJsMethod() {
        // The event asks the web layer to run getRedPackageBalance so it can reload the red-packet
        // balance.
        H5CallBackJsEvent h5CallBackJsEvent = new H5CallBackJsEvent(false, "getRedPackageBalance", "");
        RxBusManager.postNotifyH5JsCall(h5CallBackJsEvent, "");
        getV().finish();
    }

    /**
     * 上传log
     */
    public void uploadLog(String logContent) {
        if (currentPageFinished()) {
            return;
        }
        // The ids come from checkIsWin, so they are null if it has not run.
        new RedPacketLottryUtil(getV()).setActivityAndField(mActivityCode, mFieldId).updateRedPacketLog(logContent);
    }

}
