/*
 * Presenter for the recommended-goods screen. It passes share and preview requests from its base
 * class to the AdviseGoodsActivity view, loads a page of enterprise data built from the user's
 * organisation fields, and adds goods to favourites with a signed request. Each network call runs
 * through the same two transformers bound to the view. Replies come back in onNext, which treats
 * response code "0000" as success. View calls are gated on currentPageFinished, so results that
 * arrive after the screen has closed are dropped.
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
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.BasePresent;
import com.selrevio.storecommunity.ui.AdviseGoodsActivity;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 推荐商品界面控制器
 */

public class PAdviseGoodsImpl extends BasePresent<AdviseGoodsActivity> {
    /**
     * Overrides a BasePresent hook and shows the dialog only while currentPageFinished returns
     * false, so a late callback leaves a closed page alone.
     */
    @Override
    protected void showShareDialog(ShareInfo shareInfo) {
        if (!currentPageFinished()) {
            getV().showShareDialog(shareInfo);
        }
    }

    /**
     * Uses the same guard as showShareDialog and hands the URL to the view's setPreviewUrl.
     */
    @Override
    protected void showGoodsPreviewUrl(String previewUrl) {
        if (!currentPageFinished()) {
            getV().setPreviewUrl(previewUrl);
        }
    }

    public void getEnterpriseListData(UserInfo userInfo, PageModel pageModel) {
        // An org type of "0" is sent as "100". Any other value, null included, passes through to
        // the empty check below.
        String orgType =userInfo.getOrgType();
        if("0".equals(orgType)){
            orgType ="100";
        }

        String orgProvince= userInfo.getOrgProvince();
        //省id为58093时改用推荐人的省id
        if ("58093".equals(orgProvince) && ValueUtils.isNotEmpty(userInfo.getReferralInfo()) && ValueUtils.isStrNotEmpty(userInfo.getReferralInfo().getRecommendProvinceId())){
            orgProvince = userInfo.getReferralInfo().getRecommendProvinceId();
        }
        // Empty or null fields are sent as the literal text "null" rather than left out. For
        // example, an orgCity of "" becomes "null", while an orgArea of "12" stays "12". Paging
        // comes straight from pageModel.
        Api.getYlxdStaticServer().getEnterpriseListData(
                TextUtils.isEmpty(userInfo.getOrgCity())?"null":userInfo.getOrgCity(),
                TextUtils.isEmpty(userInfo.getOrgArea())?"null":userInfo.getOrgArea(),
                TextUtils.isEmpty(orgProvince)?"null":orgProvince,
                TextUtils.isEmpty(orgType)?"null":orgType,
                pageModel.PageIndex,pageModel.PageSize)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<EnterpriseListModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                    }
                    @Override
                    public void onNext(EnterpriseListModel enterpriseListModel) {
                        // The finished check comes before the code check, so even the failure
                        // toast is skipped once the page is gone.
                        if (!currentPageFinished()) {
                            if("0000".equals(enterpriseListModel.getCode())){
                                getV().setEnterpriseList(enterpriseListModel);
                            }else{
                                ToastUtil.showShort(enterpriseListModel.getMessage());
                            }
                        }
                    }
                });

    }

    public void favouriteAdd(String goodsId){
        // Headers are put only after the signature is computed. If key or signature generation
        // throws, this map stays empty and the favourite request below is still sent.
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            //获取时间戳
            String timestamp = String.valueOf(System.currentTimeMillis());
            //获取密钥
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            //生成待签名字符串
            SortedMap<String, Object> mapForSign = new TreeMap<>();
            // The TreeMap sorts the keys as TIMESTAMP, TOKEN, U, and getFeedbackSign receives them
            // in that order whatever the insertion order.
            mapForSign.put("X-EMP-TIMESTAMP", timestamp);
            mapForSign.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            mapForSign.put("X-EMP-U",AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, mapForSign);
            // Only token, signature and timestamp become headers, under mixed-case names. The user
            // id is part of the signed map but is not sent as a header.
            headerMap.put("X-Emp-Token",AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", sign);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer().favoriteAdd(headerMap,goodsId)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        ToastUtil.showShort("网络错误，稍后请重试");
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Here the code check comes first, so a failure message is toasted even if
                        // the page has finished.
                        if("0000".equals(baseModel.getCode())){
                            if (!currentPageFinished()) {
                                // The favourites event is posted before the tip is shown, and only
                                // while the page is still open.
                                RxBusManager.postAddToFavorites();
                                // The tip layout is inflated without a parent and shown as a
                                // custom view through ToastUtil.
                                View tipView = LayoutInflater.from(getV()).inflate(R.layout.view_favorite_add_tip, null);
                                ToastUtil.showView(getV(), tipView, 1);
                            }
                        }else{
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }

}
