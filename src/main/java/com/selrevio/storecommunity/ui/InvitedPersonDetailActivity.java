/*
 * Shows one invited store owner's header (logo, store name, phone, province, order count) and the
 * goods sold through that store, with loading done by PInvitedPersonDetailImpl. initData reads
 * receiverId, builds the list and asks the presenter for the intent data. updateViews asks for the
 * goods of mReceiverId. setInitData and setListData are public so that results can be pushed back
 * in; setListData overwrites only the header fields it has values for. Tapping a row asks the
 * presenter for a preview URL of that listing.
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

import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.analytics.ConstUleCti;
import com.selrevio.storecommunity.analytics.ConstUleCur;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.InvitedModel;
import com.selrevio.storecommunity.model.InvitedPersonGoodsModel;
import com.selrevio.storecommunity.presents.PInvitedPersonDetailImpl;
import com.selrevio.storecommunity.ui.adapter.InvitedPersonDetailAdapter;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请人详情：上面是被邀请人的小店信息，下面是通过其小店成交的商品。
 * 进入时先用邀请人列表传来的数据("invitedInfoDataResultBean")填充头部，再按被邀请人 id
 * ("receiverId") 请求商品和统计数据。点击商品进入预览。
 */
public class InvitedPersonDetailActivity extends BaseSwipeBackActivity<PInvitedPersonDetailImpl> {

    @BindView(R.id.iv_member)
    UleImageView ivMember;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_invited_name)
    TextView tvInvitedName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_store_organization)
    TextView tvStoreOrganization;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_invited_commission)
    TextView tvInvitedCommission;
    @BindView(R.id.tv_invited_uv)
    TextView tvInvitedUv;
    @BindView(R.id.tv_invited_top)
    TextView tvInvitedTop;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;

    private InvitedPersonDetailAdapter mAdapter;
    private List<InvitedPersonGoodsModel.DataBean.StoreDetailBean> mList = new ArrayList<>();
    /**
     * 被邀请人的用户id
     */
    private String mReceiverId;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout llContent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_invited_person_detail, llContent, true);
    }

    @Override
    public PInvitedPersonDetailImpl newPresent() {
        return new PInvitedPersonDetailImpl();
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // mReceiverId stays null when the intent carried no receiverId, and the request is made
        // with that value.
        getPresenter().getGoodsByInvitedPerson(mReceiverId);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(ConstUleCti.CTI_INVITEDPERSONDETAIL).setNavigationWithClick(v -> onBackPressed());
        Intent intent = getIntent();
        if (ValueUtils.isNotEmpty(intent)) {
            mReceiverId = intent.getStringExtra("receiverId");
        }

        mAdapter = new InvitedPersonDetailAdapter(mList);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider is added only when none exists, so repeated setup does not stack dividers.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            rvCommonRecyclerView.addItemDecoration(new LinearItemDivider(this, 0, ViewUtils.dp2px(this, 1),
                    ContextCompat.getColor(this, R.color.ffe6e6e6)));
        }
        rvCommonRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (UtilTools.isFastClick()) {
                return;
            }
            // The listing id is read from the adapter's current data at the tapped position.
            getPresenter().getGoodsPreviewUrl("1", mAdapter.getData().get(position).getListingId());
        });

        // 先用列表页传来的数据填充头部
        getPresenter().getIntentData();
    }

    /**
     * 邀请人列表传来的数据
     */
    @SuppressLint("SetTextI18n")
    public void setInitData(InvitedModel.InvitedInfoDataBean.InvitedInfoDataResultBean bean) {
        ivMember.loadCircle(bean.getStoreLogo(), R.drawable.default_invited_avatar);
        tvStoreName.setText(bean.getStoreName());
        tvPhone.setText(bean.getMobile());
        // The province line is hidden when the name is empty, so no blank row remains.
        if (ValueUtils.isStrNotEmpty(bean.getProvinceName())) {
            tvStoreOrganization.setVisibility(View.VISIBLE);
            tvStoreOrganization.setText(bean.getProvinceName());
        } else {
            tvStoreOrganization.setVisibility(View.GONE);
        }
        setOrderCount(bean.getOrderCount());
    }

    /**
     * 请求结果，失败时为 null。有商品时替换列表，否则显示空页面
     */
    @SuppressLint("SetTextI18n")
    public void setListData(InvitedPersonGoodsModel model) {
        // Ignores results that arrive before initData built the adapter or after the activity
        // started finishing.
        if (mAdapter == null || isFinishing()) {
            return;
        }
        // On a failed or empty response, the header and existing rows stay; the empty state
        // appears only when no rows were loaded.
        if (ValueUtils.isEmpty(model) || ValueUtils.isEmpty(model.getData())) {
            if (ValueUtils.isListEmpty(mAdapter.getData())) {
                showEmpty(3);
            }
            return;
        }
        InvitedPersonGoodsModel.DataBean data = model.getData();
        // Logo and store name replace the values from setInitData only when present, so an empty
        // field keeps the intent data.
        if (ValueUtils.isStrNotEmpty(data.getStoreLogo())) {
            ivMember.loadCircle(data.getStoreLogo(), R.drawable.default_invited_avatar);
        }
        if (ValueUtils.isStrNotEmpty(data.getStoreName())) {
            tvStoreName.setText(data.getStoreName());
        }
        // The real name is cleared to empty text when missing, not left at its previous value.
        tvInvitedName.setText(ValueUtils.isStrNotEmpty(data.getUsrTrueName()) ? data.getUsrTrueName() : "");
        setOrderCount(data.getOrderCount());
        tvInvitedCommission.setText("收益 ￥" + ValueUtils.format2Percentile(data.getPrdCommissionCount()));
        // Visitor count falls back to "0" when empty.
        tvInvitedUv.setText("访客 " + (ValueUtils.isStrNotEmpty(data.getUv()) ? data.getUv() : "0"));
        if (ValueUtils.isStrNotEmpty(data.getTop())) {
            tvInvitedTop.setVisibility(View.VISIBLE);
            tvInvitedTop.setText("排名 " + data.getTop());
        } else {
            tvInvitedTop.setVisibility(View.GONE);
        }
        // A non-empty list replaces the rows. An empty list clears the old rows, so a reload never
        // shows stale goods.
        if (ValueUtils.isListNotEmpty(data.getStoreDetail())) {
            showEmpty(1001);
            mAdapter.replaceData(data.getStoreDetail());
        } else {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            showEmpty(3);
        }
    }

    /**
     * 有效订单数，为 0 或空时不显示
     */
    @SuppressLint("SetTextI18n")
    private void setOrderCount(String orderCount) {
        // The count must parse above 0: "3" shows as 3单, while "0" hides the view.
        if (ValueUtils.parseInt(orderCount) > 0) {
            tvOrderCount.setVisibility(View.VISIBLE);
            tvOrderCount.setText(orderCount + "单");
        } else {
            tvOrderCount.setVisibility(View.GONE);
        }
    }

    @Override
    public String logCti() {
        return ConstUleCti.CTI_INVITEDPERSONDETAIL;
    }

    @Override
    public String logCur() {
        return ConstUleCur.CUR_INVITEDPERSONDETAIL;
    }
}
