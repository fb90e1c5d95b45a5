/*
 * Fills a LinearLayout with one inflated item_text row per CommonItemInfo, showing its title, an
 * optional title color and its image, and forwards row clicks by position. The calls must come in
 * order: initView creates the inflater that initData uses, and setOnItemClickListener only reaches
 * the children that initData has already added.
 */
package com.selrevio.storecommunity.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.CommonItemInfo;

import java.util.List;

public class UleLinearLayout extends LinearLayout {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Kept so a click handler can look up the item at its row index when the row is clicked.
     */
    private List<? extends CommonItemInfo> mList; // 数据源集合

    private int mScreenWidth; // 屏幕宽度

    public UleLinearLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public UleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public UleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }


    /**
     * 设置子视图的对齐方式
     */
    public UleLinearLayout setUleOrientation(int orientation) {
        // The value goes to setGravity, so it aligns the children inside the layout rather than
        // choosing their orientation.
        this.setGravity(orientation);
        return this;
    }

    /**
     * 设置屏幕宽度
     */
    public UleLinearLayout setScreenWidth(int screenWidth) {
        this.mScreenWidth = screenWidth;
        return this;
    }

    /**
     * 初始化视图布局
     */
    public UleLinearLayout initView() {
        inflater = LayoutInflater.from(mContext);

        return this;
    }

    /**
     * 设置数据源
     */
    public UleLinearLayout initData(List<? extends CommonItemInfo> list) {
        // The weight sum equals the item count, e.g. 4 for four items, and an empty list sets 0
        // and adds no rows.
        this.setWeightSum(list.size());
        mList = list;
        // Earlier rows are cleared, so a repeated call replaces them instead of appending; their
        // click listeners go with them, and setOnItemClickListener has to be called again.
        this.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final CommonItemInfo commonItemInfo = list.get(i);
            // Inflated against this layout for its layout params but not attached, then added
            // explicitly at the end of the loop.
            View view = inflater.inflate(R.layout.item_text, this, false);
            TextView textView = view.findViewById(R.id.tv_home_item);
            UleImageView imageView = view.findViewById(R.id.iv_home_item);
            if (ValueUtils.isStrNotEmptyAndNull(commonItemInfo.getTitle())) {
                textView.setText(commonItemInfo.getTitle());
            }
            if (ValueUtils.isStrNotEmptyAndNull(commonItemInfo.getTitlecolor())) {
                // The stored color has no leading #, so one is added, e.g. FF3300 becomes #FF3300;
                // a value Color.parseColor cannot read throws.
                textView.setTextColor(Color.parseColor("#" + commonItemInfo.getTitlecolor()));
            }
            imageView.load(commonItemInfo.getImgUrl());

            this.addView(view);
        }

        return this;
    }

    /**
     * 一个监听接口，用于item点击事件
     */
    public interface OnItemClickListener {
        void OnItemClick(CommonItemInfo commonItemInfo);
    }

    /**
     * 设置item点击事件
     */
    public UleLinearLayout setOnItemClickListener(final OnItemClickListener itemClickListener) {
         //解析线性布局控件，添加点击事件
        for (int i = 0; i < getChildCount(); i++) {
            final int finalI = i;
            // finalI fixes the row index, which is looked up in mList at click time; the callback
            // runs only when ValueUtils reports both the listener and the list present.
            getChildAt(i).setOnClickListener(v -> {
                if (ValueUtils.isNotEmpty(itemClickListener) && ValueUtils.isListNotEmpty(mList)) {
                    itemClickListener.OnItemClick(mList.get(finalI));
                }
            });
        }
        return this;
    }


}
