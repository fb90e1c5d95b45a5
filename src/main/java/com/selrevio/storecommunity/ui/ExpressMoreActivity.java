/*
 * Lists each delivery package of one order, taken from a serialized order detail passed in the
 * launching intent under "orderDetailInfo". When that detail has at least one package, setView
 * shows the package count, fills the list, and opens ExpressActivity for a tapped package that has
 * a package id. Nothing is loaded from the network, and updateViews does nothing.
 */
package com.selrevio.storecommunity.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.OrderModel;
import com.selrevio.storecommunity.ui.adapter.MoreExpressAdapter;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.List;

public class ExpressMoreActivity extends BaseSwipeBackActivity {

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;

    @BindView(R.id.tv_express_sum)
    TextView tvExpressSum;

    private OrderModel.OrderInfo.OrderDetailInfo mOrderDetailInfo;

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public View getContentLayoutById(LinearLayout contentLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_more_express, contentLayout, true);
    }

    @Override
    public void initData(Bundle bundle) {
        mToolBar.setCenterTitle("物流详情").setNavigationWithClick(v -> onBackPressed());
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (ValueUtils.isNotEmpty(intent)) {
            mOrderDetailInfo = (OrderModel.OrderInfo.OrderDetailInfo) intent.getSerializableExtra("orderDetailInfo");
        }

        // If the extra is missing or has no packages, setView is not called, so the count label
        // and list keep their layout defaults.
        if (ValueUtils.isNotEmpty(mOrderDetailInfo) && ValueUtils.isListNotEmpty(mOrderDetailInfo.getDelevery())) {
            setView(mOrderDetailInfo.getDelevery());
        }
    }

    @SuppressLint("SetTextI18n")
    private void setView(List<OrderModel.OrderInfo.OrderPackageInfo> orderPackageInfoList) {
        // For a list of three packages, the label reads "共3个包裹".
        tvExpressSum.setText("共" + orderPackageInfoList.size() + "个包裹");
        MoreExpressAdapter moreExpressAdapter = new MoreExpressAdapter(orderPackageInfoList);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The divider is added only when none is present, so calling setView again does not stack
        // dividers.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider linearItemDivider = new LinearItemDivider(context, LinearLayoutManager.HORIZONTAL, ViewUtils.dp2px(context, 10), ContextCompat.getColor(context, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(linearItemDivider);
        }
        rvCommonRecyclerView.setAdapter(moreExpressAdapter);
        moreExpressAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ValueUtils.isNotEmpty(mOrderDetailInfo)) {
                // The position indexes the order's own getDelevery list, which is the list the
                // adapter was built from. A package without a package id shows a toast instead of
                // opening the tracking screen.
                if (ValueUtils.isListEmpty(mOrderDetailInfo.getDelevery()) || ValueUtils.isStrEmpty(mOrderDetailInfo.getDelevery().get(position).getPackage_id())) {
                    ToastUtil.showShort("暂无物流信息");
                } else {
                    // The package is passed under "orderPackageInfo", the key ExpressActivity
                    // checks first for its logistics id, code and package number.
                    Router.newIntent(ExpressMoreActivity.this)
                            .to(ExpressActivity.class)
                            .putSerializable("orderPackageInfo", mOrderDetailInfo.getDelevery().get(position))
                            .launch();
                }
            }

        });
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public String logCti() {
        return "物流列表";
    }

    @Override
    public String logCur() {
        return "ExpressMore";
    }

    @Override
    public boolean needTitle() {
        return true;
    }
}
