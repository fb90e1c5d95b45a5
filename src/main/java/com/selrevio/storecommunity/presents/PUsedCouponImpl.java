/*
 * Fetches one page of coupons with status "2" for the current user and passes the result or the
 * failure to the coupon fragment. The request is signed the same way as in PUsableCouponImpl:
 * token plus timestamp give a key, the key signs a sorted header map, and the resulting three
 * headers go with the paging parameters. currentPageFinished is checked before any view call.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.storecommunity.model.CouponModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.fragment.MyUsedCouponFragment;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class PUsedCouponImpl extends BaseMvpPresent<MyUsedCouponFragment>{

    public void getUsedCouponList(PageModel pageModel){
        // Stays empty or partly filled if signing throws. The request is sent anyway.
        SortedMap<String, String> mTreeMap2 = new TreeMap<>();
        try {
            // The timestamp must be the same in the key, the signed values and the X-Emp-Timestamp
            // header.
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> mTreeMap = new TreeMap<>();
            mTreeMap.put("X-EMP-TIMESTAMP", timestamp);
            mTreeMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            mTreeMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            // Signs the sorted timestamp, token and user id with the derived key. Only the result
            // travels, as X-Emp-Signature.
            String sign = EncryptUtils.getFeedbackSign(key, mTreeMap);
            mTreeMap2.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            mTreeMap2.put("X-Emp-Signature", sign);
            mTreeMap2.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String , Object> params = new HashMap<>();
        params.put("pageIndex",pageModel.PageIndex);
        params.put("pageSize",pageModel.PageSize);
        params.put("userOnlyId", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        // Status "2" selects this coupon set from the shared getCouponList endpoint.
        params.put("status","2");

        Api.getYlxdApiServer().getCouponList(mTreeMap2,params)
                .compose(RxApiUtil.<CouponModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<CouponModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<CouponModel>() {

                    @Override
                    public void onError(ResponseThrowable ex) {
                        // Failures reach the fragment only while its page is still open.
                        if (currentPageFinished()) {
                            return;
                        }
                        getV().setUsedCouponListError();
                    }

                    @Override
                    public void onNext(CouponModel result) {
                        // A non-"0000" code shows the server message instead of updating the list.
                        if("0000".equals(result.getCode())){
                            if (currentPageFinished()) {
                                return;
                            }
                            // Passes true only for PageIndex 1, so the fragment can tell a first
                            // page from a later one.
                            getV().setUsedCouponList(result,pageModel.PageIndex == 1);
                        }else{
                            ToastUtil.showShort(result.getMessage());
                        }
                    }
                });
    }

}
