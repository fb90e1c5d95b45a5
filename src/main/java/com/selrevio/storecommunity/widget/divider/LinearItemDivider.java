/*
 * Decoration for linear lists that reserves a strip after every item except the last and paints
 * it. VERTICAL puts the strip to the right of each item; any other orientation value puts it
 * below. getItemOffsets and onDraw use the same isLastItem test, so the painted strips match the
 * reserved space.
 */
package com.selrevio.storecommunity.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性列表的分割线：每一项之后（最后一项除外）留出 dividerSize 的间隔并填充颜色。
 * orientation 为 {@link #HORIZONTAL} 时是项下方的横线（竖直列表），{@link #VERTICAL} 时是项右侧的竖线（水平列表）
 */
public class LinearItemDivider extends RecyclerView.ItemDecoration {

    /**
     * 横线
     */
    public static final int HORIZONTAL = 0;
    /**
     * 竖线
     */
    public static final int VERTICAL = 1;

    private final int mOrientation;
    private final int mDividerSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation 方向
     * @param dividerSize 分割线粗细（px）
     * @param color       分割线颜色
     */
    public LinearItemDivider(Context context, int orientation, int dividerSize, int color) {
        // Only VERTICAL is checked later, so every other value behaves like HORIZONTAL.
        mOrientation = orientation;
        mDividerSize = dividerSize;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The last item gets no offset, so the list does not end with a divider.
        if (isLastItem(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (mOrientation == VERTICAL) {
            outRect.set(0, 0, mDividerSize, 0);
        } else {
            outRect.set(0, 0, 0, mDividerSize);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Skips the same views that received no offset, so nothing is painted over the next
            // item or past the end.
            if (isLastItem(child, parent, state)) {
                continue;
            }
            // Children of a RecyclerView carry RecyclerView.LayoutParams, which supply the margins
            // used below.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL) {
                // The strip starts just outside the right margin and moves with horizontal
                // translation. Vertically it spans the child plus its top and bottom margins.
                float left = child.getRight() + lp.rightMargin + child.getTranslationX();
                c.drawRect(left, child.getTop() - lp.topMargin, left + mDividerSize,
                        child.getBottom() + lp.bottomMargin, mPaint);
            } else {
                // The strip starts just below the bottom margin and moves with vertical
                // translation. Horizontally it spans the child plus its side margins.
                float top = child.getBottom() + lp.bottomMargin + child.getTranslationY();
                c.drawRect(child.getLeft() - lp.leftMargin, top,
                        child.getRight() + lp.rightMargin, top + mDividerSize, mPaint);
            }
        }
    }

    private boolean isLastItem(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION, for example a view that has been removed from the adapter, is treated like
        // the last item, so no gap is reserved or drawn for it. With 5 items, position 4 is the
        // last.
        return position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1;
    }
}
