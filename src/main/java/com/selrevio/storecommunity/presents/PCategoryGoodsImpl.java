/*
 * Presenter for the category goods fragment: it loads pages of collected goods, deletes one
 * collected item, and after a delete fetches a single item to fill the gap. Every request first
 * builds a sorted header map with the token, timestamp and a signature. The key for that signature
 * comes from the token and the same timestamp. Category ids "all", "", "1" and "2" go to one
 * endpoint and any other id goes to a per-category endpoint. Each callback checks
 * currentPageFinished before touching the view. onCreate and onDestroy must be paired so the RxBus
 * add-to-favorites subscription is registered and released.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.CollectionGoodsListModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.BasePresent;
import com.selrevio.storecommunity.ui.fragment.CategoryGoodsFragment;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PCategoryGoodsImpl extends BasePresent<CategoryGoodsFragment> {
    /**
     * Only the two accessors below read or write this flag; nothing else in this class sets it.
     */
    private boolean isNeedRefresh;

    @Override
    protected void showShareDialog(ShareInfo shareInfoModel) {
        // Without this guard a late share callback would reach a view that has already gone.
        if (currentPageFinished()) {
            return;
        }
        getV().showShareDialog(shareInfoModel);
    }

    @Override
    protected void showGoodsPreviewUrl(String goodsPreviewUrl) {
        if (currentPageFinished()) {
            return;
        }
        getV().setPreviewUrl(goodsPreviewUrl);
    }

    /**
     * The id picks the endpoint. For example, "1" sends startIndex plus yxdListingType "1" to
     * getAllCollectionGoods, while "57" sends categoryId and pageIndex to
     * getCollectionCategoryGoods. isProgress and isAddAfterDelete only matter on the first path.
     */
    public void getCollectionGoodsList(String categoryId, PageModel model, boolean isProgress, final boolean isAddAfterDelete) {
        // A TreeMap keeps header keys sorted. If signing throws, the trace is printed and the
        // request still goes out with whatever headers were added before the failure, possibly
        // none.
        SortedMap<String, String> param = new TreeMap<>();
        try {
            String time = String.valueOf(System.currentTimeMillis());
            // The same timestamp string is both signed and sent, so both uses must come from this
            // one value.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), time);
            // The signed map uses upper-case names and includes the user id, which is signed but
            // never sent as a header.
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", time);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, params);
            param.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            param.put("X-Emp-Signature", signature);
            param.put("X-Emp-Timestamp", time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> pageData = new HashMap<>();
        pageData.put("pageSize", String.valueOf(model.PageSize));
        // Both "all" and "" end up with an empty yxdListingType, because "" is passed through as
        // itself.
        if ("all".equals(categoryId) || "".equals(categoryId) || "1".equals(categoryId) || "2".equals(categoryId)) {
            pageData.put("startIndex", String.valueOf(model.startIndex));
            if ("all".equals(categoryId))
                pageData.put("yxdListingType", "");
            else
                pageData.put("yxdListingType", categoryId);
            getAllCollectionGoods(param, pageData, isProgress, isAddAfterDelete);
        } else {
            pageData.put("categoryId", categoryId);
            // This endpoint calls the offset pageIndex, but it gets the same startIndex value from
            // the page model.
            pageData.put("pageIndex", String.valueOf(model.startIndex));
            getCollectionCategoryGoods(param, pageData);
        }
    }

    private void getCollectionCategoryGoods(SortedMap<String, String> param, HashMap<String, Object> pageData) {
        // This path always shows the progress dialog and always reports false as the second
        // argument to the view.
        Api.getYlxdApiServer().getCollectionCategoryGoods(param, pageData)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<CollectionGoodsListModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        if (currentPageFinished()) {
                            return;
                        }
                        getV().setCollectionCategoryGoods(null, false);
                    }

                    @Override
                    public void onNext(CollectionGoodsListModel collectionGoodsListModel) {
                        if (currentPageFinished()) {
                            return;
                        }
                        if ("0000".equals(collectionGoodsListModel.getCode())) {
                            getV().setCollectionCategoryGoods(collectionGoodsListModel, false);
                        } else {
                            // A non-"0000" code only shows a toast here and the view is not
                            // notified, unlike the all-goods path.
                            ToastUtil.showShort(collectionGoodsListModel.getMessage());
                        }
                    }
                });
    }

    /**
     * The progress dialog follows isProgress, so the quiet top-up after a delete shows no spinner.
     */
    private void getAllCollectionGoods(SortedMap<String, String> param, HashMap<String, Object> pageData, boolean isProgress, final boolean isAddAfterDelete) {
        Api.getYlxdApiServer().getCollectionGoods(param, pageData)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity(), isProgress))
                .subscribe(new ApiSubscriber<CollectionGoodsListModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        if (currentPageFinished()) {
                            return;
                        }
                        // On error the view gets null with true, whatever isAddAfterDelete was.
                        getV().setCollectionCategoryGoods(null, true);

                    }

                    @Override
                    public void onNext(CollectionGoodsListModel collectionGoodsListModel) {
                        if (currentPageFinished()) {
                            return;
                        }
                        if ("0000".equals(collectionGoodsListModel.getCode())) {
                            getV().setCollectionCategoryGoods(collectionGoodsListModel, isAddAfterDelete);
                        } else {
                            // A failed code still calls the view with null, so it can end its
                            // loading state, and then shows the server message.
                            getV().setCollectionCategoryGoods(null, isAddAfterDelete);
                            ToastUtil.showShort(collectionGoodsListModel.getMessage());
                        }
                    }
                });
    }

    /**
     * The local row is removed only after the server confirms with "0000". A gap top-up is then
     * requested if more goods exist than were loaded.
     */
    public void deleteCollectGoods(final int allGoods, final int shop_size, String goods_ids, final int deletePosition) {
        SortedMap<String, String> param = new TreeMap<>();
        try {
            String time = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), time);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", time);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, params);
            param.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            param.put("X-Emp-Signature", signature);
            param.put("X-Emp-Timestamp", time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().deleteGoods(param, goods_ids)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    // Errors are reported with a toast and the local list stays as it was.
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        if (currentPageFinished()) {
                            return;
                        }
                        ToastUtil.showShort(throwable.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (currentPageFinished()) {
                            return;
                        }
                        if ("0000".equals(baseModel.getCode())) {
                            // The row at deletePosition is removed before the top-up request
                            // starts, so the list is already one shorter when the replacement
                            // arrives.
                            getV().deleteLocalItem(deletePosition);
                            ToastUtil.showShort(baseModel.getMessage());
                            // Example: allGoods 25 and shop_size 20 give 25 > 19, so one item is
                            // requested at startIndex 19. With allGoods 19 and shop_size 20
                            // nothing is fetched.
                            if (allGoods > shop_size - 1) {
                                PageModel pageModel = new PageModel();
                                pageModel.PageSize = 1;
                                pageModel.startIndex = (shop_size - 1);
                                // "all" routes the request to getAllCollectionGoods with no
                                // progress dialog and isAddAfterDelete true.
                                getCollectionGoodsList("all", pageModel, false, true);
                            }
                        } else {
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }

    public boolean isNeedRefresh() {
        return isNeedRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        isNeedRefresh = needRefresh;
    }

    /**
     * Registration is skipped when the page has already finished. onDestroy unsubscribes without
     * that check.
     */
    public void onCreate() {
        if (currentPageFinished()) {
            return;
        }
        RxBusManager.subscribeAddToFavorites(this);
    }

    public void onDestroy() {
        RxBusManager.unsubscribeAddToFavorites(this);
    }
}
