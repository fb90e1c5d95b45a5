/*
 * Loads one page of goods for the add-goods fragment and marks each item against ids the caller
 * has already checked. getCollectionGoodsList builds signed auth headers and paging parameters,
 * then picks one of two endpoints: goods in a single classification, or goods in no category
 * (product group). Both requests pass their result to matchGoodsById, which resets and sets each
 * item's two check flags before handing the page to the fragment. Callbacks do nothing once the
 * fragment's page has finished.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.model.CollectionGoodsListModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.fragment.SingleClassificationAddGoodsFragment;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class PSingleClassificationAddGoodsImpl extends BaseMvpPresent<SingleClassificationAddGoodsFragment> {

    /**
     * 根据分类 获取商品
     *
     * @param isSingleClassification 单分类 or 产品组
     * @param pageParameter          参数
     * @param b                      是否有dialog
     */
    public void getCollectionGoodsList(boolean isSingleClassification, PageModel pageParameter, boolean b, ArrayList<String> checkedGoodsIds, ArrayList<String> checkedCollectionIds) {
        // TreeMap iterates in key order whatever the insertion order, both for these headers and
        // for the parameters that are signed below.
        SortedMap<String, String> map = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The signing key comes from the user's token and this request's timestamp, so the
            // same timestamp must go into both the signed parameters and the header.
            byte[] myKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(),
                    timestamp);
            SortedMap<String, Object> packageParams1 = new TreeMap<>();
            packageParams1.put("X-EMP-TIMESTAMP", timestamp);
            packageParams1.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            packageParams1.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signAPP = EncryptUtils.getFeedbackSign(myKey, packageParams1);
            map.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-Emp-Signature", signAPP);
            map.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("pageSize", String.valueOf(pageParameter.PageSize));

        // Both branches send the same startIndex value, under a different parameter name: with
        // startIndex 20 and PageSize 10, the single-classification call sends startIndex=20 and
        // the other sends pageIndex=20.
        if (isSingleClassification) {
            map1.put("startIndex", String.valueOf(pageParameter.startIndex));
            getAllCollectionGoods(map, map1, b, checkedGoodsIds, checkedCollectionIds);
        } else {
            map1.put("pageIndex", String.valueOf(pageParameter.startIndex));
            // The progress flag b is not passed on here, so this path always uses the progress
            // dialog transformer's default overload.
            getCollectionNotCategoryGoods(map, map1, checkedGoodsIds, checkedCollectionIds);
        }
    }

    /**
     * 获取全部商品
     */
    private void getAllCollectionGoods(final SortedMap<String, String> map, final HashMap<String, Object> map1, boolean showProgress, final ArrayList<String> checkedGoodsIds, final ArrayList<String> checkedCollectionIds) {
        Api.getYlxdApiServer().getCollectionGoods(map, map1)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity(), showProgress))
                .subscribe(new ApiSubscriber<CollectionGoodsListModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // A failed request gives the fragment a null list as a refresh, without a
                        // toast, so the fragment can show its empty state.
                        if (currentPageFinished()) {
                            return;
                        }
                        getV().setCollectionCategoryGoods(null, true);
                    }

                    @Override
                    public void onNext(CollectionGoodsListModel model) {
                        if (currentPageFinished()) {
                            return;
                        }
                        // A non-"0000" code only shows a toast, so the fragment's list is not
                        // updated, unlike the error path.
                        if ("0000".equals(model.getCode())) {
                            matchGoodsById(model, checkedGoodsIds, checkedCollectionIds, true);
                        } else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取不归属商品分类
     */
    private void getCollectionNotCategoryGoods(final SortedMap<String, String> map, final HashMap<String, Object> map1, final ArrayList<String> checkedGoodsIds, final ArrayList<String> checkedCollectionIds) {
        Api.getYlxdApiServer().getNotCollectionGoods(map, map1)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<CollectionGoodsListModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        if (currentPageFinished()) {
                            return;
                        }
                        // Same handling as the single-classification error path: a null list
                        // marked as a refresh.
                        getV().setCollectionCategoryGoods(null, true);
                    }

                    @Override
                    public void onNext(CollectionGoodsListModel model) {
                        if (currentPageFinished()) {
                            return;
                        }
                        if ("0000".equals(model.getCode())) {
                            matchGoodsById(model, checkedGoodsIds, checkedCollectionIds, true);
                        } else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }
                });
    }

    /**
     * Both request paths call this with isRefresh true, so a page that was loaded replaces the
     * list instead of appending to it.
     */
    public void matchGoodsById(CollectionGoodsListModel model, ArrayList<String> checkedGoodsIds, ArrayList<String> checkedCollectionIds, boolean isRefresh) {
        if (ValueUtils.isEmpty(model)
                || ValueUtils.isEmpty(model.getData())
                || ValueUtils.isListEmpty(model.getData().getResult())) {

            // A missing model, missing data or empty result list is passed on as null, so the
            // fragment treats it the same as a failed load.
            getV().setCollectionCategoryGoods(null, isRefresh);
            return;
        }
        List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> list = model.getData().getResult();
        if (ValueUtils.isListNotEmpty(list)) {
            for (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo collectGoodsInfo : list) {
                // Flags are cleared first so that a reused item object carries no state from an
                // earlier match.
                collectGoodsInfo.setItemCollectedChecked(false);
                collectGoodsInfo.setItemChecked(false);
                // checkedGoodsIds is used without a null check, so callers must pass a list. For
                // example, with checkedGoodsIds ["A"] and checkedCollectionIds ["B"], item A gets
                // both flags, item B gets only itemChecked, and item C gets neither.
                if (checkedGoodsIds.contains(collectGoodsInfo.getListId())) {
                    collectGoodsInfo.setItemCollectedChecked(true);
                    collectGoodsInfo.setItemChecked(true);
                }
                // An id in checkedCollectionIds sets only itemChecked and leaves
                // itemCollectedChecked false; an empty or null list is skipped.
                if (ValueUtils.isListNotEmpty(checkedCollectionIds) && checkedCollectionIds.contains(collectGoodsInfo.getListId())) {
                    collectGoodsInfo.setItemChecked(true);
                }
            }
        }
        getV().setCollectionCategoryGoods(model, isRefresh);
    }
}
