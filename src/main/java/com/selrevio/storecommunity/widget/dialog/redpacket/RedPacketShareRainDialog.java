/*
 * Offers the user a chance to start a red-packet rain draw that is triggered by sharing. The
 * caller passes the lottery parameters through setLottryParams. A tap on the start button
 * increments a per-day share counter and records the current day in app preferences. It then hands
 * the parameters to RedPacketLottryUtil to run the draw and closes the dialog. The close icon just
 * dismisses.
 */
package com.selrevio.storecommunity.widget.dialog.redpacket;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.redpacket.RedPacketLottryUtil;
import com.selrevio.storecommunity.utils.DateUtils;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;

public class RedPacketShareRainDialog extends AlertDialog {

    @BindView(R.id.iv_share_rain_close)
    ImageView ivShareRainClose;
    @BindView(R.id.iv_share_rain_bg)
    ImageView ivShareRainBg;
    @BindView(R.id.btn_start_now)
    Button btnStartNow;
    /**
     * The four values are only stored here and passed unchanged to the lottery helper on the start
     * tap. If setLottryParams was never called, they are passed as null.
     */
    private String mActivityCode;
    private String mFieldId;
    private String mInterval;
    private String mFailText;

    public RedPacketShareRainDialog(Context context) {
        super(context, R.style.MyDialogStyleBottomOther);
    }

    public RedPacketShareRainDialog setLottryParams(String activityCode, String fieldId, String interval, String failText) {
        this.mActivityCode = activityCode;
        this.mFieldId = fieldId;
        this.mInterval = interval;
        this.mFailText = failText;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_packet_share_rain);
        KnifeKit.bind(this);
    }

    @OnClick({R.id.iv_share_rain_close, R.id.btn_start_now})
    public void onViewClicked(View view) {
        // A fast repeat tap is dropped before the switch, so the share counter is not incremented
        // twice and the draw does not start twice.
        if (UtilTools.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_share_rain_close:
                dismiss();
                break;
            case R.id.btn_start_now:
                // 点击立即开始按钮,增加分享记录
                int everyDayShareGetRedPackets = (Integer) AppManager.mAppSpUtils.get("everyDayShareGetRedPackets", 0);
                everyDayShareGetRedPackets ++;
                AppManager.mAppSpUtils.put("everyDayShareGetRedPackets",everyDayShareGetRedPackets);
                AppManager.mAppSpUtils.put("everyDayShareGetRedPacketsTime", DateUtils.timeToDay(System.currentTimeMillis()));
                // 开始分享雨抽奖
                new RedPacketLottryUtil(getContext()).setActivityAndField(mActivityCode, mFieldId)
                        .setResultNeedParams(mInterval, mFailText)
                        .lottryByRain();
                dismiss();
                break;
        }
    }
}
