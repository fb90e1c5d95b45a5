/*
 * Shows the insurance area screen: a header image and a pull-to-refresh list of insurance
 * products, where each row has buttons to view details, read a commission note or share. Loading
 * starts through the presenter in updateViews and on pull-to-refresh. Results come in through
 * setMedicalInsurance, which fills the header and list, and through setInsuranceShareUrl, which
 * opens the share dialog. A row tap and the view-details button both parse the row's
 * android_action string with ParseParamsModel and launch the resulting class through Router. Every
 * tap path checks UtilTools.isFastClick first, so a rapid repeat is dropped before any logging or
 * navigation.
 */
package com.selrevio.storecommunity.ui;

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
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.MedicalInsuranceModel.MedicalInsuranceInfo;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.presents.PMedicalInsuranceImpl;
import com.selrevio.storecommunity.ui.adapter.MedicalInsuranceAdapter;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险专区
 */
public class MedicalInsuranceActivity extends BaseSwipeBackActivity<PMedicalInsuranceImpl>
        implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.iv_top)
    UleImageView ivTop;
    @BindView(R.id.rv_medical_insurance)
    RecyclerView rvMedicalInsurance;
    @BindView(R.id.srl_index)
    SmartRefreshLayout smartRefreshLayout;
    private MedicalInsuranceAdapter mAdapter;
    /**
     * Backing list handed to the adapter when it is built; later updates go through
     * mAdapter.replaceData, and reads go through mAdapter.getData().
     */
    private List<MedicalInsuranceInfo> list = new ArrayList<>();

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    protected void updateViews(boolean isRefreshing) {
        getPresenter().getMedicalInsurances();
    }

    @Override
    public View getContentLayoutById(LinearLayout parent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_medicalinsurance, parent, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle("保险专区").setNavigationWithClick(view -> onBackPressed());
        mAdapter = new MedicalInsuranceAdapter(list);
        // Puts a 10 dp gap between rows, drawn in the f2f2f2 colour resource.
        LinearItemDivider linearItemDivider = new LinearItemDivider(this, 0, ViewUtils.dp2px(this, 10.0F), ContextCompat.getColor(this, R.color.f2f2f2));
        rvMedicalInsurance.setLayoutManager(new LinearLayoutManager(this));
        rvMedicalInsurance.addItemDecoration(linearItemDivider);
        rvMedicalInsurance.setAdapter(mAdapter);
        // Taps on the button ids handled in onItemChildClick go there; a tap anywhere else on the
        // row goes to the item listener set below.
        mAdapter.setOnItemChildClickListener(this);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getPresenter().getMedicalInsurances();
            // The refresh indicator is closed as soon as the request is issued, without waiting
            // for the result; setMedicalInsurance updates the list whenever the data arrives.
            smartRefreshLayout.finishRefresh();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (UtilTools.isFastClick())
                return;
            // Routes the same way as the view-details button, but without the click log.
            ParseParamsModel parseParamsModel =
                    new ParseParamsModel(context)
                            .splitByAndThreeChar(mAdapter.getData().get(position).getAndroid_action());
            Router.newIntent(context).to(parseParamsModel.getToClass()).data(parseParamsModel.getData()).launch();
        });
    }

    @Override
    public PMedicalInsuranceImpl newPresent() {
        return new PMedicalInsuranceImpl();
    }

    /**
     * Only the first entry of topList is used, as the header image. A non-empty infoList replaces
     * every row, while an empty or null one leaves the existing rows in place and shows the empty
     * state only when the adapter holds nothing. Example: a first load returns 3 products, so 3
     * rows show; a refresh that then returns none keeps those 3 rows and shows no empty view.
     */
    public void setMedicalInsurance(List<MedicalInsuranceInfo> topList, List<MedicalInsuranceInfo> infoList) {
        if (ValueUtils.isListNotEmpty(topList)) {
            ivTop.load(topList.get(0).getImgUrl());
        }

        if (ValueUtils.isListNotEmpty(infoList)) {
            showEmpty(1001);
            mAdapter.replaceData(infoList);
        } else if (ValueUtils.isListEmpty(mAdapter.getData())) {
            showEmpty(3);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read before the switch, so position must be valid for the adapter's data even
        // for ids the switch does not handle.
        MedicalInsuranceInfo medicalInsuranceInfo = (MedicalInsuranceInfo) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_watch:
                if (UtilTools.isFastClick())
                    return;
                // Each log call carries the row's insurance type, the screen label, the button
                // label and the signed-in user's id.
                UleMobileLog.onClick(context, medicalInsuranceInfo.getInsurance_type(), "保险专区", "查看详情", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                ParseParamsModel parseParamsModel =
                        new ParseParamsModel(context)
                                .splitByAndThreeChar(medicalInsuranceInfo.getAndroid_action());
                Router.newIntent(context).to(parseParamsModel.getToClass()).data(parseParamsModel.getData()).launch();
                break;
            case R.id.tv_commission:
                if (UtilTools.isFastClick())
                    return;
                UleMobileLog.onClick(context, medicalInsuranceInfo.getInsurance_type(), "保险专区", "佣金说明", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                final Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottomOther);
                dialog.setContentView(R.layout.dialog_insurance_income);
                dialog.show();
                dialog.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
                UleImageView ivContent = dialog.findViewById(R.id.iv_content);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivContent.getLayoutParams();
                // Sets the shape of the image box from the row's wh_rate, falling back to 0.63
                // when it is empty; ConstraintLayout reads a plain number as width divided by
                // height.
                layoutParams.dimensionRatio = ValueUtils.isStrEmpty(medicalInsuranceInfo.getWh_rate())
                        ? "0.63" : medicalInsuranceInfo.getWh_rate();
                // The params are assigned back so that the new ratio takes effect in layout.
                ivContent.setLayoutParams(layoutParams);
                ivContent.load(medicalInsuranceInfo.getInsurance_commission());
                break;
            case R.id.tv_share:
                if (UtilTools.isFastClick())
                    return;
                UleMobileLog.onClick(context, medicalInsuranceInfo.getInsurance_type(), "保险专区", "分享", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                // No dialog is opened here; the share dialog appears when setInsuranceShareUrl is
                // handed a ShareInfo.
                getPresenter().getInsuranceShareUrl(medicalInsuranceInfo);
                break;
        }
    }

    /**
     * Each call builds a new ShareDialog, passes it the activity's analytics agent and shows it
     * with the given ShareInfo.
     */
    public void setInsuranceShareUrl(ShareInfo shareInfo) {
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.setShareInfo(shareInfo);
        shareDialog.show();
    }

}
