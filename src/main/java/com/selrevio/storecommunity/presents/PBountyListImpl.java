/*
 * Presenter for BountyListActivity. getTopData fetches the reward totals and getBountyList fetches
 * one page of reward details filtered by a transaction flag. Both sign their headers the same way,
 * from the user's token, user id and a current timestamp. The transFlag field holds the filter now
 * on screen. Callers must call setTransFlag before getBountyList with the same value, or the reply
 * is discarded.
 */
package com.selrevio.storecommunity.presents;

import android.text.TextUtils;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.storecommunity.model.BountyInfoModel;
import com.selrevio.storecommunity.model.BountyTotalModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.BountyListActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PBountyListImpl extends BaseMvpPresent<BountyListActivity> {

    /**
     * Starts as an empty string and is compared with each reply's own flag in getBountyList.
     */
    private String  transFlag = "";

    public String getTransFlag() {
        return transFlag;
    }

    public void setTransFlag(String transFlag) {
        this.transFlag = transFlag;
    }

    /**
     * Requests the totals with clientCallType "APP". Failures are ignored, with no toast or view
     * call. The view is updated only for code "0000" with non-null data while the page is still
     * open.
     */
    public void getTopData() {
        SortedMap<String, String> headerMap = new TreeMap<>();

        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] keyByte = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", timeStamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signStr = EncryptUtils.getFeedbackSign(keyByte, sortedMap);

            // If signing throws, these headers are never added and the request is sent with an
            // empty header map.
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());//用户token
            headerMap.put("X-Emp-Signature", signStr);
            headerMap.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> formMap = new HashMap<>();
        formMap.put("clientCallType", "APP");
        Api.getYlxdApiServer().queryRewardTotal(headerMap, formMap).compose(RxApiUtil.<BountyTotalModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BountyTotalModel>progressDialogTransformer(getV())).subscribe(new ApiSubscriber<BountyTotalModel>() {
            @Override
            public void onError(ResponseThrowable t) {
            }

            @Override
            public void onNext(BountyTotalModel model) {
                if (TextUtils.equals("0000",model.getCode()) && model.getData() != null) {
                    if (!currentPageFinished()) {
                        getV().setTopData(model);
                    }

                }
            }
        });
    }

    /**
     * Sends pageIndex and pageSize from pm along with the flag; a null or empty flag is sent as an
     * empty string.
     */
    public void getBountyList(final  PageModel pm, final String m_transFlag){
        SortedMap<String, String> headerMap = new TreeMap<>();

        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] keyByte = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", timeStamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signStr = EncryptUtils.getFeedbackSign(keyByte, sortedMap);

            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());//用户token
            headerMap.put("X-Emp-Signature", signStr);
            headerMap.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> formMap = new HashMap<>();
        formMap.put("pageIndex", pm.PageIndex);
        formMap.put("pageSize", pm.PageSize);
        formMap.put("transFlag", TextUtils.isEmpty(m_transFlag) ? "" :m_transFlag);


        Api.getYlxdApiServer().queryRewardDetailList(headerMap,formMap).compose(RxApiUtil.<BountyInfoModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BountyInfoModel>progressDialogTransformer(getV())).subscribe(new ApiSubscriber<BountyInfoModel>() {
            @Override
            public void onError(ResponseThrowable t) {
                // Errors reach the view whatever the flag, unlike successful replies.
                if (!currentPageFinished()) {
                    getV().setBountyListError();
                }
            }

            @Override
            public void onNext(BountyInfoModel model) {
                // Drops replies whose flag no longer matches transFlag, so switching filters while
                // a request is in flight cannot show the old filter's page. A null flag is always
                // dropped, even though its request went out with an empty string.
                if (null == m_transFlag || !TextUtils.equals(getTransFlag(), m_transFlag)) {
                    return;
                }

                if ("0000".equals(model.getCode())) {
                    if (!currentPageFinished()) {
                        getV().setBountyList(model);
                    }
                } else {
                    // A code other than "0000" toasts the server message even after the page has
                    // finished.
                    ToastUtil.showShort(model.getMessage());
                }

            }
        });



    }
}
