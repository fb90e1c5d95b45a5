/*
 * Cycles a list of items through a TextSwitcher, turning each into text with the subclass's
 * getItemText and switching on a timed handler loop. Appearance and timing are read from styled
 * attributes in init, can be replaced by chained setters, and are applied when makeView builds the
 * two child TextViews. setData rebuilds those children, picks animations from direction, shows the
 * current item and starts the loop. The handler reposts itself every delayTime ms and advances a
 * count that both it and setData turn into position. Attaching restarts the loop, detaching stops
 * it, and a click reports the current position to an optional listener.
 */
package com.selrevio.storecommunity.widget.slide_textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.selrevio.storecommunity.R;

import java.util.List;

public abstract class BaseAutoSlideTextView<T> extends TextSwitcher implements ViewSwitcher.ViewFactory {
    // 向上滚动
    private static final int UP = 0;

    // 向下滚动
    private static final int DOWN = 1;

    // 向左滚动
    private static final int LEFT = 2;

    // 向右滚动
    private static final int RIGHT = 3;

    // 文字居中
    private static final int TEXT_GRAVITY_CENTER = 1;

    // 文字居右
    private static final int TEXT_GRAVITY_RIGHT = 2;

    /**
     * Created in init before anything can post to it, and bound to the looper of the thread that
     * constructed the view.
     */
    private Handler handler;

    /**
     * Held in sp: TextView.setTextSize treats a bare number as sp, and init converts the
     * attribute's pixel dimension back to sp.
     */
    private int textSize = 14;
    private int textColor = Color.BLACK;
    private boolean singleLine = false;
    private int maxLines = 1;
    private TruncateAt ellipsize = TruncateAt.START;
    private int gravity = Gravity.END | Gravity.CENTER_VERTICAL;
    /**
     * Counts automatic switches and is never reset, so a new list resumes at count mod its size:
     * count 5 with 3 items starts at index 2.
     */
    private int count = 0;
    /**
     * Index of the text now showing, read when a child is clicked.
     */
    protected int position = 0;
    private int delayTime = 2000;
    protected final int MSG_WHAT = 0;
    /**
     * Only UP, DOWN, LEFT and RIGHT pick animations in setData; any other value keeps whatever
     * animations were set before.
     */
    private int direction = UP;
    protected List<T> data;
    private OnItemClickListener onItemClickListener;
    protected Context context;

    /**
     * defStyleAttr is not passed to TextSwitcher and is only used to resolve the styled attributes
     * in init.
     */
    public BaseAutoSlideTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        this.context = context;
        init(attrs, defStyleAttr);
    }

    public BaseAutoSlideTextView(Context context) {
        this(context, null);
    }

    public BaseAutoSlideTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Turns the item at position into the shown text; calls from this class always pass 0 to
     * data.size() - 1.
     */
    public abstract String getItemText(List<T> data, int position);

    /**
     * Like every setter here, this returns the view for chaining and only affects children built
     * later, that is, on the next setData.
     */
    public BaseAutoSlideTextView setEllipsize(TruncateAt ellipsize) {
        this.ellipsize = ellipsize;
        return this;
    }

    public BaseAutoSlideTextView setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public BaseAutoSlideTextView setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public BaseAutoSlideTextView setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        return this;
    }

    public BaseAutoSlideTextView setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    public BaseAutoSlideTextView setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseAutoSlideTextView setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /**
     * Read only when setData picks animations, so it must be set before setData to matter.
     */
    public BaseAutoSlideTextView setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    public BaseAutoSlideTextView setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @SuppressLint("HandlerLeak")
    private void init(AttributeSet attrs, int defStyleAttr) {

        handler = new ScollHandler();

        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.BaseAutoSlideTextView, defStyleAttr, 0);
        // Values are read by index into the R.styleable.BaseAutoSlideTextView array, so each index
        // depends on the order of that array's entries.
        singleLine = a.getBoolean(5, false);
        delayTime = a.getInteger(0, delayTime);
        maxLines = a.getInteger(4, maxLines);

        // getDimension returns pixels, so dividing by scaledDensity gives sp: 42 px at a scaled
        // density of 3 becomes 14.
        if (a.hasValue(7)) {
            textSize = (int) (a.getDimension(7, textSize)
                    / getResources().getDisplayMetrics().scaledDensity);
        }

        textColor = a.getColor(6, textColor);

        // A missing attribute gives 0, i.e. START, and unknown values keep the START default too.
        int mode = a.getInt(2, 0);
        switch (mode) {
            case 0:
                ellipsize = TruncateAt.START;
                break;

            case 1:
                ellipsize = TruncateAt.MIDDLE;
                break;

            case 2:
                ellipsize = TruncateAt.END;
                break;

            case 3:
                ellipsize = TruncateAt.MARQUEE;
                break;

        }

        // The default is the current gravity value, which matches neither case, so a missing
        // attribute keeps END | CENTER_VERTICAL.
        int textGravity = a.getInt(3, gravity);
        switch (textGravity) {
            case 1:
                gravity = Gravity.CENTER;
                break;

            case 2:
                gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                break;
        }

        // Missing attribute gives 0, which is UP.
        direction = a.getInt(1, 0);
        a.recycle();
        // Must come last: setFactory builds both child views at once from the fields read above.
        // setData builds them again, so setters called after construction apply from there on.
        setFactory(this);
    }

    /**
     * Each tick moves to the next item and wraps after the last: count 7 over 3 items shows index
     * 1.
     */
    class ScollHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_WHAT) {
                count++;
                // data is non-null and non-empty here, because messages are only sent after an
                // empty check.
                position = count % data.size();
                setText(getItemText(data, position));
                // Reschedules itself, so the cycle runs until setData or detaching removes pending
                // messages.
                handler.sendEmptyMessageDelayed(MSG_WHAT, delayTime);
            }
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * Removing first leaves at most one pending message, so attaching again never runs two loops
     * at once.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeMessages(MSG_WHAT);
        if (data != null && !data.isEmpty()) {
            handler.sendEmptyMessageDelayed(MSG_WHAT, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(MSG_WHAT);
        super.onDetachedFromWindow();
    }

    /**
     * A null or empty list only stops the loop and keeps the previous data and text on screen.
     */
    public void setData(List<T> data) {
        handler.removeMessages(MSG_WHAT);
        if (data == null || data.isEmpty()) {
            return;
        }
        switch (direction) {
            case UP:
                setOutAnimation(context, R.anim.text_push_up_out);
                setInAnimation(context, R.anim.text_push_up_in);
                break;
            case DOWN:
                setOutAnimation(context, R.anim.text_push_down_out);
                setInAnimation(context, R.anim.text_push_down_in);
                break;
            case LEFT:
                setOutAnimation(context, R.anim.text_push_left_out);
                setInAnimation(context, R.anim.text_push_left_in);
                break;
            case RIGHT:
                setOutAnimation(context, R.anim.text_push_right_out);
                setInAnimation(context, R.anim.text_push_right_in);
                break;
        }
        this.data = data;
        // Rebuilds both children from the current fields, so appearance setters take effect.
        removeAllViews();
        setFactory(this);
        position = count % this.data.size();
        setText(getItemText(this.data, position));
        // The first automatic switch comes delayTime ms after this initial text appears.
        handler.sendEmptyMessageDelayed(MSG_WHAT, delayTime);
    }

    /**
     * setFactory calls this for both children the switcher alternates between; the listener reads
     * position at click time, so it reports the item showing then.
     */
    @Override
    public View makeView() {

        final TextView tv = new TextView(context);

        tv.setGravity(gravity);
        tv.setTextColor(textColor);
        tv.setTextSize(textSize);
        tv.setSingleLine(singleLine);
        tv.setEllipsize(ellipsize);
        tv.setMaxLines(maxLines);

        tv.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, tv);
            }
        });
        return tv;
    }

    /**
     * Gets the index into the current data list and the TextView that was clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
