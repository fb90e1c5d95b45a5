/*
 * Arranges children left to right in rows, wrapping to a new row when the next child would overrun
 * the content width. Clicks on any child are reported to a listener with that child's current
 * index. onMeasure works out the rows once to size the view, and onLayout repeats the same
 * wrapping test with the measured child sizes. Both passes must therefore keep the same spacing
 * and wrap rule, or children will be placed outside the measured height.
 */
package com.selrevio.storecommunity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norvavel.ule.baseframe.view.util.ViewUtils;

/**
 * 流式标签布局：子 View 从左到右排列，一行放不下时换行。
 * 点击任一子 View 回调其 View 与下标
 */
public class TagsView extends ViewGroup {

    // 水平间距
    private int horizontalSpacing;
    // 行间距
    private int verticalSpacing;
    private OnItemClickListener mOnItemClickListener;

    public TagsView(Context context) {
        this(context, null);
    }

    public TagsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both gaps are fixed at 10 dp in the constructor and no setter exists, so changing them
        // means editing here.
        horizontalSpacing = ViewUtils.dp2px(context, 10);
        verticalSpacing = ViewUtils.dp2px(context, 10);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // 下标在点击时再取，删除或插入子 View 后依然正确
        child.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, indexOfChild(v));
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so all visible children stay on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int usedWidth = 0;
        // hasLine records that at least one visible child has been placed. It keeps spacing from
        // being added before the first child, and it stops a first child wider than the row from
        // opening an empty row.
        boolean hasLine = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Example with a 300 px row and 10 px spacing, where the children are 100 px wide: the
            // row width goes 100, then 210, then 210+10+100=320 > 300. The third child therefore
            // starts a new row, and the first row's height plus verticalSpacing is added to
            // totalHeight.
            if (hasLine && lineWidth + horizontalSpacing + childWidth > maxLineWidth) {
                // 换行
                totalHeight += lineHeight + verticalSpacing;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (hasLine ? horizontalSpacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            hasLine = true;
        }
        // The last row is only closed here, so its height is added without a trailing
        // verticalSpacing. With no visible children the content width and height stay 0, leaving
        // only the padding.
        if (hasLine) {
            totalHeight += lineHeight;
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // In EXACTLY mode the given width is used. Otherwise the widest row plus padding is
        // requested, and resolveSize caps it in AT_MOST mode.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // maxRight is in this view's own coordinates, hence r - l rather than r.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        boolean hasLine = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // left already includes the spacing after the previous child, so this test matches
            // onMeasure's lineWidth + horizontalSpacing + childWidth check. A child wider than the
            // row still gets its own row and runs past the right edge.
            if (hasLine && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(left, top, left + childWidth, top + childHeight);
            // Rows are top-aligned: each child sits at the row's top. lineHeight, the tallest
            // child so far, decides where the next row begins.
            left += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
            hasLine = true;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
