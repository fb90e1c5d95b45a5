/*
 * Presenter for BatchManagementActivity that loads the user's collected goods for one category or
 * for all, pushes selected goods to the top, deletes selected goods and loads the disabled-goods
 * list. Every request first builds the same signed headers from the logged-in user's token, user
 * id and a fresh millisecond timestamp, then runs through the shared Rx transformers that tie it
 * to the view and show a progress dialog. Replies reach the view mostly only while
 * currentPageFinished() is false. A successful delete chains straight into a reload sized to
 * refill what was removed.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.CollectionGoodsListModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.BatchManagementActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class PBatchManagementImpl extends BaseMvpPresent<BatchManagementActivity> {

    /**
     * Routes a page request by category. The value "all" calls the all-goods endpoint with
     * startIndex. Any other non-empty id calls the per-category endpoint with categoryId, and the
     * same startIndex value is sent as pageIndex. A null or empty id sends nothing. isFirstQuest
     * is true only when startIndex is 0 and is handed to the view with the result. isShowProgress
     * affects only the "all" branch.
     */
    public void getCollectionGoodsList(final String categoryId, PageModel pm, boolean isShowProgress) {
        SortedMap<String, String> headerMap = new TreeMap<>();

        try {
            // One timestamp is used three times: with the token to derive the signing key, as a
            // signed field, and as the X-Emp-Timestamp header, so all three must come from this
            // single value.
            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] keyByte = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);
            // TreeMap keeps the three signed fields in key order, so the signer sees them in the
            // same order on every call.
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", timeStamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signStr = EncryptUtils.getFeedbackSign(keyByte, sortedMap);

            // Headers are added only after signing succeeds. If anything above throws, the stack
            // trace is printed and the request below still goes out with an empty header map.
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());//用户token
            headerMap.put("X-Emp-Signature", signStr);
            headerMap.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> formMap = new HashMap<>();
        formMap.put("pageSize", String.valueOf(pm.PageSize));
        if (ValueUtils.isStrNotEmpty(categoryId)) {
            if (categoryId.equals("all")) {
                formMap.put("startIndex", String.valueOf(pm.startIndex));
                boolean isFirstQuest = pm.startIndex == 0;
                getAllCollectionGoods(headerMap, formMap, isShowProgress, isFirstQuest);
            } else {
                formMap.put("categoryId", categoryId);
                formMap.put("pageIndex", String.valueOf(pm.startIndex));
                boolean isFirstQuest = pm.startIndex == 0;
                getCollectionCategoryGoods(headerMap, formMap, isFirstQuest);
            }
        }
    }

    /**
     * 分类下的收藏商品列表
     *
     * @param headerMap
     * @param formMap
     */
    private void getCollectionCategoryGoods(SortedMap<String, String> headerMap, HashMap<String, Object> formMap, final boolean isFirstQuest) {
        // The progress dialog is always shown here. A network error passes null to the view. A
        // reply whose code is not "0000" only toasts its message and leaves the view untouched.
        // Both are skipped once the page has finished.
        Api.getYlxdApiServer().getCollectionCategoryGoods(headerMap, formMap).compose(RxApiUtil.<CollectionGoodsListModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<CollectionGoodsListModel>progressDialogTransformer(getV())).subscribe(new ApiSubscriber<CollectionGoodsListModel>() {
            @Override
            public void onError(ResponseThrowable t) {
                if (!currentPageFinished()) {
                    getV().setCollectionCategoryGoods(null, isFirstQuest);
                }
            }

            @Override
            public void onNext(CollectionGoodsListModel model) {
                if (!currentPageFinished()) {
                    if ("0000".equals(model.getCode())) {
                        getV().setCollectionCategoryGoods(model, isFirstQuest);
                    } else {
                        ToastUtil.showShort(model.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 全部宝贝列表
     *
     * @param headerMap
     * @param formMap
     */
    private void getAllCollectionGoods(SortedMap<String, String> headerMap, HashMap<String, Object> formMap, boolean isShowProgress, final boolean isFirstQuest) {

        // Same reply handling and view callback as the per-category call, but against the
        // all-goods endpoint, with the dialog switched by isShowProgress; reloads after a delete
        // pass false.
        Api.getYlxdApiServer().getCollectionGoods(headerMap, formMap).compose(RxApiUtil.<CollectionGoodsListModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<CollectionGoodsListModel>progressDialogTransformer(getV(), isShowProgress)).subscribe(new ApiSubscriber<CollectionGoodsListModel>() {
            @Override
            public void onError(ResponseThrowable t) {
                if (!currentPageFinished()) {
                    getV().setCollectionCategoryGoods(null, isFirstQuest);
                }
            }

            @Override
            public void onNext(CollectionGoodsListModel model) {
                if (!currentPageFinished()) {
                    if ("0000".equals(model.getCode())) {
                        getV().setCollectionCategoryGoods(model, isFirstQuest);
                    } else {
                        ToastUtil.showShort(model.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 推宝贝
     *
     * @param selectedList
     */
    public void setSelectedGoodsToTop(List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> selectedList) {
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
        // Selected items go out as one comma-joined listingId value; an empty or null selection
        // sends an empty string.
        formMap.put("listingId", getSelectedIds(selectedList));
        Api.getYlxdApiServer().setSelectedGoodsToTop(headerMap, formMap).compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV())).subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            public void onError(ResponseThrowable t) {
                // Unlike the success path, this toast is shown even after the page has finished.
                ToastUtil.showShort("网络错误，请稍后重试");
            }

            @Override
            public void onNext(BaseModel model) {
                if (!currentPageFinished()) {
                    // On success the server's message is toasted before the view is told the move
                    // is done.
                    if ("0000".equals(model.getCode())) {
                        ToastUtil.showShort(model.getMessage());
                        getV().setSelectedGoodsToTopOk();
                    } else {
                        ToastUtil.showShort(model.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 获取Id串
     *
     * @param selectedList
     * @return
     */
    private String getSelectedIds(List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> selectedList) {
        StringBuilder stringBuilder = new StringBuilder();
        // Joins each item's getListId() with commas, for example ids 11, 22 and 33 become
        // "11,22,33".
        if (ValueUtils.isListNotEmpty(selectedList)) {
            for (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo collectGoodsInfo : selectedList) {
                stringBuilder.append(collectGoodsInfo.getListId());
                stringBuilder.append(",");
            }
            // Drops the trailing comma the loop leaves; this runs only inside the non-empty check,
            // so an empty builder is never trimmed.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * A category id other than "all" deletes through deleteCollectGoods with listingIds plus
     * categoryId. A null, empty or "all" id deletes through deleteGoods with the bare id string.
     * mTotalCount and nowCountBeforeDelete are only used to size the refill request after success.
     * isFromDisabledGoodsDialog picks whether the dialog or the main list is refreshed.
     */
    public void deleteCollectGoods(String categoryId, final int mTotalCount, final int nowCountBeforeDelete, final List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> deleteList, final boolean isFromDisabledGoodsDialog) {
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

        // Left raw so either endpoint's return value can be assigned; the transformers below treat
        // it as emitting BaseModel.
        Flowable f;
        if (ValueUtils.isStrNotEmptyAndNull(categoryId) && !"all".equals(categoryId)) {
            HashMap<String, String> formMap = new HashMap<>();
            formMap.put("listingIds", getSelectedIds(deleteList));
            formMap.put("categoryId", categoryId);
            f = Api.getYlxdApiServer().deleteCollectGoods(headerMap, formMap);
        } else {
            f = Api.getYlxdApiServer().deleteGoods(headerMap, getSelectedIds(deleteList));
        }

        f.compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable t) {
                        ToastUtil.showShort("网络错误，请稍后重试");
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(model.getCode())) {
                                ToastUtil.showShort(model.getMessage());
                                // The dialog path refreshes the dialog with the deleted items
                                // first and reloads through getDisabledCollectionGoods instead of
                                // the main list.
                                if (isFromDisabledGoodsDialog) {
                                    getV().refreshDisableDialogAfterDelete(deleteList);
                                    // When mTotalCount exceeds nowCountBeforeDelete, only the gap
                                    // left by the delete is fetched. pageSize is the smaller of
                                    // deleteList.size() and mTotalCount minus deleteList.size(),
                                    // and startIndex moves back by deleteList.size(). For example,
                                    // total 50, 20 loaded and 3 deleted gives pageSize 3 at
                                    // startIndex 17. Total 5, 4 loaded and 4 deleted gives
                                    // pageSize 1 at startIndex 0.
                                    if((mTotalCount - nowCountBeforeDelete) > 0) {
                                        PageModel pm = new PageModel();
                                        pm.PageSize = ((mTotalCount - deleteList.size()) >= deleteList.size() ? deleteList.size() : (mTotalCount - deleteList.size()));
                                        pm.startIndex = nowCountBeforeDelete - deleteList.size();
                                        getDisabledCollectionGoods(pm);
                                    } else {
                                        // Otherwise a fresh PageModel is sent with whatever values
                                        // it starts with.
                                        PageModel pm = new PageModel();
                                        getDisabledCollectionGoods(pm);
                                    }
                                } else {
                                    if((mTotalCount - nowCountBeforeDelete) > 0) {
                                        PageModel pm = new PageModel();
                                        pm.PageSize = ((mTotalCount - deleteList.size()) >= deleteList.size() ? deleteList.size() : (mTotalCount - deleteList.size()));
                                        pm.startIndex = nowCountBeforeDelete - deleteList.size();
                                        // refreshAfterDelete runs before the reload is even sent,
                                        // so the view updates ahead of the reloaded data.
                                        getV().refreshAfterDelete();
                                        // false hides the dialog only for an "all" reload; a
                                        // per-category reload still shows it.
                                        getCollectionGoodsList(categoryId, pm, false);
                                    } else {
                                        PageModel pm = new PageModel();
                                        getV().refreshAfterDelete();
                                        getCollectionGoodsList(categoryId, pm, false);
                                    }
                                }
                            } else {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Uses the same endpoint as the all-goods list. It adds flag "1" and puts startIndex and
     * pageSize as numbers rather than strings. When ValueUtils.isNotEmpty(pm) is false, no paging
     * fields or flag are sent.
     */
    public void getDisabledCollectionGoods(PageModel pm) {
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
        if (ValueUtils.isNotEmpty(pm)) {
            // PageIndex 1 forces startIndex 0 whatever startIndex holds, so the first page always
            // starts from the beginning.
            if (pm.PageIndex == 1) {
                formMap.put("startIndex", 0);
            } else {
                formMap.put("startIndex", pm.startIndex);
            }
            formMap.put("pageSize", pm.PageSize);
            formMap.put("flag", "1");
        }

        Api.getYlxdApiServer().getCollectionGoods(headerMap, formMap).compose(RxApiUtil.<CollectionGoodsListModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<CollectionGoodsListModel>progressDialogTransformer(getV())).subscribe(new ApiSubscriber<CollectionGoodsListModel>() {
            @Override
            public void onError(ResponseThrowable t) {
                if (!currentPageFinished()) {
                    // A network error hands null to the view.
                    getV().setDisabledGoods(null);
                }

            }

            @Override
            public void onNext(CollectionGoodsListModel model) {
                if (!currentPageFinished()) {
                    if ("0000".equals(model.getCode())) {
                        // Caches totalRecords in the app preferences under "disabledGoodsCount"
                        // plus the user id, so each user keeps a separate count. It is written
                        // only for a "0000" reply that carries data.
                        if (ValueUtils.isNotEmpty(model.getData()))
                            AppManager.mAppSpUtils.put("disabledGoodsCount" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), model.getData().getTotalRecords());
                        getV().setDisabledGoods(model);
                    } else {
                        ToastUtil.showShort(model.getMessage());
                    }
                }
            }
        });
    }
}
