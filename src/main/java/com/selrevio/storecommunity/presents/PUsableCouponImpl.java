/*
 * Fetches one page of coupons with status "1" for the current user and passes it to the coupon
 * fragment. getUsableCouponList builds signed auth headers from the user's token and a fresh
 * timestamp, sends them with the paging parameters to the coupon list endpoint, and routes the
 * reply to the fragment. The callbacks and showGoodsPreviewUrl call currentPageFinished first, so
 * a closed page is never touched.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.storecommunity.model.CouponModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.BasePresent;
import com.selrevio.storecommunity.ui.fragment.MyUsableCouponFragment;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class PUsableCouponImpl extends BasePresent<MyUsableCouponFragment>{

    @Override
    protected void showGoodsPreviewUrl(String previewUrl) {
        // If the page has already closed by the time the URL arrives, it is dropped instead of
        // being pushed to a dead view.
        if(currentPageFinished()){
            return;
        }
        getV().setPreviewUrl(previewUrl);
    }

    @Override
    protected void showShareDialog(ShareInfo shareInfo) {

    }

    public void getUsableCouponList(PageModel pageModel){
        // Collects the outgoing headers. If anything in the try block throws, the map stays empty
        // or partly filled, and the request below is still sent with it.
        SortedMap<String, String> mTreeMap2 = new TreeMap<>();
        try {
            // One timestamp is shared by the key derivation, the signed map and the header. The
            // server can only check the signature if all three match.
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // A TreeMap hands its entries to the signer in sorted key order, so the same three
            // values always produce the same signing input.
            SortedMap<String, Object> mTreeMap = new TreeMap<>();
            mTreeMap.put("X-EMP-TIMESTAMP", timestamp);
            mTreeMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            mTreeMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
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
        // Status "1" is the only parameter that sets this list apart from the one requested by
        // PUsedCouponImpl, which sends "2".
        params.put("status","1");

        // The headers and params go to getCouponList. The first transformer is bound to the
        // fragment, while the progress dialog is attached to the fragment's host activity.
        Api.getYlxdApiServer().getCouponList(mTreeMap2,params)
                .compose(RxApiUtil.<CouponModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<CouponModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<CouponModel>() {

                    @Override
                    public void onError(ResponseThrowable ex) {
                        if (currentPageFinished()) {
                            return;
                        }
                        getV().setUsableCouponListError();
                    }

                    @Override
                    public void onNext(CouponModel result) {
                        // Only code "0000" counts as success. Any other code shows the server
                        // message as a toast, even if the page has closed.
                        if("0000".equals(result.getCode())){
                            if (currentPageFinished()) {
                                return;
                            }
                            // The second argument is true only when PageIndex is 1, which tells
                            // the fragment whether this is the first page. For example, PageIndex
                            // 3 passes false.
                            getV().setUsableCouponList(result,pageModel.PageIndex == 1);
                        }else{
                            ToastUtil.showShort(result.getMessage());
                        }
                    }
                });
    }

}
