/*
 * Shows a full-width popup with a grid of tab titles. The title list and the current position go
 * to an IndexGoodsTabsAdapter inside a four-column vertical staggered grid. Tapping an entry
 * passes its adapter position to the OnPopupItemClickListener, when one is set, and then dismisses
 * the popup. The close icon only dismisses. The constructor stores its arguments before calling
 * initView, which reads the list and position to build the adapter.
 */
package com.selrevio.storecommunity.widget.popupWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.ui.adapter.IndexGoodsTabsAdapter;
import com.selrevio.storecommunity.widget.divider.DividerGridItemLayout;

import java.util.List;

public class PopupWindowIndexTabs extends PopupWindow {

    private Context mContext;
    private List<String> mData;
    /**
     * Passed to the adapter together with the titles when the grid is built.
     */
    private int mPosition;
    private OnPopupItemClickListener mOnPopupItemClickListener;

    public PopupWindowIndexTabs(Context context, int position,List<String> dataList, OnPopupItemClickListener onPopupItemClickListener) {
        super(context);
        mContext = context;
        mPosition = position;
        mData = dataList;
        mOnPopupItemClickListener = onPopupItemClickListener;
        initView();
    }

    private void initView() {
        final PopupWindowIndexTabs popupWindow = this;
        // Inflated without a parent, so the popup's width and height set below decide its size.
        View inflate = ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_index_tabs, null);
        // The holder binds the close icon and the grid from the inflated view by id.
        ViewHolder holder = new ViewHolder(inflate);
        IndexGoodsTabsAdapter adapter = new IndexGoodsTabsAdapter(mData,mPosition);
        // Item decoration built from 15dp converted to pixels and a color resource.
        DividerGridItemLayout dividerGridItemLayout = new DividerGridItemLayout(ViewUtils.dp2px(mContext,15), ContextCompat.getColor(mContext,R.color.ffffffff));
        // Four columns, with items laid out top to bottom.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        holder.rvIndexGoodsTabs.addItemDecoration(dividerGridItemLayout);
        holder.rvIndexGoodsTabs.setLayoutManager(layoutManager);
        holder.rvIndexGoodsTabs.setAdapter(adapter);

        holder.ivCloseGoodsClassMenu.setOnClickListener(v -> popupWindow.dismiss());
        // The listener is optional; the popup closes after any item tap whether or not a listener
        // was given.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (mOnPopupItemClickListener != null){
                mOnPopupItemClickListener.itemClick(position);
            }
            popupWindow.dismiss();
        });

        this.setContentView(inflate);
        this.setAnimationStyle(R.style.AnimationAlpha);
        // Spans the full screen width, while the height wraps the grid.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable, so the popup takes key input, such as the back key that dismisses it.
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        // Together with focusability, a background drawable lets the popup close on touches
        // outside it.
        this.setBackgroundDrawable(dw);
    }

    /**
     * Receives the adapter position of the tapped tab just before the popup dismisses.
     */
    public interface OnPopupItemClickListener{
        void itemClick(int position);
    }

    /**
     * Holds the close icon and the grid that ButterKnife.bind fills by id, so both ids must exist
     * in popup_index_tabs.
     */
    static class ViewHolder {
        @BindView(R.id.iv_close_goods_class_menu)
        UleImageView ivCloseGoodsClassMenu;
        @BindView(R.id.rv_index_goods_tabs)
        RecyclerView rvIndexGoodsTabs;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
