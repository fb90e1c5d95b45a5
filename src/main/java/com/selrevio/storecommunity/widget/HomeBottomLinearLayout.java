/*
 * Builds a row or column of banner images from a list of items, one inflated child per item, and
 * reports taps back with the tapped item. Callers chain the setters. initView must run before
 * initData, because initData inflates through the inflater that initView creates.
 * setOnItemClickListener only wires children that already exist, so it must follow initData.
 */
package com.selrevio.storecommunity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.transformation.RadiusTransformation;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.CommonItemInfo;

import java.util.List;

public class HomeBottomLinearLayout extends LinearLayout {

    private LayoutInflater inflater;
    private Context mContext;
    private int mScreenWidth;
    private List<? extends CommonItemInfo> mList;

    public interface OnItemClickListener {
        void OnItemClick(CommonItemInfo itemInfo);
    }

    public HomeBottomLinearLayout(Context context) {
        super(context);
        mContext = context;
    }

    public HomeBottomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public HomeBottomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public HomeBottomLinearLayout setUleOrientation(int orientation) {
        setOrientation(orientation);
        return this;
    }

    public HomeBottomLinearLayout setScreenWidth(int width) {
        mScreenWidth = width;
        return this;
    }

    /**
     * Without this call, the inflater used by initData stays null.
     */
    public HomeBottomLinearLayout initView() {
        inflater = LayoutInflater.from(mContext);
        return this;
    }

    public HomeBottomLinearLayout initData(List<? extends CommonItemInfo> mList) {
        // The weight sum equals the item count, so three items give a sum of 3.
        setWeightSum(mList.size());
        this.mList = mList;
        // Old children are dropped, so repeated calls replace the banners instead of appending.
        // Any click listener must then be set again.
        this.removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            CommonItemInfo itemInfo = mList.get(i);
            View view = inflater.inflate(R.layout.item_index_bottom_banner, this, false);
            UleImageView image = view.findViewById(R.id.iv_bottom_banner);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) image.getLayoutParams();
            // wh_rate is used directly as the ConstraintLayout ratio string only when it parses to
            // a positive number. A value parsing to 0 or less falls back to the 15:7 ratio.
            if (ValueUtils.parseFloat(itemInfo.getWh_rate()) > 0) {
                params.dimensionRatio = itemInfo.getWh_rate();
                image.setLayoutParams(params);
            } else {
                params.dimensionRatio = "15:7";
                image.setLayoutParams(params);
            }
            // Shows a placeholder while loading and rounds the corners by 2dp converted to pixels.
            image.load(itemInfo.getImgUrl(), R.drawable.image_place, new RadiusTransformation(mContext, ViewUtils.dp2px(mContext, 2.0F)));
            addView(view);
        }
        return this;
    }

    public HomeBottomLinearLayout setOnItemClickListener(final OnItemClickListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each child keeps its own index, so child i reports mList item i.
            final int index = i;
            getChildAt(index).setOnClickListener(v -> {
                // Taps do nothing when there is no listener or the list is empty.
                if (ValueUtils.isNotEmpty(listener) && ValueUtils.isListNotEmpty(mList)) {
                    listener.OnItemClick(mList.get(index));
                }
            });
        }
        return this;
    }
}
