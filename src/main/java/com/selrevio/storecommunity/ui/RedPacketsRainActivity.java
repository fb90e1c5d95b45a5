/*
 * Plays a three-step animated countdown, then runs a timed red-packet rain game and acts on the
 * final score. initData asks the presenter for parameters and starts the countdown. The timer's
 * onFinish swaps the countdown panel for the rain panel, attaches a GameListener and starts the
 * rain on a later main-thread pass. When the game ends, a score above 3 asks the presenter for a
 * lottery. A lower score sends a delayed handler message that dismisses the progress dialog and
 * opens the result screen. onDestroy cancels the timer and clears pending messages so neither acts
 * on a closed screen.
 */
package com.selrevio.storecommunity.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.norvavel.ule.basenet.interfaces.IProgressDialogTransfer;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.presents.PRedPacketsRainImpl;
import com.selrevio.storecommunity.widget.redpacket.GameListener;
import com.selrevio.storecommunity.widget.redpacket.RedPacketsLayout;

import java.lang.ref.WeakReference;

/**
 * 红包雨页面
 */
public class RedPacketsRainActivity extends BaseSwipeBackActivity<PRedPacketsRainImpl> {
    @BindView(R.id.iv_countdown_num_bg)
    ImageView ivCountdownNumBg;
    @BindView(R.id.iv_countdown_num)
    ImageView ivCountdownNum;
    @BindView(R.id.cl_countdown)
    ConstraintLayout clCountdown;
    private CountDownTimer mCountDownTimer;
    /**
     * Ordered one, two, three because the tick index counts down 2, 1, 0, so index 0 shows the
     * "one" image.
     */
    private int[] mCountIds = new int[]{R.drawable.redpackets_countdown_one,
            R.drawable.redpackets_countdown_two,
            R.drawable.redpackets_countdown_three};

    @BindView(R.id.redpackets_layout)
    RedPacketsLayout redpacketsLayout;
    @BindView(R.id.tv_rain_venue_time)
    TextView tvRainVenueTime;
    @BindView(R.id.iv_rain_venue_close)
    ImageView ivRainVenueClose;
    @BindView(R.id.cl_rain)
    ConstraintLayout clRain;

    private static final String TAG = "RedPacketsRainActivity";

    /**
     * Created during field initialisation, so it uses the looper of the thread that builds the
     * activity; it keeps the activity only through a weak reference.
     */
    private WeakHandler mHandler = new WeakHandler(this);

    @Override
    public void initData(Bundle savedInstanceState) {
        getPresenter().getParamData();

        // The countdown panel shows first; the rain panel stays hidden until startRain swaps them.
        clCountdown.setVisibility(View.VISIBLE);
        clRain.setVisibility(View.GONE);

        startCountDown();
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        final Animation anim = AnimationUtils.loadAnimation(this, R.anim.redpackets_countdown_anim);
        // Ticks every 500 over 3500, so each digit gets about two ticks, and onFinish starts the
        // rain.
        mCountDownTimer = new CountDownTimer(3500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, e.g. 3499 gives 3 (skipped), 2999 gives 2
                // ("three"), 2499 gives 2 again, 999 gives 0 ("one").
                int index = (int) millisUntilFinished / 1000;
                if (index >= mCountIds.length) {
                    return;
                }
                // The tag remembers the index last shown; on the second tick with the same index
                // the animation is cleared, and the image is not reset or restarted.
                if (ivCountdownNum.getTag() != null) {
                    int id = (int) ivCountdownNum.getTag();
                    if (id == index) {
                        ivCountdownNum.clearAnimation();
                        return;
                    }
                }
                // A new index is stored, its image set and the entrance animation replayed.
                ivCountdownNum.setTag(index);
                ivCountdownNum.setImageResource(mCountIds[index]);
                ivCountdownNum.startAnimation(anim);
            }

            @Override
            public void onFinish() {
                startRain();
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 开始红包雨
     */
    private void startRain() {
        // Logs the rain start once, before the panels are swapped.
        getPresenter().uploadLog("RedPacketsRain");

        clCountdown.setVisibility(View.GONE);
        clRain.setVisibility(View.VISIBLE);

        // The listener is attached before the layout becomes visible and starts, so no game
        // callback is missed.
        redpacketsLayout.setmGameListener(new GameListener() {
            @Override
            public void preGame() {

            }

            @Override
            public void inGameInterval(long time) {
                // Integer division shows whole units, e.g. 9500 becomes "9".
                tvRainVenueTime.setText(time / 1000 + "");
            }

            @Override
            public void timeScore(int score) {
                // Logs the join event only when the reported score equals 1, not on later scores.
                if (score == 1)
                    getPresenter().uploadLog("RedPacketsJoin");
            }

            @Override
            public void postGame(int score) {
                // Hides the rain layout before handling the score, so the game view is gone while
                // the result is worked out.
                redpacketsLayout.setVisibility(View.GONE);
                getResultInfo(score);
            }
        });

        redpacketsLayout.setVisibility(View.VISIBLE);
        // Posting defers the setup to a later main-thread pass, after the visibility change above
        // has been queued.
        mHandler.post(() -> {
            redpacketsLayout
                    .setDuration(10000)
                    .setRedCount(28)
                    .startRain();
        });
    }

    /**
     * 根据点击次数处理结果
     */
    private void getResultInfo(int score) {
        // If the activity is already finishing, for example after the close button, the score is
        // dropped and no result is shown.
        if (isFinishing())
            return;
        // Scores 0 to 3 wait one second and then open the result screen with null; a score of 4 or
        // more goes to the presenter's lottery.
        if (score <= 3) {
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        } else {// 抽奖
            getPresenter().lottry();
        }
    }

    //自定义Handler
    private final class WeakHandler extends Handler {
        WeakReference<Context> mContextReference;

        public WeakHandler(Context context) {
            mContextReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Acts only while the weakly held context is still reachable; otherwise the message is
            // ignored.
            Context context = mContextReference.get();
            if (context != null) {
                switch (msg.what) {
                    case 0: {
                        // Message 0 closes the shared progress dialog before asking the presenter
                        // to open the result screen with no data.
                        IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                        getPresenter().goRedPacketsResultActivity(null);
                    }
                    break;
                }
            }
        }
    }

    @OnClick(R.id.iv_rain_venue_close)
    public void closeRedRain() {
        // Finishing triggers onDestroy, which stops the countdown and any pending result message.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and keeps onFinish from calling startRain after destroy.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mHandler != null) {
            // A null token removes every pending message and runnable, including the delayed
            // result message and the posted rain start.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void initImmersionBar() {
        // Makes the status bar transparent only when a toolbar exists.
        if (mToolBar != null) {
            ImmersionBar.with(this).transparentStatusBar().init();
        }
    }

    /********************** 基础功能 **********************/
    @Override
    public View getContentLayoutById(LinearLayout ll_content) {
        // attachToRoot is true, so the inflated layout is added to ll_content and ll_content
        // itself is returned.
        return LayoutInflater.from(this).inflate(R.layout.activity_red_packets_rain, ll_content, true);
    }

    @Override
    public PRedPacketsRainImpl newPresent() {
        return new PRedPacketsRainImpl();
    }

    @Override
    public boolean needTitle() {
        // Returning false means this screen does not ask its base class for a title.
        return false;
    }

    @Override
    protected void updateViews(boolean isRefreshing) {
    }
}
