/*
 * Presenter for a guide page fragment that runs a three-second skip countdown. When the countdown
 * ends, or when the user taps an item, it posts an event to the main activity and stops the timer.
 * The countdown can start only once per presenter, because the start flag is never reset.
 */
package com.selrevio.storecommunity.presents;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.selrevio.storecommunity.model.GuidePageModel;
import com.selrevio.storecommunity.model.MainJumpEvent;
import com.selrevio.storecommunity.ui.fragment.GuidePagerFragment;
import com.selrevio.storecommunity.utils.RxBusManager;

public class PGuidePagerFragImpl extends BaseMvpPresent<GuidePagerFragment> {
    private boolean isSkipCountDownStart = false;
    private CountDownTimer skipDownTimer;

    public void startSkipCountDown() {
        if (isSkipCountDownStart) return;
        isSkipCountDownStart = true;
        // The timer ticks every 500 ms over 3000 ms, and whole seconds come from integer division,
        // so 2600 ms remaining shows "2s后跳过".
        skipDownTimer = new CountDownTimer(3 * 1000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                int skipSec = (int) millisUntilFinished / 1000;
                if (currentPageFinished()) {
                    return;
                }
                getV().setSkipText(skipSec + "s后跳过");
            }

            @Override
            public void onFinish() {
                if (currentPageFinished()) {
                    return;
                }
                getV().setSkipText("0s后跳过");
                // The timer finishing is handled the same way as the user choosing to skip.
                skipCountDown();
            }
        };
        skipDownTimer.start();
    }

    public void stopSkipCountDown() {
        if (skipDownTimer != null)
            skipDownTimer.cancel();
    }

    public void skipCountDown() {
        if (currentPageFinished()) {
            return;
        }
        //返回
        RxBusManager.postWithTagToMainActivity(new MainJumpEvent(null, "event_tag_main_before_go_home"));
        stopSkipCountDown();
    }

    public void onClick(GuidePageModel.IndexInfoBean indexInfoBean) {
        // A missing item or an empty Android action does nothing, and the timer keeps running.
        if (indexInfoBean == null || TextUtils.isEmpty(indexInfoBean.getAndroid_action()))
            return;
        if (currentPageFinished()) {
            return;
        }
        RxBusManager.postWithTagToMainActivity(new MainJumpEvent(indexInfoBean.getAndroid_action(), "event_tag_main_go_action"));
        stopSkipCountDown();
    }
}
