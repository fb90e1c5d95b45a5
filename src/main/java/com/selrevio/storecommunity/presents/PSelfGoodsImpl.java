/*
 * Loads two pieces of data for the self-run goods income screen and hands them to its view. The
 * income hint comes from the static server with no auth headers. The real-name check goes to the
 * API server with token, timestamp and signature headers built for that call. Both callbacks skip
 * the view once the page has finished, and both ignore network errors.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.model.IndexFeatureModel;
import com.selrevio.storecommunity.model.RealNameModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.SelfGoodsIncomeActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 自营商品收益
 *
 **/
public class PSelfGoodsImpl extends BaseMvpPresent<SelfGoodsIncomeActivity> {

    /**
     * 获取自营商品收益提示
     */
    public void getSelfGoodsIncomeHint() {

        // A progress dialog bound to the view covers this request. Only the title of the first
        // index entry is used, so an empty list or a code other than "0000" leaves the hint
        // unchanged.
        Api.getYlxdStaticServer().getSelfGoodsIncomeHint()
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<IndexFeatureModel>() {

                    @Override
                    public void onNext(IndexFeatureModel model) {
                        if (!currentPageFinished() && "0000".equals(model.getCode()))
                            if (ValueUtils.isListNotEmpty(model.getIndexInfo()))
                                getV().setHintTitle(model.getIndexInfo().get(0).getTitle());

                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }
                });
    }


    /**
     * 判断用户是否实名认证
     */
    public void getIsRealName() {

        // The headers are filled inside the try. If key derivation or signing throws, the
        // exception is only printed, and the request below still goes out with whatever headers
        // were added by then.
        SortedMap<String, String> headers = new TreeMap<>();
        String y_timestamp = "";
        try {
            // This one timestamp string feeds the key, the signed map and the X-Emp-Timestamp
            // header, so all three carry the same value.
            y_timestamp = String.valueOf(System.currentTimeMillis());
            //生成KEY
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), y_timestamp);
            //生成sign 的签名数据
            SortedMap<String, Object> map = new TreeMap<String, Object>();
            // The signed map is a TreeMap, so it iterates its entries in key order rather than
            // insertion order.
            map.put("X-EMP-TIMESTAMP", y_timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            //签名
            String signature = EncryptUtils.getFeedbackSign(key, map);
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", signature);
            headers.put("X-Emp-Timestamp", y_timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer().getIsRealName(headers)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<RealNameModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }

                    @Override
                    public void onNext(RealNameModel model) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(model.getCode())) {
                                getV().setIsRealName(model);
                            } else {
                                // On any reply other than "0000", the value "2" is saved under
                                // "IsRealName" plus the user's mobile number, and the server
                                // message is toasted. The view is not called.
                                AppManager.mAppSpUtils.put("IsRealName"+AppManager.getAppManager().getUserInfo().getMobileNumber(), "2");
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }
                });
    }
}
