/*
 * Presenter for SearchActivity that runs the keyword search over the collection goods list and
 * forwards share and preview requests to the view. The two overrides are hooks of BasePresent, and
 * each passes its value on only while the page is open. The search signs the token, timestamp and
 * user id into headers and sends page size, keyword and start index as query values.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.storecommunity.model.CollectionGoodsListModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.BasePresent;
import com.selrevio.storecommunity.ui.SearchActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PSearchImpl extends BasePresent<SearchActivity> {

    /**
     * Nothing is shown once the page has finished.
     */
    @Override
    protected void showShareDialog(ShareInfo shareInfo) {
        if (!currentPageFinished()) {
            getV().showShareDialog(shareInfo);
        }
    }

    @Override
    protected void showGoodsPreviewUrl(String mPreviewUrl) {
        if (!currentPageFinished()) {
            getV().setPreviewUrl(mPreviewUrl);
        }
    }

    //全代销商品列表
    public void getAllSearchCollectionGoods(PageModel mPageModel, String keywords) {
        // If signing throws, the trace is printed and the search is still sent with whatever
        // headers were added before the failure.
        SortedMap<String, String> headView = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> activityY = new TreeMap<>();
            activityY.put("X-EMP-TIMESTAMP", timestamp);
            activityY.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            activityY.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, activityY);

            headView.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headView.put("X-Emp-Signature", signature);
            headView.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Paging here uses startIndex rather than a page index, and both numbers are sent as
        // strings; the signature covers only the header values, not these query values.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageSize", String.valueOf(mPageModel.PageSize));
        map.put("keyword", keywords);
        map.put("startIndex", String.valueOf(mPageModel.startIndex));

        Api.getYlxdApiServer().getCollectionGoods(headView, map)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<CollectionGoodsListModel>() {

                    @Override
                    public void onError(ResponseThrowable ex) {
                        // On failure the view receives null and no toast is shown.
                        if (!currentPageFinished()) {
                            getV().setSearchCollectionGoods(null);
                        }
                    }

                    @Override
                    public void onNext(CollectionGoodsListModel data) {
                        if (!currentPageFinished()) {
                            // A non-success code only toasts the server message and leaves the
                            // view untouched, unlike the error path.
                            if ("0000".equals(data.getCode())) {
                                getV().setSearchCollectionGoods(data);
                            } else {
                                ToastUtil.showShort(data.getMessage());
                            }
                        }
                    }
                });
    }

}
