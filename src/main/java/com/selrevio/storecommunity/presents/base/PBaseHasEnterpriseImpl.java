/*
 * Base presenter that decides whether the logged-in user has enterprise data, stores that answer
 * per user for the day, and can then move the page on to SlideActivity. getEnterpriseData checks
 * the saved date first. It then asks for banner data and falls back to the enterprise list when
 * the banner call fails or comes back empty. Each path ends in hasEnterpriseData, which writes the
 * flag and today's date into app preferences under keys suffixed with the user id and, when asked,
 * opens SlideActivity and finishes the current page.
 */
package com.selrevio.storecommunity.presents.base;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.mvp.IMvpContract;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.model.EnterpriseListModel;
import com.selrevio.storecommunity.model.EnterpriseModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.PMainPageDialogImpl;
import com.selrevio.storecommunity.ui.SlideActivity;
import com.selrevio.storecommunity.utils.DateUtils;
import com.selrevio.storecommunity.utils.manager.AppManager;

import io.reactivex.Flowable;

import java.util.Objects;

public abstract class PBaseHasEnterpriseImpl<V extends IMvpContract.IMvpView> extends PMainPageDialogImpl<V> {

    /**
     * 获取企业数据，当天已查询过且无需跳转时直接返回   needSkipEnterprisePage 是否需要跳转企业页面
     */
    protected void getEnterpriseData(boolean needSkipEnterprisePage) {
        // The saved date is compared with DateUtils.getDate(). A match means a real answer was
        // already stored today, so without a navigation request there is nothing to do. Passing
        // true always goes through, because navigation happens only at the end of the chain.
        Object hasEnterpriseDataTimeStr = AppManager.mAppSpUtils.get("hasEnterpriseDataTime" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), "");
        if (DateUtils.getDate().equals(hasEnterpriseDataTimeStr) && !needSkipEnterprisePage) {
            return;
        }
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        // This province value records "no data" as a real answer, so the date is stamped and no
        // request is sent again that day.
        if ("58093".equals(userInfo.getOrgProvince())) {
            //该省份不调接口，按无企业数据处理
            hasEnterpriseData(false, true, needSkipEnterprisePage);
            return;
        }
        // A default PageModel supplies the page index and page size for the list fallback.
        PageModel pageModel = new PageModel();
        // The banner request is not bound to the view's lifecycle, so its callbacks can run after
        // the page has gone. hasEnterpriseData checks currentPageFinished before navigating.
        getEnterpriseBannerData(userInfo).compose(RxApiUtil.defaultTransformerWithoutLife()).subscribe(new ApiSubscriber<EnterpriseModel>() {
            @Override
            public void onError(ResponseThrowable throwable) {
                getEnterpriseListData(userInfo, pageModel, needSkipEnterprisePage);
            }

            @Override
            public void onNext(EnterpriseModel enterpriseModel) {
                // Data counts only with code "0000" and a non-empty list. An error or an empty
                // reply tries the list request rather than deciding there is no data.
                if ("0000".equals(enterpriseModel.getCode()) && ValueUtils.isListNotEmpty(enterpriseModel.getData())) {
                    hasEnterpriseData(true, true, needSkipEnterprisePage);
                } else {
                    getEnterpriseListData(userInfo, pageModel, needSkipEnterprisePage);
                }
            }
        });
    }

    /**
     * Empty user fields are sent as the literal string "null". The request asks for page 1 with 15
     * items and a fixed position key.
     */
    private Flowable<EnterpriseModel> getEnterpriseBannerData(UserInfo userInfo) {
        return Api.getYlxdStaticServer().getEnterpriseBannerData(
                TextUtils.isEmpty(userInfo.getOrgType()) ? "null" : userInfo.getOrgType(),
                1, 15,
                TextUtils.isEmpty(userInfo.getOrgProvince()) ? "null" : userInfo.getOrgProvince(),
                TextUtils.isEmpty(userInfo.getOrgCity()) ? "null" : userInfo.getOrgCity(),
                TextUtils.isEmpty(userInfo.getOrgArea()) ? "null" : userInfo.getOrgArea(),
                "yxdstore_ee_index_1st");
    }

    private void getEnterpriseListData(UserInfo userInfo, PageModel pageModel, boolean needSkipEnterprisePage) {
        String orgType = userInfo.getOrgType();
        // An org type of "0" is sent as "100". Any other value goes through unchanged, with an
        // empty one mapped to "null".
        if ("0".equals(orgType)) {
            orgType = "100";
        }

        String province = userInfo.getOrgProvince();
        if ("58093".equals(province) && ValueUtils.isNotEmpty(userInfo.getReferralInfo()) && ValueUtils.isStrNotEmpty(userInfo.getReferralInfo().getRecommendProvinceId())) {
            province = userInfo.getReferralInfo().getRecommendProvinceId();
        }
        Api.getYlxdStaticServer().getEnterpriseListData(
                TextUtils.isEmpty(userInfo.getOrgCity()) ? "null" : userInfo.getOrgCity(),
                TextUtils.isEmpty(userInfo.getOrgArea()) ? "null" : userInfo.getOrgArea(),
                TextUtils.isEmpty(province) ? "null" : province,
                TextUtils.isEmpty(orgType) ? "null" : orgType,
                pageModel.PageIndex,
                pageModel.PageSize
        ).compose(RxApiUtil.defaultTransformerWithoutLife()).subscribe(new ApiSubscriber<EnterpriseListModel>() {
            @Override
            public void onError(ResponseThrowable throwable) {
                // A failed list request passes hasRealRequest as false, so nothing is stored and
                // the next call asks again; navigation still happens if it was requested.
                hasEnterpriseData(false, false, needSkipEnterprisePage);
            }

            @Override
            public void onNext(EnterpriseListModel enterpriseListModel) {
                // Data exists only when the code is "0000" and the reply carries a non-empty
                // recommendDaily list.
                if ("0000".equals(enterpriseListModel.getCode())
                        && ValueUtils.isNotEmpty(enterpriseListModel.getData())
                        && ValueUtils.isListNotEmpty(enterpriseListModel.getData().getRecommendDaily())
                ) {
                    hasEnterpriseData(true, true, needSkipEnterprisePage);
                } else {
                    hasEnterpriseData(false, true, needSkipEnterprisePage);
                }
            }
        });
    }

    /**
     * @param hasEnterpriseData   有无企业数据
     * @param hasRealRequest      有无真实请求结果
     * @param needSkipEnterprisePage 是否需要跳转企业页面
     */
    private void hasEnterpriseData(boolean hasEnterpriseData, boolean hasRealRequest, boolean needSkipEnterprisePage) {
        Logger.d("是否有企业数据 hasEnterpriseData= " + hasEnterpriseData + " hasRealRequest=" + hasRealRequest + " needRequest=" + needSkipEnterprisePage);
        // The flag and today's date are stored only for real answers, so a failed call leaves the
        // earlier stored values in place and does not block a retry.
        if (hasRealRequest) {
            AppManager.mAppSpUtils.put("hasEnterpriseData" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), hasEnterpriseData);
            AppManager.mAppSpUtils.put("hasEnterpriseDataTime" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), DateUtils.getDate());
        }
        if (needSkipEnterprisePage && !currentPageFinished()) {
            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing SlideActivity in the
            // task. The current Activity is finished after the launch so it does not stay behind.
            if (getV() instanceof Activity) {
                //跳转 SlideActivity 并关闭当前页
                Router.newIntent(((Activity) getV()))
                        .to(SlideActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .launch();
                ((Activity) getV()).finish();
            } else if (getV() instanceof Fragment && ((Fragment) getV()).getActivity() != null) {
                //跳转 SlideActivity 并关闭 Fragment 所在页面
                Router.newIntent(((Fragment) getV()).getActivity())
                        .to(SlideActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .launch();
                Objects.requireNonNull(((Fragment) getV()).getActivity()).finish();
            }
        }

    }
}
