/*
 * Shows the tracking detail for one package. getIntentData reads the logistics id, logistics code
 * and package number, either from a serialized package object or from three string extras.
 * updateViews and pull-to-refresh both ask the PExpressImpl presenter for tracking data, but only
 * when all three values are non-empty. The result comes back through setExpressData, which fills
 * the company and number labels and replaces the adapter's list, or else shows the empty state.
 * The copy control puts the displayed package number on the system clipboard.
 */
package com.selrevio.storecommunity.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.ExpressDetailModel;
import com.selrevio.storecommunity.model.OrderModel;
import com.selrevio.storecommunity.presents.PExpressImpl;
import com.selrevio.storecommunity.ui.adapter.ExpressDetailAdapter;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;

import java.util.ArrayList;
import java.util.List;

public class ExpressActivity extends BaseSwipeBackActivity<PExpressImpl> {

    @BindView(R.id.tv_express_company)
    TextView tvExpressCompany;
    @BindView(R.id.tv_express_number)
    TextView tvExpressNumber;
    @BindView(R.id.tv_copy_express_no)
    TextView tvCopyExpressNo;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /*包裹号*/
    private String mPackageNum;
    /*物流ID*/
    private String mExpressId;
    /*物流编码*/
    private String mExpressCode;

    /**
     * Handed to the adapter when it is built. Results are loaded through the adapter's
     * replaceData, not by adding to this list here.
     */
    private List<ExpressDetailModel.ExpressDetailItem> mList = new ArrayList<>();

    private ExpressDetailAdapter mExpressDetailAdapter;

    @Override
    protected void updateViews(boolean isRefresh) {
        // All three identifiers must be non-empty. If any is missing, no request is sent and the
        // screen stays as it is.
        if (ValueUtils.isStrNotEmpty(mExpressId) && ValueUtils.isStrNotEmpty(mExpressCode) && ValueUtils.isStrNotEmpty(mPackageNum)) {
            getPresenter().getExpressData(mExpressId, mExpressCode, mPackageNum);
        }
    }

    @Override
    public View getContentLayoutById(LinearLayout contentLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_express, contentLayout, true);
    }

    @Override
    public void initData(Bundle bundle) {
        mToolBar.setCenterTitle("物流详情").setNavigationWithClick(v -> onBackPressed());
        mExpressDetailAdapter = new ExpressDetailAdapter(context, mList);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        rvCommonRecyclerView.setAdapter(mExpressDetailAdapter);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (ValueUtils.isStrNotEmpty(mExpressId) && ValueUtils.isStrNotEmpty(mExpressCode) && ValueUtils.isStrNotEmpty(mPackageNum)) {
                getPresenter().getExpressData(mExpressId, mExpressCode, mPackageNum);
            }
            // The refresh finishes at once without waiting for the response; the data arrives
            // later through setExpressData.
            refreshLayout.finishRefresh();
        });
        // Until this runs, the three fields are null, so the checks in updateViews and the refresh
        // listener send nothing.
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (ValueUtils.isNotEmpty(intent)) {
            // A serialized package object under "orderPackageInfo" takes precedence, and
            // ExpressMoreActivity launches this screen that way. Without it, the three string
            // extras are read instead, and any of them may be null.
            OrderModel.OrderInfo.OrderPackageInfo orderPackageInfo = (OrderModel.OrderInfo.OrderPackageInfo) intent.getSerializableExtra("orderPackageInfo");
            if (ValueUtils.isNotEmpty(orderPackageInfo)) {
                mExpressId = orderPackageInfo.getLogisticsId();
                mExpressCode = orderPackageInfo.getLogisticsCode();
                mPackageNum = orderPackageInfo.getPackage_id();
            } else {
                mExpressId = intent.getStringExtra("expressId");
                mExpressCode = intent.getStringExtra("expressCode");
                mPackageNum = intent.getStringExtra("packageNum");
            }
        }

    }

    @Override
    public PExpressImpl newPresent() {
        return new PExpressImpl();
    }


    /**
     * A null model, data, map or express data, a code other than "0000", or an empty tracking list
     * each lead to showEmpty(3). Only a complete response with at least one entry calls
     * showEmpty(1001) and fills the views. For example, code "0000" with an empty list falls to
     * showEmpty(3), and the labels keep their earlier text.
     */
    public void setExpressData(ExpressDetailModel expressDetailModel) {
        if (ValueUtils.isNotEmpty(expressDetailModel)) {
            if ("0000".equals(expressDetailModel.getCode()) && ValueUtils.isNotEmpty(expressDetailModel.getData()) && ValueUtils.isNotEmpty(expressDetailModel.getData().getMap()) && ValueUtils.isNotEmpty(expressDetailModel.getData().getMap().getExpressData()) && ValueUtils.isListNotEmpty(expressDetailModel.getData().getMap().getExpressData().getMyArrayList())) {
                showEmpty(1001);
                tvExpressCompany.setText(expressDetailModel.getData().getMap().getExpressName());
                tvExpressNumber.setText(expressDetailModel.getData().getMap().getPackageNo());
                mExpressDetailAdapter.replaceData(expressDetailModel.getData().getMap().getExpressData().getMyArrayList());
            } else {
                showEmpty(3);
            }
        } else {
            showEmpty(3);
        }
    }

    @OnClick(R.id.tv_copy_express_no)
    public void onViewClicked() {
        // A tap that UtilTools.isFastClick reports as a rapid repeat is ignored, so a double tap
        // does not copy and toast twice.
        if (UtilTools.isFastClick()) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is whatever the number label shows: the package number from the last
        // complete response, or the layout's own text if none has arrived. The clip is given a
        // null label.
        if (ValueUtils.isNotEmpty(cm)) {
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText(null, tvExpressNumber.getText()));
            ToastUtil.showShort("包裹号已复制");
        }
    }

    @Override
    public String logCti() {
        return "物流详情";
    }

    @Override
    public String logCur() {
        return "Express";
    }

    @Override
    public boolean needTitle() {
        return true;
    }
}
