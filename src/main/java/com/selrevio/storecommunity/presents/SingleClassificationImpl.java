/*
 * Sends a new category's typeName and remark to the saveCategory endpoint and tells
 * SingleClassificationAddGoodsActivity when the server accepts it. The auth headers are built as
 * in the other presenters: a key from the token and a timestamp signs the sorted timestamp, token
 * and user id, and the signature, token and timestamp are sent.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.SingleClassificationAddGoodsActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

public class SingleClassificationImpl extends BaseMvpPresent<SingleClassificationAddGoodsActivity> {

    public void saveCategory(String typeName, String remark){
        // Stays empty or partly filled if signing throws. The save request still goes out.
        SortedMap<String, String> mTreeMap2 = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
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
        // typeName and remark are passed as separate arguments rather than in a params map.
        Api.getYlxdApiServer().saveCategory(mTreeMap2,typeName,remark)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        // The network error text is looked up through the activity. There is no
                        // currentPageFinished check before getV() is called here.
                        ToastUtil.showShort(getV().getString(R.string.net_error_please_try_again_later));
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Only code "0000" triggers saveCategorySuccess, and only while the page
                        // is open. Any other code shows the server message as a toast.
                        if("0000".equals(baseModel.getCode())){
                            if (currentPageFinished()) {
                                return;
                            }
                            getV().saveCategorySuccess();
                        }else{
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }

}
