/*
 * Fetches one page of goods in a chosen collection category and hands the result to
 * MyClassificationGoodsListActivity through getV(). getCollectionGoodsList first builds signed
 * auth headers from the logged-in user's token, user id and the current time. It then builds the
 * paging and category query values and sends the request. Success, a server-side failure code or a
 * network error is routed back to the view, and the view is skipped once the page is finished.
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
import com.selrevio.storecommunity.ui.MyClassificationGoodsListActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PMyClassificationGoodsListImpl extends BaseMvpPresent<MyClassificationGoodsListActivity> {

    // 获取精选集合列表
    public void getCollectionGoodsList(String categoryId, PageModel pageModel, boolean showProgress ) {

        // Headers go into map only after the signature is computed. If any signing step throws,
        // the stack trace is printed and the request is still sent without those headers.
        SortedMap<String, String> map = new TreeMap<>();
        try {
            // One timestamp string feeds the key derivation, the signed values and the
            // X-Emp-Timestamp header, so all three carry the same value.
            String timeStamp = String.valueOf(System.currentTimeMillis());

            byte[] secretKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);

            // TreeMap keeps the signed keys in natural string order when getFeedbackSign reads
            // them.
            SortedMap<String,Object> stringObjectMap = new TreeMap<>();
            stringObjectMap.put("X-EMP-TIMESTAMP", timeStamp);
            stringObjectMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            stringObjectMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String signature = EncryptUtils.getFeedbackSign(secretKey, stringObjectMap);

            map.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-Emp-Signature", signature);
            map.put("X-Emp-Timestamp", timeStamp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> map2 = new HashMap<String, Object>();
        map2.put("pageSize", String.valueOf(pageModel.PageSize));
        // With a null or empty categoryId the method returns here, after signing but before any
        // request, so the view receives no callback at all.
        if (ValueUtils.isStrNotEmpty(categoryId)) {
            map2.put("categoryId", categoryId);
        } else {
            return ;
        }

        // The pageIndex query value is filled from pageModel.startIndex, not from PageIndex.
        map2.put("pageIndex", String.valueOf(pageModel.startIndex));


        Api.getYlxdApiServer().getCollectionCategoryGoods(map, map2)
                .compose(RxApiUtil.<CollectionGoodsListModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<CollectionGoodsListModel>progressDialogTransformer(getV(), showProgress))
                .subscribe(new ApiSubscriber<CollectionGoodsListModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // On a network or parse error the view is given null in place of a model,
                        // unless the page has already finished.
                        if (currentPageFinished())
                            return;
                        getV().setCollectionCategoryGoods(null);

                    }

                    @Override
                    public void onNext(CollectionGoodsListModel categoryModel) {
                        if (currentPageFinished())
                            return;
                        // Only a code equal to "0000" reaches the view. Any other code shows the
                        // server's message as a short toast and leaves the view untouched.
                        if ("0000".equals(categoryModel.getCode())) {
                            getV().setCollectionCategoryGoods(categoryModel);
                        } else {
                            ToastUtil.showShort(categoryModel.getMessage());
                        }

                    }
                });
    }

}
