/*
 * Runs a red-packet rain game inside a RelativeLayout. A background thread posts messages to a
 * handler on the view's thread, and each message adds one packet image. That image falls along a
 * random cubic Bézier path and goes into a reuse queue when its animation ends. Tapping a packet
 * swaps it for a fading opened image and raises the score, which is reported to the GameListener.
 * setDuration builds the countdown timer whose finish stops the rain and reports the final score,
 * so it must be called before startRain for the game to end by itself.
 */
package com.selrevio.storecommunity.widget.redpacket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.selrevio.storecommunity.R;

import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 简介 客制红包雨游戏的红包雨view
 */
public class RedPacketsLayout extends RelativeLayout{

    /**
     * Created only by setDuration. It ticks every 50 ms with the remaining milliseconds and calls
     * stopRain when it finishes.
     */
    private CountDownTimer mCountDownTimer;
    // 保存红包、提示文字、打开红包图片留待复用的队列
    private LinkedBlockingQueue<View> mCacheImageQueue;
    /**
     * Tip text views wait here for reuse once their fade animation ends.
     */
    private LinkedBlockingQueue<View> mCacheTextQueue;
    /**
     * Opened-packet images wait here for reuse once their 800 ms fade ends.
     */
    private LinkedBlockingQueue<View> mCacheIMGQueue;
    // 设置红包可点击后的语句提示
    private String[] mTipStr = {"good", "nice", "perfect"};
    //默认红包图片数组
    private Drawable[] mDefaultDrawable;
    //红包打开图片数组
    private Drawable[] mOpenDrawables;
    // 布局宽度
    private int mWidth;
    // 布局高度
    private int mHeight;
    //红包view宽度
    private int dWidth;
    //红包view高度
    private int dHeight;

    // 添加红包的时间间隔
    private int mAddPacketInterval;
    // 下落的红包数量默认
    private int mRedCount = 100;
    // 红包雨持续的时间,默认为10s
    private int mDuration = 10 * 1000;
    // 单个红包下落动画时长
    private int cellDurationTime = 5*1000;
    // 游戏过程不同时机监听
    private GameListener mGameListener;
    // 游戏开始检测是否停止
    private volatile boolean isStop;
    // 游戏得分
    private int mScore;
    // 红包雨产生线程
    private volatile Thread mRainThread;
    // 生成随机数
    private Random mRandom;

    /**
     * Wrap-content params for tip text views.
     */
    private RelativeLayout.LayoutParams mTVLP;
    /**
     * Packet size of dWidth by dHeight, aligned to the parent top.
     */
    private RelativeLayout.LayoutParams mIMGLP;
    /**
     * Opened-image size: 88dp wide, with the height scaled by the first opened drawable's aspect
     * ratio.
     */
    private RelativeLayout.LayoutParams mIMGCLickLP;

    // 布局handler,用于更新UI
    private WeakHandler mHandler;

    public RedPacketsLayout(Context context) {
        super(context);
        init(context);
    }

    public RedPacketsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedPacketsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The no-argument Handler binds to the calling thread's looper, so the view must be built on
     * the UI thread for the handler's view changes to run there.
     */
    private void init(Context context){
        mCacheImageQueue = new LinkedBlockingQueue<>();
        mCacheTextQueue = new LinkedBlockingQueue<>();
        mCacheIMGQueue = new LinkedBlockingQueue<>();
        mHandler = new WeakHandler(context);
        mRandom = new Random();
        mDefaultDrawable = new Drawable[]{getResources().getDrawable(R.drawable.redpackets_rain_venue_hongbao_one),
                getResources().getDrawable(R.drawable.redpackets_rain_venue_hongbao_two),
                getResources().getDrawable(R.drawable.redpackets_rain_venue_hongbao_three),
                getResources().getDrawable(R.drawable.redpackets_rain_venue_hongbao_four)};
        mOpenDrawables = new Drawable[]{getResources().getDrawable(R.drawable.redpackets_rain_venue_hongbao_click_one),
                getResources().getDrawable(R.drawable.redpackets_rain_venue_hongbao_click_two),
                getResources().getDrawable(R.drawable.redpackets_rain_venue_hongbao_click_three),
                getResources().getDrawable(R.drawable.redpackets_rain_venue_hongbao_click_four)};

        dWidth = ViewUtils.dp2px(context,88);
        // Keeps the first packet drawable's aspect ratio, multiplying before dividing. An
        // intrinsic 200x250 image with dWidth 264 px gives 250*264/200 = 330 px.
        dHeight = mDefaultDrawable[0].getIntrinsicHeight() * dWidth / mDefaultDrawable[0].getIntrinsicWidth();
        mIMGLP = new LayoutParams(dWidth, dHeight);
        mIMGLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        mIMGCLickLP = new LayoutParams(ViewUtils.dp2px(context,88), mOpenDrawables[0].getIntrinsicHeight() * ViewUtils.dp2px(context,88) / mOpenDrawables[0].getIntrinsicWidth());
        mTVLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (mGameListener != null) {
            mGameListener.preGame();
        }
    }

    /**
     * Number of packets per rain. startRain returns early when this is zero or less, and otherwise
     * divides the duration by it.
     */
    public RedPacketsLayout setRedCount(int redCount) {
        this.mRedCount = redCount;
        return this;
    }

    /**
     * Fall time of each packet in milliseconds, applied to every new fall animator.
     */
    public RedPacketsLayout setCellDurationTime(int mCellDurationTime) {
        this.cellDurationTime = mCellDurationTime;
        return this;
    }

    /**
     * Sets the rain length and replaces the countdown timer. startRain starts this timer and also
     * derives the packet interval from this value.
     */
    public RedPacketsLayout setDuration(int duration) {
        this.mDuration = duration;
        mCountDownTimer = new CountDownTimer(mDuration, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mGameListener != null) {
                    mGameListener.inGameInterval(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // The score reported next counts the packets tapped since the last startRain reset
                // it.
                stopRain();
                if (mGameListener != null) {
                    mGameListener.postGame(mScore);
                }
            }
        };

        return this;
    }

    public void setmGameListener(GameListener mGameListener) {
        this.mGameListener = mGameListener;
    }

    /**
     * Records the size that packet paths use. Until the first measure both values are 0, so
     * getPoint returns (0,0) and the start-x bound falls back to dWidth+1.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.mWidth = getMeasuredWidth();
        this.mHeight = getMeasuredHeight();
    }

    /**
     * 添加红包
     */
    private void addPacketIV(){
        final ImageView image;
        // A new image gets its click listener once. Recycled images keep that listener, so only
        // their tag, layout, drawable and rotation are reset below.
        if (mCacheImageQueue.isEmpty()) {
            image = new ImageView(getContext());
            image.setLayoutParams(mIMGLP);
            image.setImageDrawable(mDefaultDrawable[mRandom.nextInt(mDefaultDrawable.length)]);
            // Random tilt from 0 to 44 degrees.
            image.setRotation(mRandom.nextInt(45));
            // The tag reads "true" once the packet is tapped. The listener parses it as a Boolean,
            // so a second tap on the same packet is ignored.
            image.setTag("false");
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView image = (ImageView) v;
                    Object tag = image.getTag();
                    if (tag != null && Boolean.valueOf(tag + "")) {
                        return;
                    } else {
                        // The position is taken before removal, so the opened image appears where
                        // the packet was.
                        PointF pointF = new PointF(v.getX(), v.getY());
                        image.setTag("true");
                        // The fall animator keeps running, and its end listener still queues this
                        // view for reuse.
                        removeView(v);
                        // 添加被点到后的提示图片
                        addClickTipIV(pointF);
                        mScore++;
                        if (mGameListener != null) {
                            mGameListener.timeScore(mScore);
                        }
                    }
                }
            });
        } else {
            image = (ImageView) mCacheImageQueue.poll();
            // Reset to "false" so a recycled packet can be scored again.
            image.setTag("false");
            image.setLayoutParams(mIMGLP);
            image.setImageDrawable(mDefaultDrawable[mRandom.nextInt(mDefaultDrawable.length)]);
            image.setRotation(mRandom.nextInt(45));
            image.clearAnimation();
        }
        addView(image);
        // Each packet gets a fresh animator with its own random path.
        genBezierAnimator(image).start();
    }

    /**
     * 添加显示点击提示文案
     */
    private void addClickTipTV(PointF pointF) {
        final TextView tv;
        if (mCacheTextQueue.isEmpty()) {
            tv = new TextView(getContext());
            tv.setTextSize(20);
            tv.setTextColor(0xFFFFE5B0);
            tv.setLayoutParams(mTVLP);
        } else {
            tv = (TextView)mCacheTextQueue.poll();
            tv.clearAnimation();
        }
        tv.setX(pointF.x + 50);
        tv.setY(pointF.y);
        tv.setText(mTipStr[mRandom.nextInt(mTipStr.length)]);
        addView(tv);
        // 添加动画效果
        getTVTipAnimation(tv, pointF).start();
    }

    /**
     * 添加图片点击提示效果
     */
    private void addClickTipIV(final PointF pointF) {
        final ImageView iv;
        if (mCacheIMGQueue.isEmpty()) {
            iv = new ImageView(getContext());
            iv.setLayoutParams(mIMGCLickLP);
        } else {
            iv = (ImageView)mCacheIMGQueue.poll();
            iv.clearAnimation();
        }
        iv.setImageDrawable(mOpenDrawables[mRandom.nextInt(mOpenDrawables.length)]);
        iv.setX(pointF.x);
        iv.setY(pointF.y);
        // Rotation is reset because a recycled view keeps its earlier values.
        iv.setRotation(0);
        addView(iv);
        // 添加动画效果
        getIMGTipAnimation(iv, pointF).start();
    }

    /**
     * 重置红包雨
     */
    private void resertRain(){
        // isStop must be false before the new thread's first check. Clearing the queues drops
        // every recycled view, so the next rain builds new ones.
        isStop = false;
        mScore = 0;
        removeAllViews();
        mCacheImageQueue.clear();
        mCacheTextQueue.clear();
        mCacheIMGQueue.clear();
    }

    /**
     * 开始红包雨
     */
    public void startRain() {
        resertRain();
        // With the defaults, 10000 ms over 100 packets gives one packet every 100 ms. The division
        // truncates, so 10000 over 300 gives 33 ms.
        if (mRedCount <= 0) return;
        // 红包下落时间间隔
        mAddPacketInterval = mDuration / mRedCount;
        // The timer runs only if setDuration was called.
        if (mCountDownTimer != null) mCountDownTimer.start();
        if (mHandler == null) mHandler = new WeakHandler(getContext());
        mRainThread = new Thread(new Runnable() {
            public void run() {
                // The loop ends when stopRain sets isStop or a later startRain replaces
                // mRainThread. Only the newest thread keeps adding packets, and only that thread
                // sends the clear message.
                while (!isStop && mRainThread == Thread.currentThread()) {
                    // 1: 添加红包
                    if (mHandler != null) mHandler.sendEmptyMessage(1);
                    // The stop flag is seen after the current sleep, so the views are cleared up
                    // to one interval after stopRain.
                    try {
                        Thread.sleep(mAddPacketInterval);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 2: 移除全部红包
                if (mHandler != null && mRainThread == Thread.currentThread()) mHandler.sendEmptyMessage(2);
            }
        });
        mRainThread.start();
    }

    /**
     * Views are not removed here. The rain thread sends the clear message when it sees the flag.
     */
    public void stopRain() {
        isStop = true;
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }

    /**
     * 得到红包掉落属性动画效果
     */
    private ValueAnimator genBezierAnimator(final ImageView iv) {
        // The first control point lies in the top half of the layout and the second in the bottom
        // half; see getPoint.
        BezierEvaluator bezierEvaluator = new BezierEvaluator(getPoint(1), getPoint(2));
        // nextInt needs a positive bound. With mWidth 1080 and dWidth 264, the start and end x
        // fall in 0..815. If the layout is not wider than a packet, the bound becomes dWidth+1.
        int viewW = (mWidth - dWidth) > 0 ? (mWidth - dWidth) : dWidth + 1;
        // The packet starts dHeight above the top edge so it slides in, and it ends at the bottom
        // edge.
        ValueAnimator animator = ValueAnimator.ofObject(bezierEvaluator,
                new PointF(mRandom.nextInt(viewW), -dHeight),
                new PointF(mRandom.nextInt(viewW), mHeight));
        animator.addUpdateListener(new BezierListener(iv));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Every finished packet, tapped or not, goes back to the cache for addPacketIV to
                // reuse.
                removeView(iv);
                mCacheImageQueue.add(iv);
            }
        });
        animator.setTarget(iv);
        animator.setDuration(cellDurationTime);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }

    /**
     * 三阶贝塞尔曲线取中间控制点
     */
    private PointF getPoint(int index) {
        PointF pointF = new PointF(0, 0);
        // Both nextInt bounds need room, otherwise the point stays (0,0). With a 1080x1920 layout,
        // x is in 0..1029. y is 0..859 for index 1 and 960..1819 for index 2.
        if (mWidth > 50 && mHeight > 200) {
            pointF.x = mRandom.nextInt(mWidth - 50);
            pointF.y = mRandom.nextInt((mHeight - 200) / 2) + (mHeight / 2) * (index - 1);
        }
        return pointF;
    }

    /**
     * 获取TextView动画集合
     */
    private AnimatorSet getTVTipAnimation(final TextView tv, final PointF pointF) {
        // Y轴位移动画
        ObjectAnimator translateAnimator = new ObjectAnimator();
        translateAnimator = ObjectAnimator.ofFloat(tv, "translationY",
                pointF.y, pointF.y - 50);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(tv, "alpha", 1, 0);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(translateAnimator, alphaAnimator);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeView(tv);
                mCacheTextQueue.add(tv);
            }
        });
        animSet.setDuration(500);
        return animSet;
    }

    /**
     * 获取图片动画集合
     */
    private AnimatorSet getIMGTipAnimation(final ImageView iv, final PointF pointF) {
        // 透明度动画
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(iv, "alpha", 1, 0);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(alphaAnimator);
        // Fades the opened image from opaque to clear over 800 ms, then returns it to its queue.
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeView(iv);
                mCacheIMGQueue.add(iv);
            }
        });
        animSet.setDuration(800);
        return animSet;
    }

    // 更新UI
    private final class WeakHandler extends Handler {

        /**
         * Messages are dropped once this context has been collected.
         */
        WeakReference<Context> mContextReference;

        public WeakHandler(Context context) {
            this.mContextReference = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context context = mContextReference.get();
            if (context != null) {
                // 1 adds one packet. 2 removes every child view, including tip and opened images.
                switch (msg.what) {
                    case 1:
                        addPacketIV();
                        break;
                    case 2:
                        removeAllViews();
                        break;
                }
            }
        }
    }

    /**
     * Moves its view to each point the BezierEvaluator yields, setting x and y on every frame of
     * the fall.
     */
    private class BezierListener implements ValueAnimator.AnimatorUpdateListener {

        // 当前要执行动画的view
        private View mTarget;

        public BezierListener(View target) {
            mTarget = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            mTarget.setX(pointF.x);
            mTarget.setY(pointF.y);
        }
    }

    /**
     * Leaving the window cancels the timer and tells the rain thread to end and clear the views.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRain();
    }
}
