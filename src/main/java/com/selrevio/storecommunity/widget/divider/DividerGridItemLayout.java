/*
 * Item decoration that spaces grid items by one fixed gap and paints the gaps in one color.
 * getItemOffsets splits each column gap between neighbouring items and reserves the full gap below
 * every item. onDraw hands painting to GridDecorationPainter, which fills whatever offsets were
 * reserved.
 */
package com.selrevio.storecommunity.widget.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格（GridLayoutManager / StaggeredGridLayoutManager）分割线：列与列之间、每行下方留出 space 并填充颜色，
 * 左右两侧不留边；各列分摊间隔，宽度一致
 */
public class DividerGridItemLayout extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final Paint mPaint = new Paint();

    /**
     * @param space 间隔（px）
     * @param color 间隔颜色
     */
    public DividerGridItemLayout(int space, int color) {
        mSpace = space;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int spanCount = GridDecorationPainter.spanCount(parent);
        int spanIndex = GridDecorationPainter.spanIndex(view, parent);
        // Full-width items get no side offsets, so their edges line up with the outer edges of the
        // first and last columns.
        if (spanIndex < 0) {
            // 占满一行的项只留下方间隔
            outRect.set(0, 0, 0, mSpace);
            return;
        }
        // 例：3 列、间隔 9 时左右分别为 0/6、3/3、6/0
        int left = spanIndex * mSpace / spanCount;
        int right = mSpace - (spanIndex + 1) * mSpace / spanCount;
        outRect.set(left, 0, right, mSpace);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        GridDecorationPainter.drawOffsets(c, parent, mPaint);
    }
}
