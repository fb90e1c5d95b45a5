/*
 * Adds three child views to the Toolbar, built entirely in code: a start-side row, an end-side row
 * and a centered title TextView. Left and right views are appended to the two rows. A custom
 * center view replaces the title. onLayout lets Toolbar lay everything out first and then
 * re-measures and re-places a full-width center view into the gap between the two rows. Every
 * setter returns this for chaining.
 */
package com.norvavel.ule.baseframe.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.TextViewCompat;

/**
 * 标题栏：居中标题，可在左、中、右追加自定义控件。控件都在代码里创建，不依赖布局文件。
 * 设置方法都返回自身，可链式调用。
 */
public class UleToolBar extends Toolbar {
    /**
     * All are created in init() from every constructor, so the setters can use them without null
     * checks. mCenterView stays null until addCenterView.
     */
    private TextView mCenterTitle;
    private LinearLayout mLeftLayout;
    private LinearLayout mRightLayout;
    private View mCenterView;
    private boolean mCenterViewFill;

    public UleToolBar(Context context) {
        super(context);
        init(context);
    }

    public UleToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UleToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mLeftLayout = new LinearLayout(context);
        mLeftLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The rows take the full toolbar height with wrap-content width. An empty row is therefore
        // zero wide and adds no space.
        addView(mLeftLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mRightLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        mCenterTitle = new TextView(context);
        TextViewCompat.setTextAppearance(mCenterTitle, androidx.appcompat.R.style.TextAppearance_Widget_AppCompat_Toolbar_Title);
        mCenterTitle.setSingleLine(true);
        mCenterTitle.setEllipsize(TextUtils.TruncateAt.END);
        mCenterTitle.setGravity(Gravity.CENTER);
        // Stays GONE until setCenterTitle, so a toolbar without a title reserves no space for one.
        mCenterTitle.setVisibility(GONE);
        addView(mCenterTitle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * 居中标题
     */
    public UleToolBar setCenterTitle(@StringRes int resId) {
        return setCenterTitle(getContext().getString(resId));
    }

    /**
     * 居中标题
     */
    public UleToolBar setCenterTitle(CharSequence title) {
        mCenterTitle.setText(title);
        mCenterTitle.setVisibility(VISIBLE);
        return this;
    }

    /**
     * 显示返回按钮（没有设置导航图标时用默认返回箭头）并设置点击事件
     */
    public UleToolBar setNavigationWithClick(View.OnClickListener listener) {
        // An icon that is already set, from XML or from code, is kept. Only a missing icon is
        // replaced with the AppCompat back arrow.
        if (getNavigationIcon() == null) {
            setNavigationIcon(AppCompatResources.getDrawable(getContext(), androidx.appcompat.R.drawable.abc_ic_ab_back_material));
        }
        setNavigationOnClickListener(listener);
        return this;
    }

    /**
     * 在左侧（导航按钮之后）追加控件
     */
    public UleToolBar addLeftView(View view) {
        // The child's own width and height are kept if it has layout params, and it is centered
        // vertically in the row; see childParams.
        mLeftLayout.addView(view, childParams(view));
        return this;
    }

    /**
     * 在右侧追加控件
     */
    public UleToolBar addRightView(View view) {
        mRightLayout.addView(view, childParams(view));
        return this;
    }

    /**
     * 中间放自定义控件（取代居中标题），再次调用会替换之前的控件。
     * 没有指定宽度或宽度为 MATCH_PARENT 的控件占满左右两侧控件之间的空间
     */
    public UleToolBar addCenterView(View view) {
        // Only one center view is kept: the previous one is removed from the toolbar before the
        // new one is added.
        if (mCenterView != null) {
            removeView(mCenterView);
        }
        mCenterTitle.setVisibility(GONE);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view without layout params is treated as MATCH_PARENT in both directions, which makes
        // it a filling view.
        int width = lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = lp != null ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT;
        mCenterView = view;
        // Only MATCH_PARENT counts as filling. WRAP_CONTENT or a fixed width is left where Toolbar
        // centers it.
        mCenterViewFill = width == ViewGroup.LayoutParams.MATCH_PARENT;
        addView(view, new LayoutParams(width, height, Gravity.CENTER));
        return this;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Toolbar 把 MATCH_PARENT 的自定义控件按整行宽度居中，会盖住两侧控件，这里限制在两侧之间
        if (mCenterView != null && mCenterViewFill && mCenterView.getVisibility() != GONE) {
            // In RTL the end-side row sits on the left, so the two rows swap roles as the bounds
            // of the gap.
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            // Example: the start row ends at x=100 and the end row starts at x=300, so the center
            // view gets x 100 to 300, which is 200 px wide.
            int left = (rtl ? mRightLayout : mLeftLayout).getRight();
            int right = (rtl ? mLeftLayout : mRightLayout).getLeft();
            // If the rows overlap, right minus left is negative; it is clamped to 0 so the view
            // gets a zero width instead of an invalid measure spec.
            int width = Math.max(0, right - left);
            int top = getPaddingTop();
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            int heightSpec;
            // After addView the view has Toolbar layout params, so reading height here cannot hit
            // null.
            if (mCenterView.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
                heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            }
            mCenterView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            // A shorter view is centered vertically in the padded height; for example, height 56
            // with a measured height of 40 puts its top 8 px below the top padding.
            int childTop = top + (height - mCenterView.getMeasuredHeight()) / 2;
            mCenterView.layout(left, childTop, left + width, childTop + mCenterView.getMeasuredHeight());
        }
    }

    private static LinearLayout.LayoutParams childParams(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Without layout params a row child wraps its width and fills the row height.
        int width = lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = lp != null ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER_VERTICAL;
        return params;
    }
}
