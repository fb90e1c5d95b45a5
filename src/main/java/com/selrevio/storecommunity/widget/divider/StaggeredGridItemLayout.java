/*
 * Decoration that gives every grid item equal gaps on all sides, including the outer edges of the
 * list, by reserving offsets only. Nothing is drawn, so the gaps show the RecyclerView's own
 * background.
 */
package com.selrevio.storecommunity.widget.divider;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格等间距：项与项之间以及四周边缘都留出 space（px），不填充颜色
 */
public class StaggeredGridItemLayout extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public StaggeredGridItemLayout(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int spanCount = GridDecorationPainter.spanCount(parent);
        int spanIndex = GridDecorationPainter.spanIndex(view, parent);
        int position = parent.getChildAdapterPosition(view);
        // 第一行上方也留边
        int top = position >= 0 && position < spanCount ? mSpace : 0;
        // Full-width items take the whole gap on both sides, matching the outer edges of the first
        // and last columns.
        if (spanIndex < 0) {
            outRect.set(mSpace, top, mSpace, mSpace);
            return;
        }
        // 例：2 列、间隔 12 时左右分别为 12/6、6/12，边缘与中间一样宽
        int left = mSpace - spanIndex * mSpace / spanCount;
        int right = (spanIndex + 1) * mSpace / spanCount;
        outRect.set(left, top, right, mSpace);
    }
}
