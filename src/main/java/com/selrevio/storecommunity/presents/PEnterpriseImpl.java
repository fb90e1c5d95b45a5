/*
 * Loads an EnterpriseFragment's enterprise screen: a paged list and a banner from the static
 * server. It also adds an item to favourites through the API server, using signed headers.
 * defaultTransformer receives the fragment itself. The progress dialogs and the favourite tip view
 * use the host activity, obtained with getActivity(). Each response handler checks
 * currentPageFinished first. Code "0000" updates the view, and any other code toasts the server
 * message. Empty user fields are sent as the text "null".
 */
package com.selrevio.storecommunity.presents;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.EnterpriseListModel;
import com.selrevio.storecommunity.model.EnterpriseModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.BasePresent;
import com.selrevio.storecommunity.ui.fragment.EnterpriseFragment;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

public class PEnterpriseImpl extends BasePresent<EnterpriseFragment> {
    /**
     * Calls the fragment's share dialog only while the page is not finished.
     */
    @Override
    protected void showShareDialog(ShareInfo info) {
        if (!currentPageFinished()) {
            getV().showShareDialog(info);
        }
    }

    /**
     * Uses the same guard before passing the preview URL to the fragment.
     */
    @Override
    protected void showGoodsPreviewUrl(String url) {
        if (!currentPageFinished()) {
            getV().setPreviewUrl(url);
        }
    }

    /**
     * Sends the list request before the banner request. Both run asynchronously, so their results
     * can reach the fragment in either order.
     */
    public void getEnterpriseData(UserInfo userInfo, PageModel pageModel) {
        getEnterpriseListData(userInfo, pageModel);
        getEnterpriseBannerData(userInfo);
    }

    private void getEnterpriseBannerData(UserInfo userInfo) {
        // Each org field falls back to "null" when it is null or empty. The banner always requests
        // with 1, 15 and the fixed trailing string, and it uses the stored province with no
        // referral swap.
        Api.getYlxdStaticServer()
                .getEnterpriseBannerData(TextUtils.isEmpty(userInfo.getOrgType()) ? "null" : userInfo.getOrgType(), 1, 15,
                        TextUtils.isEmpty(userInfo.getOrgProvince()) ? "null" : userInfo.getOrgProvince(),
                        TextUtils.isEmpty(userInfo.getOrgCity()) ? "null" : userInfo.getOrgCity(),
                        TextUtils.isEmpty(userInfo.getOrgArea()) ? "null" : userInfo.getOrgArea(),
                        "yxdstore_ee_index_1st")
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<EnterpriseModel>() {
                    // A failed banner request shows nothing and leaves the fragment as it was.
                    @Override
                    public void onError(ResponseThrowable e) {

                    }

                    @Override
                    public void onNext(EnterpriseModel enterpriseModel) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(enterpriseModel.getCode())) {
                                getV().setEnterpriseBanner(enterpriseModel);
                            } else {
                                ToastUtil.showShort(enterpriseModel.getMessage());
                            }
                        }
                    }
                });
    }

    private void getEnterpriseListData(UserInfo userInfo, PageModel pageModel) {
        String orgType = userInfo.getOrgType();
        // "0" becomes "100" for the list request only. The banner above still sends the stored
        // orgType.
        if ("0".equals(orgType)) {
            orgType = "100";
        }
        // 省份为 58093 时改用推荐人所在省份
        String orgProvince = userInfo.getOrgProvince();
        // The province changes only if it equals that value and the referral info holds a
        // non-empty province id. Otherwise the stored province, possibly empty, is sent, and an
        // empty one becomes "null" below.
        if ("58093".equals(orgProvince)) {
            if (ValueUtils.isNotEmpty(userInfo.getReferralInfo())) {
                if (ValueUtils.isStrNotEmpty(userInfo.getReferralInfo().getRecommendProvinceId())) {
                    orgProvince = userInfo.getReferralInfo().getRecommendProvinceId();
                }
            }
        }
        // The list takes city, area, province and type in that order, then the page index and size
        // from pageModel.
        Api.getYlxdStaticServer()
                .getEnterpriseListData(TextUtils.isEmpty(userInfo.getOrgCity()) ? "null" : userInfo.getOrgCity(),
                        TextUtils.isEmpty(userInfo.getOrgArea()) ? "null" : userInfo.getOrgArea(),
                        TextUtils.isEmpty(orgProvince) ? "null" : orgProvince,
                        TextUtils.isEmpty(orgType) ? "null" : orgType, pageModel.PageIndex, pageModel.PageSize)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<EnterpriseListModel>() {

                    @Override
                    public void onError(ResponseThrowable e) {

                    }

                    @Override
                    public void onNext(EnterpriseListModel enterpriseListModel) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(enterpriseListModel.getCode())) {
                                getV().setEnterpriseList(enterpriseListModel);
                            } else {
                                ToastUtil.showShort(enterpriseListModel.getMessage());
                            }
                        }
                    }
                });
    }


    /**
     * Builds signed headers from the current user's token and id, then asks the API server to
     * favourite itemCode.
     */
    public void favouriteAdd(String itemCode) {
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            // The key, the signed timestamp and the timestamp header must all use this same value.
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(
                    AppManager.getAppManager().getUserInfo().getToken(), timestamp);

            // Sorted keys make the signed fields iterate as X-EMP-TIMESTAMP, X-EMP-TOKEN, X-EMP-U.
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, map);

            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", sign);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer()
                .favoriteAdd(headerMap, itemCode)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onError(ResponseThrowable e) {
                        ToastUtil.showShort("网络错误，稍后请重试");
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(baseModel.getCode())) {
                                // On success, the bus is posted first. The tip layout is then
                                // inflated and shown through the fragment's host activity, not the
                                // fragment.
                                RxBusManager.postAddToFavorites();
                                LayoutInflater inflater = LayoutInflater.from(getV().getActivity());
                                View root = inflater.inflate(R.layout.view_favorite_add_tip, null);
                                ToastUtil.showView(getV().getActivity(), root, 1);
                            } else {
                                ToastUtil.showShort(baseModel.getMessage());
                            }
                        }
                    }
                });
    }
}
