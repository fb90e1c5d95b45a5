/*
 * Bottom dialog that shows goods in a three-column grid, lets the user toggle a selection on each
 * item, and asks the caller to refresh, load more or delete them. The dialog does no network work
 * itself. Pull-to-refresh and load-more go to the listener, which later calls refreshData with the
 * page and the server total. Delete passes the selected items plus counts, and the caller reports
 * success through disableDialogAfterDelete. mData is the single list handed to the grid adapter,
 * and comparing mTotalRecords with mData.size() decides both the title count and whether load-more
 * stays enabled. refreshData and disableDialogAfterDelete may run before onCreate: they update the
 * data and skip view work until the views exist.
 */
package com.selrevio.storecommunity.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.CollectionGoodsListModel;
import com.selrevio.storecommunity.ui.adapter.DisabledGoodsGridAdapter;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.divider.DividerGridItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 失效商品（售罄、下架）弹框：三列展示，下拉刷新、上拉加载更多，点选商品后可批量删除。
 * 数据的请求由调用方通过 {@link OnDialogRefreshLoadMoreListener} 完成，结果经 refreshData 传回
 */
public class DisabledGoodsDialog extends Dialog {

    private final Context mContext;
    /**
     * Passed to the grid adapter in onCreate. Each later change to it is followed by a notify,
     * either directly or through updateViews.
     */
    private final List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> mData = new ArrayList<>();
    /**
     * 服务端失效商品的总数
     */
    private int mTotalRecords;
    /**
     * May be null. Refresh and load-more are then finished at once, and a delete press does
     * nothing after the empty-selection check.
     */
    private final OnDialogRefreshLoadMoreListener mListener;

    private TextView mTvTitle;
    private SmartRefreshLayout mRefreshLayout;
    private DisabledGoodsGridAdapter mAdapter;

    /**
     * Copies the first page into mData and records the server total. Views are not touched here
     * because they exist only after onCreate.
     */
    public DisabledGoodsDialog(@NonNull Context context,
                               List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> data,
                               int totalRecords, OnDialogRefreshLoadMoreListener listener) {
        super(context, R.style.MyDialogStyleBottom);
        mContext = context;
        if (data != null) {
            mData.addAll(data);
        }
        mTotalRecords = totalRecords;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_disabled_goods);
        mTvTitle = findViewById(R.id.tv_disabled_title);
        mRefreshLayout = findViewById(R.id.srl_disabled_goods);
        RecyclerView rvGoods = findViewById(R.id.rv_disabled_goods);

        mAdapter = new DisabledGoodsGridAdapter(mData);
        rvGoods.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvGoods.addItemDecoration(new DividerGridItemLayout(ViewUtils.dp2px(mContext, 8),
                ContextCompat.getColor(mContext, R.color.ffffffff)));
        rvGoods.setAdapter(mAdapter);
        // 点选/取消点选
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Positions outside mData are ignored, so get cannot throw.
            if (position < 0 || position >= mData.size()) {
                return;
            }
            CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo item = mData.get(position);
            // The selection flag lives on the item object itself. Appending pages keeps earlier
            // flags, while a refresh that replaces the list carries whatever flags the new objects
            // hold.
            item.setItemSelected(!item.isItemSelected());
            mAdapter.notifyDataSetChanged();
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With a listener, the spinner keeps running until refreshData calls
                // finishRefresh. Without one it is stopped at once so it does not hang.
                if (mListener != null) {
                    mListener.onRefresh();
                } else {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Same rule as refresh: the listener's result must come back through refreshData
                // to stop the footer, otherwise it is stopped here.
                if (mListener != null) {
                    mListener.onLoadMore();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });

        findViewById(R.id.iv_disabled_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_disabled_delete).setOnClickListener(v -> {
            if (UtilTools.isFastClick()) {
                return;
            }
            // Built from mData at press time, so it holds only loaded items whose flag is set.
            List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> selected = getSelectedGoods();
            if (selected.isEmpty()) {
                ToastUtil.showShort("请选择要删除的商品");
                return;
            }
            if (mListener != null) {
                // 删除前的总数与已加载数，供删除后补齐列表
                mListener.onDelete(mTotalRecords, mData.size(), selected);
            }
        });
        // Applies the constructor data to the new views: the title count, the grid and whether
        // load-more is allowed.
        updateViews();
        changeWindow();
    }

    /**
     * 请求结果传回弹框
     *
     * @param list         本次得到的商品
     * @param isRefresh    true 替换现有列表，false 追加到末尾
     * @param totalRecords 服务端总数
     */
    public void refreshData(List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> list,
                            boolean isRefresh, int totalRecords) {
        // A refresh replaces the list and a load-more appends to it. Example: 20 loaded and a
        // load-more returns 20 with a total of 45, giving 40 loaded; 40 < 45, so load-more stays
        // enabled.
        if (isRefresh) {
            mData.clear();
        }
        if (list != null) {
            mData.addAll(list);
        }
        mTotalRecords = totalRecords;
        // Both are finished whichever gesture started the request, because the dialog does not
        // record which one is pending.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        updateViews();
    }

    /**
     * 删除成功后从列表中去掉已删除的商品；全部删完时关闭弹框
     */
    public void disableDialogAfterDelete(List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> deletedList) {
        if (deletedList == null || deletedList.isEmpty()) {
            return;
        }
        int removed = 0;
        for (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo deleted : deletedList) {
            // remove matches by the items' equals, so only deleted entries that match loaded ones
            // are counted.
            if (mData.remove(deleted)) {
                removed++;
            }
        }
        // Clamped at zero so the total never goes negative. Example: total 45 and 3 removed gives
        // 42.
        mTotalRecords = Math.max(0, mTotalRecords - removed);
        // Closes only when both the server total and the loaded list are empty. If the loaded
        // items ran out but the total says more remain, the dialog stays open with load-more
        // enabled, since 0 < total.
        if (mTotalRecords == 0 && mData.isEmpty()) {
            dismiss();
            return;
        }
        updateViews();
    }

    private List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> getSelectedGoods() {
        List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> selected = new ArrayList<>();
        for (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo info : mData) {
            if (info.isItemSelected()) {
                selected.add(info);
            }
        }
        return selected;
    }

    /**
     * 刷新标题中的数量、列表，以及是否还能加载更多
     */
    private void updateViews() {
        // mTvTitle is assigned in onCreate, so a null value means the views do not exist yet.
        // mAdapter and mRefreshLayout are assigned in the same onCreate before any updateViews
        // call.
        if (mTvTitle == null) {
            return;
        }
        mTvTitle.setText("失效商品（" + mTotalRecords + "）");
        mAdapter.notifyDataSetChanged();
        // Load-more is allowed only while fewer items are loaded than the server total. For
        // example, 40 of 45 keeps it on and 45 of 45 turns it off.
        mRefreshLayout.setEnableLoadMore(mData.size() < mTotalRecords);
    }

    /**
     * 底部弹出，宽度铺满，高度为屏幕的 70%
     */
    private void changeWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 70% of the display height, truncated by the cast. For example, 2000px gives 1400px.
        p.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.7f);
        window.setAttributes(p);
    }

    /**
     * Callbacks the caller implements to fetch and delete. Each result must come back through
     * refreshData or disableDialogAfterDelete.
     */
    public interface OnDialogRefreshLoadMoreListener {
        void onLoadMore();

        void onRefresh();

        /**
         * @param totalRecords     删除前服务端的总数
         * @param loadedCount      删除前已加载的数量
         * @param deleteGoodsList  要删除的商品
         */
        void onDelete(int totalRecords, int loadedCount,
                      List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> deleteGoodsList);
    }
}
