/*
 * Loads the paged goods list for a coupon batch into GoodsForCouponActivity, and adds goods to
 * favourites, both through the API server with signed headers. For the list, the page index, the
 * page size and a non-empty batch id are signed along with the user fields. The body carries those
 * values plus the optional sort fields. On success, the view receives the model and a flag that is
 * true when PageIndex is 1.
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
import com.selrevio.storecommunity.model.CouponGoodsModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.BasePresent;
import com.selrevio.storecommunity.ui.GoodsForCouponActivity;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

/***
 * @func 优惠券商品列表Present
 */
public class PGoodsCouponImpl extends BasePresent<GoodsForCouponActivity> {
    /**
     * Signs, builds the body and requests one page. type and orderBy decide whether sort fields
     * are sent.
     */
    public void getCouponGoodsList(String type, String orderBy, String couponBatchCode, PageModel pageModel) {
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // The sorted key order here is COUPONBATCHID, PAGEINDEX, PAGESIZE, X-EMP-TIMESTAMP,
            // X-EMP-TOKEN, X-EMP-U, with page values stored as their raw objects.
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            map.put("PAGESIZE", pageModel.PageSize);
            map.put("PAGEINDEX", pageModel.PageIndex);

            // The batch id enters the signature only when non-empty, but the body below always
            // carries couponBatchId, even when it is null or empty.
            if (ValueUtils.isStrNotEmpty(couponBatchCode)) {
                map.put("COUPONBATCHID", couponBatchCode);
            }
            String sign = EncryptUtils.getFeedbackSign(key, map);

            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            // If signing throws, the trace is printed and the list request is still sent with the
            // headers put so far.
            e.printStackTrace();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageModel.PageIndex);
        map.put("pageSize", pageModel.PageSize);
        map.put("couponBatchId", couponBatchCode);

        // 默认排序以及综合排序时不传sortType和sortOrder
        if (TextUtils.isEmpty(type) || "0".equals(type)) {

        } else {
            // For example, type "2" with orderBy "1" sends both fields. orderBy itself is not
            // checked, so a null is put as it is.
            map.put("sortType", type);
            map.put("sortOrder", orderBy);
        }


        Api.getYlxdApiServer()
                .getCouponGoodsList(headers, map)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<CouponGoodsModel>() {

                    // An error calls setCouponGoodsListError only while the page is still live. No
                    // toast is shown.
                    @Override
                    public void onError(ResponseThrowable e) {
                        if (!currentPageFinished()) {
                            getV().setCouponGoodsListError();
                        }
                    }

                    @Override
                    public void onNext(CouponGoodsModel couponGoodsModel) {
                        // Here the code is checked before currentPageFinished, so a non-"0000"
                        // message still toasts after the page has finished.
                        if ("0000".equals(couponGoodsModel.getCode())) {
                            if (!currentPageFinished()) {
                                // pageModel is read when the response arrives. The first-page flag
                                // therefore reflects PageIndex at that moment, not at request
                                // time.
                                getV().setCouponGoodsList(couponGoodsModel, pageModel.PageIndex == 1);
                            }
                        } else {
                            ToastUtil.showShort(couponGoodsModel.getMessage());
                        }
                    }
                });
    }


    /**
     * Signs with the user's token, id and timestamp only, then posts goodsId to the favourites
     * endpoint under a progress dialog.
     */
    public void addFavorite(String goodsId) {
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(
                    AppManager.getAppManager().getUserInfo().getToken(), timestamp);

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
                .favoriteAdd(headerMap, goodsId)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onError(ResponseThrowable e) {
                        ToastUtil.showShort("网络错误，稍后请重试");
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // The code check comes first, and the finished check guards only the bus
                        // post and the tip. A failure message toasts regardless of whether the
                        // page is finished.
                        if ("0000".equals(baseModel.getCode())) {
                            if (!currentPageFinished()) {
                                RxBusManager.postAddToFavorites();
                                LayoutInflater inflater = LayoutInflater.from((Context) getV());
                                View root = inflater.inflate(R.layout.view_favorite_add_tip, null);
                                ToastUtil.showView((Context) getV(), root, 1);
                            }
                        } else {
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }

    /**
     * Passes the share info to the activity only if the page is not finished.
     */
    @Override
    protected void showShareDialog(ShareInfo info) {
        if (!currentPageFinished()) {
            getV().showShareDialog(info);
        }
    }

    @Override
    protected void showGoodsPreviewUrl(String url) {
        if (!currentPageFinished()) {
            getV().setPreviewUrl(url);
        }
    }
}
