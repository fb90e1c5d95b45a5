/*
 * Loads an activity's enterprise screen: a paged list and a banner, both from the static server.
 * It also adds an item to favourites through the API server, using signed headers.
 * getEnterpriseData starts both loads. Each response arrives on its own, and each handler checks
 * currentPageFinished before touching the view. A response code of "0000" hands the model to the
 * view, and any other code shows the server's message as a short toast. An empty or null user
 * field is sent as the literal four-letter text "null".
 */
package com.selrevio.storecommunity.presents;

import android.content.Context;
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
import com.selrevio.storecommunity.ui.EnterpriseActivity;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

public class PEnterpriseActivityImpl extends BasePresent<EnterpriseActivity> {
    /**
     * Passes the share info on to the activity, but only while the page is not finished, so a late
     * callback never reaches a closed screen.
     */
    @Override
    protected void showShareDialog(ShareInfo info) {
        if (!currentPageFinished()) {
            getV().showShareDialog(info);
        }
    }

    /**
     * Uses the same finished-page guard as the share dialog before handing the preview URL to the
     * activity.
     */
    @Override
    protected void showGoodsPreviewUrl(String url) {
        if (!currentPageFinished()) {
            getV().setPreviewUrl(url);
        }
    }

    /**
     * Sends the list request first and the banner request second. Both are asynchronous, so the
     * view may receive either result first. The same UserInfo feeds both calls, but only the list
     * applies the orgType and province substitutions.
     */
    public void getEnterpriseData(UserInfo userInfo, PageModel pageModel) {
        getEnterpriseListData(userInfo, pageModel);
        getEnterpriseBannerData(userInfo);
    }

    private void getEnterpriseBannerData(UserInfo userInfo) {
        // TextUtils.isEmpty is true for both null and "", so an orgCity of "" goes out as "null".
        // The province is sent as stored, without the referral swap that the list request
        // performs. The values 1 and 15 and the trailing string are fixed.
        Api.getYlxdStaticServer()
                .getEnterpriseBannerData(TextUtils.isEmpty(userInfo.getOrgType()) ? "null" : userInfo.getOrgType(), 1, 15,
                        TextUtils.isEmpty(userInfo.getOrgProvince()) ? "null" : userInfo.getOrgProvince(),
                        TextUtils.isEmpty(userInfo.getOrgCity()) ? "null" : userInfo.getOrgCity(),
                        TextUtils.isEmpty(userInfo.getOrgArea()) ? "null" : userInfo.getOrgArea(),
                        "yxdstore_ee_index_1st")
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<EnterpriseModel>() {
                    // A failed banner request leaves the view unchanged and shows no message.
                    @Override
                    public void onError(ResponseThrowable e) {

                    }

                    @Override
                    public void onNext(EnterpriseModel enterpriseModel) {
                        if (!currentPageFinished()) {
                            // Only "0000" reaches setEnterpriseBanner. Any other code shows the
                            // server message instead.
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
        // An orgType of "0" is sent as "100". Any other value, null included, passes through
        // unchanged and is null-checked in the call below.
        if ("0".equals(orgType)) {
            orgType = "100";
        }

        // 省份为 58093 时改用推荐人所在省份
        String orgProvince = userInfo.getOrgProvince();
        // The swap needs both a non-empty referral object and a non-empty recommended province id.
        // If either is missing, the stored province is kept.
        if ("58093".equals(orgProvince)) {
            if (ValueUtils.isNotEmpty(userInfo.getReferralInfo())) {
                if (ValueUtils.isStrNotEmpty(userInfo.getReferralInfo().getRecommendProvinceId())) {
                    orgProvince = userInfo.getReferralInfo().getRecommendProvinceId();
                }
            }
        }

        // The argument order differs from the banner call: city, area, province, type, then the
        // page index and page size taken from the caller's PageModel.
        Api.getYlxdStaticServer()
                .getEnterpriseListData(TextUtils.isEmpty(userInfo.getOrgCity()) ? "null" : userInfo.getOrgCity(),
                        TextUtils.isEmpty(userInfo.getOrgArea()) ? "null" : userInfo.getOrgArea(),
                        TextUtils.isEmpty(orgProvince) ? "null" : orgProvince,
                        TextUtils.isEmpty(orgType) ? "null" : orgType, pageModel.PageIndex, pageModel.PageSize)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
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
     * Signs the request with the logged-in user's token and id, then posts itemCode to the
     * favourites endpoint. A progress dialog is shown while the request runs.
     */
    public void favouriteAdd(String itemCode) {
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            // This one millisecond timestamp feeds the key derivation, the signed map and the
            // header, so all three carry the same value.
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(
                    AppManager.getAppManager().getUserInfo().getToken(), timestamp);

            // TreeMap iterates its keys in sorted order, here X-EMP-TIMESTAMP, X-EMP-TOKEN,
            // X-EMP-U.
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
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onError(ResponseThrowable e) {
                        ToastUtil.showShort("网络错误，稍后请重试");
                    }

                    @Override
                    public void onNext(BaseModel enterpriseModel) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(enterpriseModel.getCode())) {
                                // On code "0000", the bus is notified first. The view is then cast
                                // to Context to inflate the tip layout and show it as a custom
                                // toast.
                                RxBusManager.postAddToFavorites();
                                LayoutInflater inflater = LayoutInflater.from((Context) getV());
                                View root = inflater.inflate(R.layout.view_favorite_add_tip, null);
                                ToastUtil.showView((Context) getV(), root, 1);
                            } else {
                                ToastUtil.showShort(enterpriseModel.getMessage());
                            }
                        }
                    }
                });
    }
}
