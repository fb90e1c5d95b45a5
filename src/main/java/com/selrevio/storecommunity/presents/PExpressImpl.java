/*
 * Fetches shipment detail for ExpressActivity from the service server. getExpressData signs
 * headers with a key derived from the user's token and a fresh timestamp. It sends the express id,
 * express code, package number and a fixed orderBy of "0" in the body, then passes the returned
 * model to the view or shows a toast.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.ExpressDetailModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.ExpressActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PExpressImpl extends BaseMvpPresent<ExpressActivity> {

    public void getExpressData(String expressId, String expressCode, String packageNum) {
        // The key, the signature map and the timestamp header share one millisecond timestamp.
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(
                    AppManager.getAppManager().getUserInfo().getToken(), timestamp);

            // Only the timestamp, token and user id are signed; the body fields below are not.
            // TreeMap orders them as X-EMP-TIMESTAMP, X-EMP-TOKEN, X-EMP-U.
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, map);

            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", sign);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            // A failure while signing is printed, and the request still goes out with whatever
            // headers were added before it.
            e.printStackTrace();
        }

        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("expressId", expressId);
        bodyMap.put("expressCode", expressCode);
        bodyMap.put("packageNum", packageNum);
        bodyMap.put("orderBy", "0");

        Api.getYlxdServiceServer()
                .getExpressData(headerMap, bodyMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<ExpressDetailModel>() {

                    // On a failed request the view receives setExpressData(null) without the
                    // currentPageFinished check used in onNext, so setExpressData must accept
                    // null.
                    @Override
                    public void onError(ResponseThrowable e) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        getV().setExpressData(null);
                    }

                    @Override
                    public void onNext(ExpressDetailModel expressModel) {
                        if (!currentPageFinished()) {
                            // A code other than "0000" only toasts the message. setExpressData is
                            // not called, so the view keeps its previous state.
                            if ("0000".equals(expressModel.getCode())) {
                                getV().setExpressData(expressModel);
                            } else {
                                ToastUtil.showShort(expressModel.getMessage());
                            }
                        }
                    }
                });
    }

}
