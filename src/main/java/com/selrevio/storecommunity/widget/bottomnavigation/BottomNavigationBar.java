/*
 * Holds a list of BottomNavigationItem and, on initialise(), builds one equal-width tab per item,
 * an icon above a title, inside a 56 dp horizontal LinearLayout. The setters and addItem only
 * store values, and nothing appears or changes until initialise() runs. initialise() also sets the
 * selection without notifying the listener. Clicks go through onTabClick, which updates
 * mSelectedPosition and redraws every tab in updateTabs before calling the listener. Colors are
 * resolved per item, falling back to the bar's active color or a fixed grey.
 */
package com.selrevio.storecommunity.widget.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.widget.bottomnavigation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：addItem 添加各项，设置完成后调用 initialise() 生成界面并选中 firstSelectedPosition（不回调）。
 * 点击其它项回调 onTabUnselected(旧) 与 onTabSelected(新)，点击当前项回调 onTabReselected
 */
public class BottomNavigationBar extends FrameLayout {

    /**
     * 显示方式：默认与固定都显示所有标题，切换模式只显示选中项的标题
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_FIXED = 1;
    public static final int MODE_SHIFTING = 2;

    /**
     * 背景样式：默认与静态使用 barBackgroundColor，RIPPLE 使用选中项的颜色
     */
    public static final int BACKGROUND_STYLE_DEFAULT = 0;
    public static final int BACKGROUND_STYLE_STATIC = 1;
    public static final int BACKGROUND_STYLE_RIPPLE = 2;

    private static final int DEFAULT_INACTIVE_COLOR = 0xFF999999;

    private final List<BottomNavigationItem> mItems = new ArrayList<>();
    /**
     * Matches mItems by index after initialise(); updateTabs reads both lists with the same index.
     */
    private final List<View> mTabViews = new ArrayList<>();
    private final LinearLayout mContainer;

    private int mMode = MODE_DEFAULT;
    private int mBackgroundStyle = BACKGROUND_STYLE_DEFAULT;
    private int mActiveColor = 0xFFEF3B39;
    private int mBarBackgroundColor = Color.WHITE;
    private int mFirstSelectedPosition = 0;
    /**
     * -1 means nothing is selected, which is the state before initialise() and after clearAll().
     */
    private int mSelectedPosition = -1;
    private OnTabSelectedListener mTabSelectedListener;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(context, 56)));
    }

    public BottomNavigationBar setMode(int mode) {
        mMode = mode;
        return this;
    }

    public BottomNavigationBar setBackgroundStyle(int backgroundStyle) {
        mBackgroundStyle = backgroundStyle;
        return this;
    }

    /**
     * @param activeColorRes 选中颜色的资源 id
     */
    public BottomNavigationBar setActiveColor(int activeColorRes) {
        // Takes a color resource id and resolves it immediately, so the resource must be
        // resolvable from this view's context at call time.
        mActiveColor = ContextCompat.getColor(getContext(), activeColorRes);
        return this;
    }

    /**
     * @param barBackgroundColorRes 背景颜色的资源 id
     */
    public BottomNavigationBar setBarBackgroundColor(int barBackgroundColorRes) {
        mBarBackgroundColor = ContextCompat.getColor(getContext(), barBackgroundColorRes);
        return this;
    }

    public BottomNavigationBar setFirstSelectedPosition(int firstSelectedPosition) {
        mFirstSelectedPosition = firstSelectedPosition;
        return this;
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        mItems.add(item);
        return this;
    }

    /**
     * List.add with an index outside 0..size throws IndexOutOfBoundsException.
     */
    public BottomNavigationBar addItem(int index, BottomNavigationItem item) {
        mItems.add(index, item);
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        mTabSelectedListener = tabSelectedListener;
        return this;
    }

    /**
     * 清空所有项与界面
     */
    public void clearAll() {
        mItems.clear();
        mTabViews.clear();
        mContainer.removeAllViews();
        mSelectedPosition = -1;
    }

    /**
     * 按已添加的项生成界面，选中 firstSelectedPosition，不回调监听
     */
    public void initialise() {
        mContainer.removeAllViews();
        mTabViews.clear();
        for (int i = 0; i < mItems.size(); i++) {
            View tab = createTab(i);
            mTabViews.add(tab);
            mContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Clamps the requested start position into range: with 3 items, 5 becomes 2 and -1 becomes
        // 0.
        mSelectedPosition = mItems.isEmpty() ? -1
                : Math.max(0, Math.min(mFirstSelectedPosition, mItems.size() - 1));
        updateTabs();
    }

    public int getCurrentSelectedPosition() {
        return mSelectedPosition;
    }

    private View createTab(int position) {
        Context context = getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);

        UleImageView icon = new UleImageView(context);
        int iconSize = Utils.dp2px(context, 24);
        // updateTabs finds the icon as child 0 and the title as child 1, so the order of these two
        // addView calls must not change.
        tab.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        title.setText(mItems.get(position).getTitle());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = Utils.dp2px(context, 2);
        tab.addView(title, titleParams);

        // The position is captured here, so items added after initialise() need another
        // initialise() to get tabs with correct indices.
        tab.setOnClickListener(v -> onTabClick(position));
        return tab;
    }

    private void onTabClick(int position) {
        int oldPosition = mSelectedPosition;
        // A click on the selected tab only calls onTabReselected; the tabs are not redrawn.
        if (oldPosition == position) {
            if (mTabSelectedListener != null) {
                mTabSelectedListener.onTabReselected(position);
            }
            return;
        }
        mSelectedPosition = position;
        // The tabs are updated before the callbacks run, so getCurrentSelectedPosition already
        // returns the new position inside them.
        updateTabs();
        if (mTabSelectedListener != null) {
            // onTabUnselected is skipped when nothing was selected; otherwise it is called before
            // onTabSelected.
            if (oldPosition >= 0) {
                mTabSelectedListener.onTabUnselected(oldPosition);
            }
            mTabSelectedListener.onTabSelected(position);
        }
    }

    /**
     * 按选中状态刷新各项的图标、文字颜色与标题显示，以及导航栏背景
     */
    private void updateTabs() {
        for (int i = 0; i < mTabViews.size(); i++) {
            boolean active = i == mSelectedPosition;
            BottomNavigationItem item = mItems.get(i);
            LinearLayout tab = (LinearLayout) mTabViews.get(i);
            UleImageView icon = (UleImageView) tab.getChildAt(0);
            TextView title = (TextView) tab.getChildAt(1);

            // A URL takes priority over a resource. If an item has neither for this state, the
            // icon keeps whatever image it already had.
            String url = item.getIconUrl(active);
            if (!TextUtils.isEmpty(url)) {
                icon.load(url);
            } else if (item.getIconResource(active) != 0) {
                icon.setImageResource(item.getIconResource(active));
            }
            // In ripple style the selected title uses the bar background color, because the bar
            // itself takes the item's active color. In other styles the selected title uses the
            // item's active color.
            title.setTextColor(active
                    ? (mBackgroundStyle == BACKGROUND_STYLE_RIPPLE ? mBarBackgroundColor : activeColorOf(item))
                    : inactiveColorOf(item));
            // In MODE_SHIFTING only the selected tab shows its title; MODE_DEFAULT and MODE_FIXED
            // behave the same here.
            title.setVisibility(mMode == MODE_SHIFTING && !active ? GONE : VISIBLE);
            tab.setSelected(active);
        }
        // Ripple style with no selection falls back to the bar background color. No animation is
        // involved; the color is simply set.
        if (mBackgroundStyle == BACKGROUND_STYLE_RIPPLE && mSelectedPosition >= 0) {
            setBackgroundColor(activeColorOf(mItems.get(mSelectedPosition)));
        } else {
            setBackgroundColor(mBarBackgroundColor);
        }
    }

    private int activeColorOf(BottomNavigationItem item) {
        // 0 in the item means unset, so the bar-wide active color is used.
        return item.getActiveColor() != 0 ? item.getActiveColor() : mActiveColor;
    }

    private int inactiveColorOf(BottomNavigationItem item) {
        // Unset inactive colors fall back to the fixed grey, not to any bar setting.
        return item.getInActiveColor() != 0 ? item.getInActiveColor() : DEFAULT_INACTIVE_COLOR;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
