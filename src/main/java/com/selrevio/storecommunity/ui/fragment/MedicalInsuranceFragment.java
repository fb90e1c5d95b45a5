/*
 * Shows a refreshable list of insurance offers under a header image, and reacts to row taps and to
 * three buttons inside each row. Loading goes through PMedicalInsuranceFragmentImpl: updateViews
 * and pull-to-refresh call getMedicalInsurances(). setMedicalInsurance and setInsuranceShareUrl
 * are the public entry points for results. Row taps and the details button both turn the row's
 * android_action string into a Router navigation. The commission button opens a bottom dialog
 * whose image is sized by the row's Wh_rate.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.model.MedicalInsuranceModel;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.presents.PMedicalInsuranceFragmentImpl;
import com.selrevio.storecommunity.ui.adapter.MedicalInsuranceAdapter;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

public class MedicalInsuranceFragment extends BaseFragment<PMedicalInsuranceFragmentImpl> implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.iv_top)
    UleImageView ivTop;
    @BindView(R.id.rv_medical_insurance)
    RecyclerView rvMedicalInsurance;
    @BindView(R.id.srl_index)
    SmartRefreshLayout smartRefreshLayout;
    private MedicalInsuranceAdapter mAdapter;
    /**
     * Initial backing list handed to the adapter. Rows shown later arrive through
     * mAdapter.replaceData, so read mAdapter.getData() for the current rows.
     */
    private List<MedicalInsuranceModel.MedicalInsuranceInfo> list = new ArrayList<>();

    public static MedicalInsuranceFragment newInstance() {
        return new MedicalInsuranceFragment();
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        // With attachToRoot set to true, inflate adds the content to linearLayout and returns
        // linearLayout itself, not the inflated root.
        return LayoutInflater.from(mContext).inflate(R.layout.activity_medicalinsurance, linearLayout, true);
    }

    @Override
    protected void updateViews(boolean z) {
        // Every view update requests the full list again; the boolean argument is not read.
        getPresenter().getMedicalInsurances();
    }

    @Override
    public void initData(Bundle bundle) {
        final MedicalInsuranceFragment medicalInsuranceFragment = this;
        mAdapter = new MedicalInsuranceAdapter(list);
        //设置recyclerview分割线
        LinearItemDivider linearItemDivider = new LinearItemDivider(medicalInsuranceFragment.mContext,
                0, ViewUtils.dp2px(mContext, 5), ContextCompat.getColor(medicalInsuranceFragment.mContext, R.color.ffe6e6e6));
        rvMedicalInsurance.setLayoutManager(new LinearLayoutManager(mContext));
        // The divider thickness is 5dp converted to pixels with ViewUtils.dp2px, so it follows
        // screen density.
        rvMedicalInsurance.addItemDecoration(linearItemDivider);
        rvMedicalInsurance.setAdapter(mAdapter);
        // Clicks on child views (details, commission, share) go to onItemChildClick below; taps
        // elsewhere on a row go to the item click listener.
        mAdapter.setOnItemChildClickListener(this);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getPresenter().getMedicalInsurances();
            // finishRefresh runs right after the request is issued, so the spinner stops before
            // new data arrives.
            smartRefreshLayout.finishRefresh();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A click for which UtilTools.isFastClick() reports true is ignored.
            if (UtilTools.isFastClick()) {
                return;
            }
            // The row is read from the adapter's current data at the tapped position.
            // splitByAndThreeChar splits its android_action string into a target class and data,
            // which Router then launches.
            ParseParamsModel parseParamsModel = new ParseParamsModel(medicalInsuranceFragment.mContext).splitByAndThreeChar(mAdapter.getData().get(position).getAndroid_action());
            Router.newIntent(medicalInsuranceFragment.mContext)
                    .to(parseParamsModel.getToClass())
                    .data(parseParamsModel.getData())
                    .launch();
        });
    }

    @Override
    public PMedicalInsuranceFragmentImpl newPresent() {
        return new PMedicalInsuranceFragmentImpl();
    }

    /**
     * Only the first element of list is used, and only for the header image; list2 replaces the
     * adapter's rows. If list2 is empty but the adapter already has rows, those rows stay and no
     * empty state is shown. showEmpty(3) is reached only when both list2 and the adapter's data
     * are empty.
     */
    public void setMedicalInsurance(List<MedicalInsuranceModel.MedicalInsuranceInfo> list, List<MedicalInsuranceModel.MedicalInsuranceInfo> list2) {
        if (ValueUtils.isListNotEmpty(list)) {
            ivTop.load(list.get(0).getImgUrl());
        }
        if (ValueUtils.isListNotEmpty(list2)) {
            showEmpty(1001);
            mAdapter.replaceData(list2);
        } else if (ValueUtils.isListEmpty(mAdapter.getData())) {
            showEmpty(3);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The row is fetched before the id switch, so every child click first reads that position
        // from the adapter's data.
        final MedicalInsuranceModel.MedicalInsuranceInfo medicalInsuranceInfo = (MedicalInsuranceModel.MedicalInsuranceInfo) baseQuickAdapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_watch:
                // Each case applies the fast-click guard on its own, so an ignored click also
                // skips the analytics log.
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Logs the action with the row's insurance type, two fixed labels and the user id
                // from AppManager's current user info. That user info must be non-null here.
                UleMobileLog.onClick(mContext, medicalInsuranceInfo.getInsurance_type(), "保险专区", "查看详情", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                ParseParamsModel parseParamsModel = new ParseParamsModel(mContext).splitByAndThreeChar(medicalInsuranceInfo.getAndroid_action());
                Router.newIntent(mContext)
                        .to(parseParamsModel.getToClass())
                        .data(parseParamsModel.getData())
                        .launch();
                break;
            case R.id.tv_commission:
                if (UtilTools.isFastClick()) {
                    return;
                }
                UleMobileLog.onClick(mContext, medicalInsuranceInfo.getInsurance_type(), "保险专区", "佣金说明", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                // A new dialog is built on every tap. setContentView must come before findViewById
                // so that iv_close and iv_content can be found.
                final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottomOther);
                dialog.setContentView(R.layout.dialog_insurance_income);
                dialog.show();
                dialog.findViewById(R.id.iv_close).setOnClickListener(view1 -> dialog.dismiss());
                UleImageView ivContent = dialog.findViewById(R.id.iv_content);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivContent.getLayoutParams();
                // dimensionRatio takes a ConstraintLayout ratio string. An empty Wh_rate falls
                // back to "0.63"; otherwise the row's value is used unchanged.
                params.dimensionRatio = ValueUtils.isStrEmpty(medicalInsuranceInfo.getWh_rate()) ? "0.63" : medicalInsuranceInfo.getWh_rate();
                // Setting the modified params back is what applies the new ratio to the view's
                // layout.
                ivContent.setLayoutParams(params);
                ivContent.load(medicalInsuranceInfo.getInsurance_commission());
                break;
            case R.id.tv_share:
                if (UtilTools.isFastClick()) {
                    return;
                }
                UleMobileLog.onClick(mContext, medicalInsuranceInfo.getInsurance_type(), "保险专区", "分享", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                // No dialog opens here; sharing continues in setInsuranceShareUrl once a ShareInfo
                // is supplied.
                getPresenter().getInsuranceShareUrl(medicalInsuranceInfo);
                break;
        }

    }

    /**
     * Builds a new ShareDialog on each call, hands it this fragment's analytics agent and the
     * given ShareInfo, and shows it immediately.
     */
    public void setInsuranceShareUrl(ShareInfo shareInfo) {
        ShareDialog shareDialog = new ShareDialog(mContext).setUleAnalyticsAgent(this.getUleAnalyticsAgent());
        shareDialog.setShareInfo(shareInfo);
        shareDialog.show();
    }
}
