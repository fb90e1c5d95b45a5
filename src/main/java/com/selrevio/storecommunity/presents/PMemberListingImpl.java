/*
 * Requests one page of customers for MemberListFragment, filtered by an optional name and a search
 * type, and passes the reply to the view. The name is part of the signed header values as well as
 * the body, with an empty string in both when no name is given. The view is told whether this was
 * the first page and whether a name search was active.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.model.CustomerModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.fragment.MemberListFragment;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PMemberListingImpl extends BaseMvpPresent<MemberListFragment> {

    /**
     * pageModel must be non-null; its PageIndex and PageSize become cpage and perpage, and
     * PageIndex 1 marks the reply as the first page.
     */
    public void getMemberList(final String customerName, final String searchType, final PageModel pageModel){
        String timestamp;
        byte[] k1;
        SortedMap<String, String> sortedMap;
        sortedMap = new TreeMap<String, String>();
        try {
            timestamp = String.valueOf(System.currentTimeMillis());
            k1 = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> valueMap = new TreeMap<String, Object>();
            valueMap.put("X-EMP-TIMESTAMP", timestamp);
            valueMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            valueMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            // The signature covers CUSTOMERNAME too, using "" for a null or empty name, which
            // matches the body field below.
            if( ValueUtils.isStrEmpty(customerName)){
                valueMap.put("CUSTOMERNAME", "");
            }else{
                valueMap.put("CUSTOMERNAME", customerName);
            }

            String sign = EncryptUtils.getFeedbackSign(k1, valueMap);
            sortedMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-Emp-Signature", sign);
            sortedMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            // On failure the stack trace is printed and the request still goes out with the
            // headers already set.
            e.printStackTrace();
        }
        HashMap<String, Object> body = new HashMap<>();
        body.put("cpage", pageModel.PageIndex);
        // villageNo is the logged-in user's org code.
        body.put("villageNo",AppManager.getAppManager().getUserInfo().getOrgCode());
        body.put("perpage",pageModel.PageSize);
        body.put("searchType",searchType);
        if( ValueUtils.isStrEmpty(customerName)){
            body.put("customerName", "");
        }else{
            body.put("customerName", customerName);
        }
        Api.getYlxdApiServer().getCustomerList(sortedMap,body)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getContext()))
                .subscribe(new ApiSubscriber<CustomerModel>() {
                    // Network errors produce no toast and no view call.
                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }

                    @Override
                    public void onNext(CustomerModel basicModel) {
                        // A "0000" reply reaches the view only while the page is open; any other
                        // code shows the server message as a toast, even after the page has
                        // closed.
                        if( "0000".equals(basicModel.getCode()) ){
                            if(!currentPageFinished()) {
                                getV().setMemberList(basicModel, pageModel.PageIndex == 1,
                                                                ValueUtils.isStrNotEmpty(customerName));
                            }
                        }else{
                            ToastUtil.showShort(basicModel.getMessage());
                        }
                    }
                });
    }

}
