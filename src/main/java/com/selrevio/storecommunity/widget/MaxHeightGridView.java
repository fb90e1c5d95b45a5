/*
 * GridView whose measured height can be capped by setMaxHeight. onMeasure rewrites the height spec
 * before the normal GridView measuring runs.
 */
package com.selrevio.storecommunity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MaxHeightGridView extends GridView {
    /**
     * Height cap in pixels, as it goes straight into a MeasureSpec; 0 means no cap.
     */
    private int mMaxHeight;

    public MaxHeightGridView(Context context) {
        super(context);
    }

    public MaxHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * The new cap is only used on the next measure pass, because no requestLayout call is made
     * here.
     */
    public void setMaxHeight(int height){
        mMaxHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modle = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With no cap set, the parent's spec is used unchanged.
        if (mMaxHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }else{
            // The requested size is capped in every mode; an unspecified request becomes AT_MOST the cap. An AT_MOST 800
            // request with a cap of 500 becomes AT_MOST 500, while EXACTLY 300 stays EXACTLY 300.
            if (modle == MeasureSpec.EXACTLY) {
                if (height > mMaxHeight) {
                    height = mMaxHeight;
                }
            }
            if (modle == MeasureSpec.UNSPECIFIED) {
                height = mMaxHeight;
                modle = MeasureSpec.AT_MOST;
            }
            if (modle == MeasureSpec.AT_MOST) {
                if (height > mMaxHeight) {
                    height = mMaxHeight;
                }
            }			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, modle));
        }
    }
}
