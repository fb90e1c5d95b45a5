/*
 * Backs the donation screen with two signed network calls that share the same header-building
 * steps. donate posts an amount with a province code and name and reports the outcome in a toast.
 * getDonateLocation loads county-level areas under the user's organisation city, hands them to the
 * view and opens the address picker with them. Both requests go through the default and
 * progress-dialog transformers bound to the view.
 */
package com.selrevio.storecommunity.presents;

import android.content.Context;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.RegisterLocationModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.DonateActivity;
import com.selrevio.storecommunity.ui.DonateAddressActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PDonateImpl extends BaseMvpPresent<DonateActivity> {


    /**
     * 捐赠
     */
    public void donate(String orgProvince, String transMoney, String orgProvinceName) {
        // The signature covers the sorted timestamp, token and user id, with a key derived from
        // the token and that same timestamp. Only token, signature and timestamp are sent. If a
        // step throws, the request is still sent with the headers set so far.
        SortedMap<String, String> headersMap = new TreeMap<>();
        try {
            String userToken = AppManager.getAppManager().getUserInfo().getToken();

            String httpTimeStamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(userToken, httpTimeStamp);
            SortedMap<String, Object> headerParams = new TreeMap<>();

            headerParams.put("X-EMP-TIMESTAMP", httpTimeStamp);
            headerParams.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            headerParams.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, headerParams);

            headersMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headersMap.put("X-Emp-Signature", sign);
            headersMap.put("X-Emp-Timestamp", httpTimeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("transMoney", transMoney);
        parameters.put("orgProvince", orgProvince);
        parameters.put("orgProvinceName", orgProvinceName);

        Api.getYlxdApiServer().donate(headersMap, parameters)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // "0000" counts as success. Any other code shows the server message when
                        // there is one and is otherwise silent.
                        if ("0000".equals(baseModel.getCode())) {
                            ToastUtil.showShort("捐赠成功");
                        } else if (ValueUtils.isStrNotEmpty(baseModel.getMessage())) {
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取捐赠区域
     */
    public void getDonateLocation() {
        // Builds the same signed headers as donate; the timestamp and key are regenerated for this
        // request.
        SortedMap<String, String> headersMap = new TreeMap<>();
        try {
            String userToken = AppManager.getAppManager().getUserInfo().getToken();

            String httpTimeStamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(userToken, httpTimeStamp);
            SortedMap<String, Object> headerParams = new TreeMap<>();

            headerParams.put("X-EMP-TIMESTAMP", httpTimeStamp);
            headerParams.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            headerParams.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, headerParams);

            headersMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headersMap.put("X-Emp-Signature", sign);
            headersMap.put("X-Emp-Timestamp", httpTimeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, String> parameters = new HashMap<>();
        // Asks for children of the user's organisation city at the county level ("县"), with
        // organisation type "0".
        parameters.put("parentId", AppManager.getAppManager().getUserInfo().getOrgCity());
        parameters.put("levelName", "县");
        parameters.put("chinaPostOrgType", "0");

        Api.getYlxdApiServer().getRegisterLocation(headersMap, parameters)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<RegisterLocationModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(RegisterLocationModel registerLocationModel) {
                        if ("0000".equals(registerLocationModel.getCode())) {
                            // Both the view update and the picker launch are skipped when the page
                            // is finishing. Otherwise the view first receives the areas, then
                            // DonateAddressActivity opens with them under "all_donate_address" and
                            // request code 4107.
                            if (!currentPageFinished()) {
                                getV().setDonateLocation(registerLocationModel);

                                Router.newIntent((Context) getV())
                                        .to(DonateAddressActivity.class)
                                        .putSerializable("all_donate_address", registerLocationModel)
                                        .requestCode(4107)
                                        .launch();
                            }
                        } else if (ValueUtils.isStrNotEmpty(registerLocationModel.getMessage())) {
                            ToastUtil.showShort(registerLocationModel.getMessage());
                        }
                    }
                });
    }
}
