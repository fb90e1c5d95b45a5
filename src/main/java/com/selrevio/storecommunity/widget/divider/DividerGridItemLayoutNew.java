/*
 * Grid item decoration with separate column and row gaps and an option to drop the gap under the
 * last row. It is built through the nested Builder, which turns dimension and color resources into
 * pixels and color ints. getItemOffsets splits the column gap by span index and span size and
 * chooses the bottom gap by row. onDraw paints the reserved areas with GridDecorationPainter.
 * Builder values that are never set stay at zero.
 */
package com.selrevio.storecommunity.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 网格分割线，列间距与行间距可分别设置，可选最后一行下方是否留间隔。用 {@link Builder} 创建
 */
public class DividerGridItemLayoutNew extends RecyclerView.ItemDecoration {

    private final int mHorizontalSpan;
    private final int mVerticalSpan;
    private final boolean mShowLastLine;
    private final Paint mPaint = new Paint();

    private DividerGridItemLayoutNew(int horizontalSpan, int verticalSpan, int color, boolean showLastLine) {
        mHorizontalSpan = horizontalSpan;
        mVerticalSpan = verticalSpan;
        mShowLastLine = showLastLine;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int spanCount = GridDecorationPainter.spanCount(parent);
        // Full-width items get -1 from spanIndex. Clamping it to 0, together with a span size
        // equal to spanCount, gives them 0 on both sides.
        int spanIndex = Math.max(0, GridDecorationPainter.spanIndex(view, parent));
        int spanSize = spanSize(view, spanCount);
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        // 最后一行：最后 (itemCount 除以列数的余数，整除时为一整行) 项
        int lastRowCount = itemCount % spanCount == 0 ? spanCount : itemCount % spanCount;
        boolean lastRow = position >= itemCount - lastRowCount;
        // The same split as DividerGridItemLayout, widened for items that cover several columns:
        // the right offset uses the column after the item's last span. Example: 3 columns, gap 9,
        // an item at index 1 with span 2 gives left 3 and right 9 - 3*9/3 = 0.
        int left = spanIndex * mHorizontalSpan / spanCount;
        int right = mHorizontalSpan - (spanIndex + spanSize) * mHorizontalSpan / spanCount;
        // Rows other than the last always get the vertical gap. The last row gets it only when
        // mShowLastLine is set.
        int bottom = lastRow && !mShowLastLine ? 0 : mVerticalSpan;
        outRect.set(left, 0, right, bottom);
    }

    /**
     * For GridLayoutManager items this is the layout's own span size, at least 1. For full-span
     * staggered items it is every column. In all other cases it is 1.
     */
    private static int spanSize(View view, int spanCount) {
        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            return Math.max(1, ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanSize());
        }
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams
                && ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).isFullSpan()) {
            return spanCount;
        }
        return 1;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        GridDecorationPainter.drawOffsets(c, parent, mPaint);
    }

    public static class Builder {
        private final Context mContext;
        private int mHorizontalSpan;
        private int mVerticalSpan;
        private int mColor;
        private boolean mShowLastLine;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 列间距
         */
        public Builder setHorizontalSpan(@DimenRes int horizontalSpan) {
            // Resolved to whole pixels at call time through the Builder's context.
            mHorizontalSpan = mContext.getResources().getDimensionPixelSize(horizontalSpan);
            return this;
        }

        /**
         * 行间距
         */
        public Builder setVerticalSpan(@DimenRes int verticalSpan) {
            mVerticalSpan = mContext.getResources().getDimensionPixelSize(verticalSpan);
            return this;
        }

        public Builder setColorResource(@ColorRes int colorResource) {
            // Resolved once here, and the decoration keeps only the resulting color int.
            mColor = ContextCompat.getColor(mContext, colorResource);
            return this;
        }

        /**
         * 最后一行下方是否也留间隔
         */
        public Builder setShowLastLine(boolean showLastLine) {
            mShowLastLine = showLastLine;
            return this;
        }

        public DividerGridItemLayoutNew build() {
            // Can be called more than once. Each call creates a separate decoration from the
            // Builder's current values.
            return new DividerGridItemLayoutNew(mHorizontalSpan, mVerticalSpan, mColor, mShowLastLine);
        }
    }
}
