/*
 * Presenter for the collection screen that fetches the category list, the collection total, and
 * the list of disabled collected goods, and deletes selected goods. Each request first builds the
 * same signed header map from the logged-in user's token, a millisecond timestamp and the user id,
 * then sends it through the shared API server with the view-bound transformers. Results go back to
 * the view only while its page is still open. Shared preferences keyed by user id carry state
 * between calls: a once-per-day cache of the collection total, and the disabled-goods count and
 * last-shown time that decide when the disabled-goods dialog may appear.
 */
package com.selrevio.storecommunity.presents;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.CategoryModel;
import com.selrevio.storecommunity.model.CollectionGoodsListModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.UleCollectionModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.CollectionActivity;
import com.selrevio.storecommunity.utils.DateUtils;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class PCollectionImpl extends BaseMvpPresent<CollectionActivity> {
    public void getCategoryList() {
        // Header map for the request; if signing throws, the trace is printed and the request is
        // still sent with whatever headers were put before the failure.
        SortedMap<String, String> param = new TreeMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            // The signing key depends on both the token and this exact timestamp, so the same
            // timestamp string must go into the signed map and the header.
            byte[] keyTemp = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);
            SortedMap<String, Object> sort = new TreeMap<>();
            sort.put("X-EMP-TIMESTAMP", timeStamp);
            sort.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sort.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            // The signature covers the timestamp, token and user id, sorted by key because the map
            // is a TreeMap.
            String sign = EncryptUtils.getFeedbackSign(keyTemp, sort);
            param.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            param.put("X-Emp-Signature", sign);
            param.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress dialog transformer shows a loading dialog for this request, unlike the
        // collection-count request, which runs without one.
        Api.getYlxdApiServer().getCategoryCacheList(param).compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<CategoryModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        // A closed page must not be touched, so both callbacks return early before
                        // using the view.
                        if (currentPageFinished())
                            return;
                        ToastUtil.showShort(getV().getString(R.string.net_error_please_try_again_later));
                        // Passing null tells the view there are no categories to show, both on
                        // network errors and on non-success responses.
                        getV().setCategory(null);
                    }

                    @Override
                    public void onNext(CategoryModel categoryModel) {
                        if (currentPageFinished())
                            return;
                        // Categories are shown only when the response code is "0000" and data is
                        // present; anything else is handled like an empty result.
                        if ("0000".equals(categoryModel.getCode()) && ValueUtils.isNotEmpty(categoryModel.getData())) {
                            getV().setCategory(categoryModel.getData().getCategoryItems());
                        } else {
                            getV().setCategory(null);
                        }
                    }
                });
    }

    /**
     * 获取收藏总数
     */
    public void getUleCollectionCount(final UserInfo userInfo, PageModel pageModel) {
        // The stored date marks the last day the total was fetched for this user; a match with
        // today means the cached number is used and no request is made.
        Object day = AppManager.mAppSpUtils.get("GET_ULECOLLECTION" + userInfo.getUsrOnlyid() + "day", "");
        if (DateUtils.getDate().equals(day)) {
            if (!currentPageFinished()) {
                // The cached total is read back as a String, with an empty string when nothing has
                // been stored.
                String ulenums = (String) AppManager.mAppSpUtils.get(userInfo.getUsrOnlyid() + "collectnumber", "");
                getV().setUleCollectionNo(ulenums);
            }
            return;
        }
        SortedMap<String, String> param = new TreeMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] keyTemp = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(),
                    timeStamp);
            SortedMap<String, Object> sort = new TreeMap<String, Object>();
            sort.put("X-EMP-TIMESTAMP", timeStamp);
            sort.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            // Unlike the other requests, the signed user id comes from the passed userInfo, while
            // the token still comes from the current app user.
            sort.put("X-EMP-U", userInfo.getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(keyTemp, sort);
            param.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            param.put("X-Emp-Signature", sign);
            param.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<>();
        // Paging values are sent as strings here, whereas the disabled-goods request puts them in
        // as raw values.
        map.put("pageSize", String.valueOf(pageModel.PageSize));
        map.put("pageIndex", String.valueOf(pageModel.PageIndex));
        Api.getYlxdApiServer().getUleCollectionCount(param, map)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<UleCollectionModel>() {
                    // Errors are ignored, so the date is not stored and the next call will try
                    // again.
                    @Override
                    public void onError(ResponseThrowable ex) {
                    }

                    @Override
                    public void onNext(UleCollectionModel uleCollectionModel) {
                        // The day marker is written on any "0000" response, even without data, so
                        // a success without data still suppresses requests for the rest of the
                        // day.
                        if ("0000".equals(uleCollectionModel.getCode())) {
                            AppManager.mAppSpUtils.put("GET_ULECOLLECTION" + userInfo.getUsrOnlyid() + "day", DateUtils.getDate());
                            if (ValueUtils.isNotEmpty(uleCollectionModel.getData())) {
                                // The cache is updated before the page check, so a total arriving
                                // after the page closed is still saved for the next visit.
                                AppManager.mAppSpUtils.put(userInfo.getUsrOnlyid() + "collectnumber", uleCollectionModel.getData().getTotal());
                                if (!currentPageFinished()) {
                                    getV().setUleCollectionNo(uleCollectionModel.getData().getTotal());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 获取失效收藏商品
     */
    public void getDisabledCollectionGoods(PageModel pageModel) {
        SortedMap<String, String> param = new TreeMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] keyTemp = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);
            SortedMap<String, Object> sort = new TreeMap<>();
            sort.put("X-EMP-TIMESTAMP", timeStamp);
            sort.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sort.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(keyTemp, sort);
            param.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            param.put("X-Emp-Signature", sign);
            param.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<>();
        // With an empty page model the body stays empty and only the signed headers are sent.
        if (ValueUtils.isNotEmpty(pageModel)) {
            // The first page always starts at offset 0; later pages use the offset the caller
            // computed in startIndex.
            if (pageModel.PageIndex == 1) {
                map.put("startIndex", 0);
            } else {
                map.put("startIndex", pageModel.startIndex);
            }
            map.put("pageSize", pageModel.PageSize);
            // The flag value "1" is what marks this request as the disabled-goods query on the
            // shared collection-goods endpoint.
            map.put("flag", "1");
        }
        Api.getYlxdApiServer().getCollectionGoods(param, map)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<CollectionGoodsListModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        if (!currentPageFinished()) {
                            // Null tells the view the disabled list could not be loaded.
                            getV().setDisabledGoods(null);
                        }
                    }

                    @Override
                    public void onNext(CollectionGoodsListModel collectionGoodsListModel) {
                        // The code is checked before getData() is read, and a "0000" response
                        // without data is skipped.
                        if (!currentPageFinished() && "0000".equals(collectionGoodsListModel.getCode())
                                && ValueUtils.isNotEmpty(collectionGoodsListModel.getData())) {
                            Logger.d("collectionGoodsListModel.getData().getTotalRecords()="+collectionGoodsListModel.getData().getTotalRecords());
                            // The total is stored per user and later read by
                            // showDisabledGoodsDialog to decide whether the dialog may appear.
                            AppManager.mAppSpUtils.put("disabledGoodsCount" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), collectionGoodsListModel.getData().getTotalRecords());
                            getV().setDisabledGoods(collectionGoodsListModel);
                        }
                    }
                });
    }

    /**
     * totalSize is the full disabled-goods count and beforeDeleteCount is how many were loaded
     * before deleting; they decide whether a replacement batch is fetched.
     */
    public void deleteCollectGoods(final int totalSize,
                                   final int beforeDeleteCount,
                                   final List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> deletelist) {
        SortedMap<String, String> paramMap = new TreeMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] keyTemp = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);
            SortedMap<String, Object> sortParam = new TreeMap<>();
            sortParam.put("X-EMP-TIMESTAMP", timeStamp);
            sortParam.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortParam.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(keyTemp, sortParam);
            paramMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            paramMap.put("X-Emp-Signature", sign);
            paramMap.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The selected list ids are sent as one comma-separated string built by getSelectedIds.
        Api.getYlxdApiServer().deleteGoods(paramMap, getSelectedIds(deletelist))
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Nothing happens on error, and both success and failure messages come
                        // from the server's message field.
                        if (currentPageFinished())
                            return;
                        if ("0000".equals(baseModel.getCode())) {
                            ToastUtil.showShort(baseModel.getMessage());
                            getV().refreshDisableDialogAfterDelete(deletelist);
                            // A refill is only needed while some disabled goods are still not
                            // loaded.
                            if (totalSize - beforeDeleteCount > 0) {
                                PageModel pageModel = new PageModel();
                                // The refill asks for as many items as were deleted, capped by how
                                // many remain; for example with totalSize 20, beforeDeleteCount 10
                                // and 3 deleted, 17 >= 3 gives PageSize 3.
                                pageModel.PageSize = totalSize - deletelist.size()
                                        >= deletelist.size() ?
                                        deletelist.size() :
                                        totalSize - deletelist.size();
                                // Deleted rows shift the rest up, so the next unseen item now sits
                                // at beforeDeleteCount minus the deleted count, 10 - 3 = 7 in the
                                // example above.
                                pageModel.startIndex = beforeDeleteCount - deletelist.size();
                                getDisabledCollectionGoods(pageModel);
                            }
                        } else {
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });

    }

    /**
     * Joins list ids with commas, so ids 5 and 9 give "5,9".
     */
    private String getSelectedIds(List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> deletelist) {
        StringBuilder s = new StringBuilder();
        // An empty list skips the loop and the trim, giving an empty string.
        if (ValueUtils.isListNotEmpty(deletelist)) {
            for (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo collectGoodsInfo : deletelist) {
                s.append(collectGoodsInfo.getListId()).append(",");
            }
            // Drops the trailing comma added after the last id.
            s.deleteCharAt(s.length() - 1);
        }
        return s.toString();
    }

    public void judgeShowDisabledGoodsDialog(CollectionGoodsListModel collectionGoodsListModel) {
        if (currentPageFinished())
            return;
        if (showDisabledGoodsDialog()) {
            getV().setDisabledGoodsDialog(collectionGoodsListModel);
            // Recording the show time starts the seven-day wait checked in
            // showDisabledGoodsDialog.
            AppManager.mAppSpUtils.put("disabledGoodsTime" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(),
                    System.currentTimeMillis());
        }
    }

    private boolean showDisabledGoodsDialog() {
        Long overtime = (Long) AppManager.mAppSpUtils.get("disabledGoodsTime" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), 0L);
        int count = (int) AppManager.mAppSpUtils.get("disabledGoodsCount" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), 0);
        // The dialog shows only when more than 3 disabled goods are stored and it was never shown
        // (time 0) or was last shown more than 7 days ago, which is 604,800,000 ms.
        return count > 3 && (overtime == 0 || (System.currentTimeMillis() - overtime) > 7 * 24 * 60 * 60 * 1000);
    }
}
