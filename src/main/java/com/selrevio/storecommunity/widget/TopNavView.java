package com.selrevio.storecommunity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrevio.storecommunity.R;

public class TopNavView extends LinearLayout {
    private TextView tvName;
    private ImageView ivIcon;
    private Drawable navUpDraw, navDownDraw;
    public int navFocusedColor;
    public int navUnFocusedColor;
    public String navTag;
    public boolean isUp = false;
    public boolean isShowIcon;
    private Context mContext;

    public boolean isOnlyUp;
    public boolean isOnlyDown;

    /**
     * Without attributes isShowIcon stays false, so the icon is hidden and setUpOrDown does
     * nothing, and both colors and both drawables are left unset.
     */
    public TopNavView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TopNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.TopNavView);
        navFocusedColor = mTypedArray.getColor(6, mContext.getResources().getColor(R.color.ffef3b39));
        navUnFocusedColor = mTypedArray.getColor(7, mContext.getResources().getColor(R.color.black_3));
        isShowIcon = mTypedArray.getBoolean(5, true);
        navUpDraw = mTypedArray.getDrawable(8);
        navDownDraw = mTypedArray.getDrawable(0);
        isOnlyUp = mTypedArray.getBoolean(2, false);
        isOnlyDown = mTypedArray.getBoolean(1, false);

        if (navUpDraw == null) {
            navUpDraw = mContext.getResources().getDrawable(R.drawable.icon_source_nav_up);
        }
        if (navDownDraw == null) {
            navDownDraw = mContext.getResources().getDrawable(R.drawable.icon_source_nav_down);
        }
        // Runs after isShowIcon is read, since initView applies it, and before setNavName, which
        // needs tvName from the inflated layout.
        initView();
        navTag = mTypedArray.getString(4);
        setNavName(mTypedArray.getString(3));
        mTypedArray.recycle();
    }

    private void initView() {
        // With attachToRoot true, inflate returns this view itself, so the cast holds and the
        // lookups search the freshly added children.
        LinearLayout layout = (LinearLayout) ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_top_nav, this, true);
        tvName = (TextView) layout.findViewById(R.id.view_topnav_tv_name);
        ivIcon = (ImageView) layout.findViewById(R.id.view_topnav_iv_icon);
        showNavIcon(isShowIcon);
    }

    public void setNavName(String name) {
        tvName.setText(name);
    }

    public void setNavName(int name) {
        tvName.setText(name);
    }

    public void setNavNameColor(int color) {
        tvName.setTextColor(color);
    }

    public void setNavIcon(int icon) {
        ivIcon.setImageResource(icon);
    }

    public void setNavIcon(Drawable icon) {
        ivIcon.setImageDrawable(icon);
    }

    public void showNavIcon(boolean isShow) {
        if (isShow) {
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the label does not shift
            // between focused and unfocused states.
            ivIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void setNavFocused(boolean isFocused) {
        if (isFocused) {
            setNavNameColor(navFocusedColor);
            // When icons are disabled the icon is left as initView set it, hidden.
            if (isShowIcon) {
                showNavIcon(true);
            }
        } else {
            setNavNameColor(navUnFocusedColor);
            if (isShowIcon) {
                showNavIcon(false);
            }
        }
    }

    public void setUpOrDown(boolean isUp) {
        if (!isShowIcon) {
            // Returning before the assignment means isUp stays false for a view without icons,
            // which is the value TopNavLayout then reports to its listener.
            return;
        }
        this.isUp = isUp;
        // isUp is still stored, but the drawable is fixed; isOnlyUp wins if both flags are set.
        if (isOnlyUp) {
            setNavIcon(navUpDraw);
            return;
        }
        if (isOnlyDown) {
            setNavIcon(navDownDraw);
            return;
        }
        if (this.isUp) {
            setNavIcon(navUpDraw);
        } else {
            setNavIcon(navDownDraw);
        }
    }

    // Keep touches away from the children so the whole view acts as one button
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
