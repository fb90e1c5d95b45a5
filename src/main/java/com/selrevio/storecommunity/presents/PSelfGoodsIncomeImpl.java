/*
 * Fetches one page of account transaction detail for the income detail fragment. It signs the
 * request with token and timestamp headers, maps the caller's flag to a transFlag filter, and adds
 * fixed account-type and paging fields. The reply goes to the fragment's bindData. Every failure
 * path, whether a network error or a non-"0000" code, shows a toast and binds null, so the
 * fragment must accept null as the no-data case.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.AccountTransModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.fragment.SelfGoodsIncomeFragment;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 自营商品收益明细
 *
 **/

public class PSelfGoodsIncomeImpl extends BaseMvpPresent<SelfGoodsIncomeFragment> {

    /**
     * @param pageModel 分页参数
     * @param whichFlag 1:transFlag为D 2:transFlag为E 其它:transFlag为空
     */
    public void getAccountTransDetail(PageModel pageModel, int whichFlag) {
        // If building the signed headers throws, the exception is only printed and the request
        // still runs with the headers added so far.
        String y_timestamp = "";
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            y_timestamp = String.valueOf(System.currentTimeMillis());
            //生成KEY
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), y_timestamp);
            //生成sign 的签名数据
            SortedMap<String, Object> map = new TreeMap<String, Object>();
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

        Map<String, Object> map = new HashMap<>();
        // Example: whichFlag 1 sends transFlag "D", 2 sends "E", and 0 or any other value sends an
        // empty string. transFlag is therefore present in every request.
        switch (whichFlag) {
            case 1:
                map.put("transFlag", "D");
                break;
            case 2:
                map.put("transFlag", "E");
                break;
            default:
                map.put("transFlag", "");
        }
        map.put("accTypeId", "A010");
        // PageIndex and PageSize are sent as pageModel holds them. This method reads them but
        // never advances them.
        map.put("pageIndex", pageModel.PageIndex);
        map.put("pageSize", pageModel.PageSize);

        Api.getYlxdApiServer().getAccountTransDetail(headers, map)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<AccountTransModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // The toast appears even after the page has finished; only the bindData
                        // call is guarded by the page check.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        if (!currentPageFinished())
                            getV().bindData(null);
                    }

                    @Override
                    public void onNext(AccountTransModel model) {
                        // A "0000" reply binds the model. Any other code toasts the server message
                        // and binds null, the same as a network error does.
                        if ("0000".equals(model.getCode())) {
                            if (!currentPageFinished())
                                getV().bindData(model);
                        } else {
                            ToastUtil.showShort(model.getMessage());
                            if (!currentPageFinished())
                                getV().bindData(null);
                        }
                    }
                });
    }
}
