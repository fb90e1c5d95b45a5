/*
 * Shared helpers for the grid decorations in this package. spanCount and spanIndex read the layout
 * manager and each item's layout params. drawOffsets fills each child's reserved offset area with
 * a paint. The decorations call spanCount and spanIndex from getItemOffsets and drawOffsets from
 * onDraw, so the painted areas follow whatever offsets they reserved.
 */
package com.selrevio.storecommunity.widget.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 网格分割线的公共部分：取列数与列下标，以及把每项四周的间隔涂上颜色
 */
final class GridDecorationPainter {

    /**
     * Private constructor; every member is static.
     */
    private GridDecorationPainter() {
    }

    /**
     * 列数；不是网格布局时为 1
     */
    static int spanCount(RecyclerView parent) {
        // Any other layout manager, or none, counts as a single column.
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            return ((GridLayoutManager) lm).getSpanCount();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) lm).getSpanCount();
        }
        return 1;
    }

    /**
     * 该项所在的列；占满一行的项（如头部）返回 -1
     */
    static int spanIndex(View view, RecyclerView parent) {
        int spanCount = spanCount(parent);
        Object lp = view.getLayoutParams();
        if (lp instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams glp = (GridLayoutManager.LayoutParams) lp;
            // A GridLayoutManager item whose span size covers all columns counts as full-width and
            // returns -1 even though it has a real span index.
            return glp.getSpanSize() >= spanCount ? -1 : glp.getSpanIndex();
        } else if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams slp = (StaggeredGridLayoutManager.LayoutParams) lp;
            return slp.isFullSpan() ? -1 : slp.getSpanIndex();
        }
        // Without grid params, a multi-column parent yields -1 and a single-column one yields 0.
        // DividerGridItemLayout and StaggeredGridItemLayout then give -1 items their full-width
        // offsets.
        return spanCount > 1 ? -1 : 0;
    }

    /**
     * 把每一项四周留出的间隔（含外边距）涂上 paint 的颜色
     */
    static void drawOffsets(Canvas c, RecyclerView parent, Paint paint) {
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // These bounds include decoration offsets and margins but not translation. Both the
            // bounds and the child's edges are shifted by the same rounded translation so the
            // paint follows animating items.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int tx = Math.round(child.getTranslationX());
            int ty = Math.round(child.getTranslationY());
            bounds.offset(tx, ty);
            int left = child.getLeft() + tx;
            int top = child.getTop() + ty;
            int right = child.getRight() + tx;
            int bottom = child.getBottom() + ty;
            // Four rectangles are drawn: left and right strips of full height, then top and bottom
            // strips between the child's side edges, so each corner is painted once. Example:
            // bounds 0 to 110 with a child spanning 5 to 100 give a left strip 0 to 5 and a right
            // strip 100 to 110.
            c.drawRect(bounds.left, bounds.top, left, bounds.bottom, paint);
            c.drawRect(right, bounds.top, bounds.right, bounds.bottom, paint);
            c.drawRect(left, bounds.top, right, top, paint);
            c.drawRect(left, bottom, right, bounds.bottom, paint);
        }
    }
}
