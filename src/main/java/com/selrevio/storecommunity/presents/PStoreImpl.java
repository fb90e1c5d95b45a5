/*
 * Loads one page of goods for given store ids on the store page, with optional sorting, and passes
 * share and preview callbacks through to StoreActivity. The request is signed with a key derived
 * from the stored user's token and the current timestamp. The result, or null on error, goes back
 * to the view together with the sort type that was requested.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.StoreGoodsModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.BasePresent;
import com.selrevio.storecommunity.ui.StoreActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class PStoreImpl extends BasePresent<StoreActivity> {
    /**
     * 显示分享弹窗
     */
    @Override
    protected void showShareDialog(ShareInfo shareInfo) {
        // Share dialogs are skipped once the page has closed.
        if (!currentPageFinished()) {
            getV().showShareDialog(shareInfo);
        }
    }

    @Override
    public void showGoodsPreviewUrl(String url) {
        if (!currentPageFinished()) {
            getV().setPreviewUrl(url);
        }
    }

    public void getStoreGoodsList(PageModel model, String sortType, String sortOrder, String uleStoreIds) {
        // Captured so the callback hands the view the sort type this request used.
        final String _sortType = sortType;
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // Requires a logged-in user; if getUserInfo() or key derivation throws, the headers
            // stay empty and the request is still sent.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);

            SortedMap<String, Object> infoMap = new TreeMap<>();
            infoMap.put("X-EMP-TIMESTAMP", timestamp);
            infoMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            infoMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            // Paging and store ids are signed, but sortType and sortOrder are not.
            infoMap.put("PAGESIZE", model.PageSize);
            infoMap.put("PAGEINDEX", model.PageIndex);
            infoMap.put("ULESTOREIDS", uleStoreIds);
            String sign = EncryptUtils.getFeedbackSign(key, infoMap);

            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", String.valueOf(model.PageSize));
        params.put("pageIndex", model.PageIndex + "");
        params.put("uleStoreIds", uleStoreIds);
        // Sorting is sent only for a non-empty sortType other than "0"; for example, sortType "2"
        // adds both sortType and sortOrder, while "0" sends neither.
        if (ValueUtils.isStrNotEmpty(sortType) && !"0".equals(sortType)) {
            params.put("sortType", sortType);
            params.put("sortOrder", sortOrder);
        }


        Api.getYlxdApiServer().getStoreGoodsList(headers, params)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<StoreGoodsModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        if (!currentPageFinished()) {
                            // On error the view gets null data, so it can clear or stop loading.
                            getV().setStoreGoodsData(null, _sortType);
                        }
                    }

                    @Override
                    public void onNext(StoreGoodsModel t) {
                        if (!currentPageFinished()) {
                            getV().setStoreGoodsData(t, _sortType);
                            // The view receives the model even when its code is not "0000", and
                            // the server message is also shown as a toast.
                            if (!"0000".equals(t.getCode())) {
                                ToastUtil.showShort(t.getMessage());
                            }
                        }
                    }
                });
    }
}
