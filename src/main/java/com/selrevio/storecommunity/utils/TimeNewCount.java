/*
 * Countdown timer that drives a button-like TextView. While ticking it disables clicks and shows
 * the remaining whole seconds. On finish it runs an optional listener, sets a final title and
 * makes the view clickable again. Optional colours, given as strings for Color.parseColor, and
 * background resources for the tick and finish states are set before start(); an empty colour or a
 * zero resource leaves the view unchanged. Setters that return this can be chained.
 */
package com.selrevio.storecommunity.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.norvavel.ule.basenet.util.ValueUtils;

public class TimeNewCount extends CountDownTimer {
    /**
     * Suffix after the seconds in normal mode, e.g. 59 followed by this title.
     */
    private String onTickTitle = "重新获取";
    private String onFinishTitle = "重新获取";
    /**
     * 0 means the background is left unchanged.
     */
    private int onFinishBG=0;
    private int onTickBG=0;
    private TextView checking;
    /**
     * When true, ticks show only the padded "  Ns  " form and ignore onTickTitle.
     */
    private boolean isSecondOnly;
    public TimeNewCount(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        checking = textView;
    }
    public TimeNewCount(TextView textView, long millisInFuture, long countDownInterval,boolean isSecondOnly) {
        super(millisInFuture, countDownInterval);
        checking = textView;
        this.isSecondOnly=isSecondOnly;
    }

    /**
     * Parsed at each tick or at finish, so an invalid string throws IllegalArgumentException then,
     * not when it is set.
     */
    private String onFinishColor;
    private String onTickColor;

    public String getOnFinishColor() {
        return onFinishColor;
    }

    public void setOnFinishColor(String onFinishColor) {
        this.onFinishColor = onFinishColor;
    }

    public String getOnTickColor() {
        return onTickColor;
    }

    public void setOnTickColor(String onTickColor) {
        this.onTickColor = onTickColor;
    }

    public String getOnTickTitle() {
        return onTickTitle;
    }

    public TimeNewCount setOnTickTitle(String onTickTitle) {
        this.onTickTitle = onTickTitle;
        return this;
    }

    public String getOnFinishTitle() {
        return onFinishTitle;
    }

    public TimeNewCount setOnFinishTitle(String onFinshTitle) {
        this.onFinishTitle = onFinshTitle;
        return this;
    }

    public int getOnFinishBG() {
        return onFinishBG;
    }

    public TimeNewCount setOnFinishBG(int onFinishBG) {
        this.onFinishBG = onFinishBG;
        return this;
    }

    public int getOnTickBG() {
        return onTickBG;
    }

    public TimeNewCount setOnTickBG(int onTickBG) {
        this.onTickBG = onTickBG;
        return this;
    }

    private OnFinishListener onFinishListener;

    public TimeNewCount setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
        return this;
    }

    @Override  //计时完毕时触发
    public void onFinish() {
        // The listener runs before the view is reset.
        if (ValueUtils.isNotEmpty(onFinishListener)){
            onFinishListener.onFinish();
        }
        checking.setText(onFinishTitle);
        if (ValueUtils.isStrNotEmpty(onFinishColor)) {
            checking.setTextColor(Color.parseColor(onFinishColor));
        }
        if (onFinishBG!=0){
            checking.setBackgroundResource(onFinishBG);
        }
        // Undoes the setClickable(false) applied on every tick.
        checking.setClickable(true);
    }

    /**
     * Applies to the view at once; a set onTickColor or onFinishColor overrides it at the next
     * tick or at finish.
     */
    public TimeNewCount setTextColor(@ColorInt int color){
        checking.setTextColor(color);
        return this;
    }

    public TimeNewCount setBackgroundResource(@DrawableRes int resid){
        checking.setBackgroundResource(resid);
        return this;
    }

    @Override  //计时过程显示
    public void onTick(long millisUntilFinished) {
        if (ValueUtils.isStrNotEmpty(onTickColor)) {
            checking.setTextColor(Color.parseColor(onTickColor));
        }
        if (onTickBG!=0){
            checking.setBackgroundResource(onTickBG);
        }
        if (isSecondOnly){
            checking.setClickable(false);
            // Integer division truncates: 59,999 ms left shows "  59s  ".
            checking.setText("  "+millisUntilFinished / 1000+"s  ");
        }else {
            checking.setClickable(false);
            checking.setText(millisUntilFinished / 1000 + onTickTitle);
        }
    }

    public interface OnFinishListener{
        void onFinish();
    }
}
