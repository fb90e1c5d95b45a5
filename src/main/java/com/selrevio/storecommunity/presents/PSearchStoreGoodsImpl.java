/*
 * Presenter for SearchStoreGoodsActivity that lists one store's goods with paging, optional
 * sorting and an optional keyword, and builds preview URLs that carry the last search word. The
 * word is kept in keyWords by setSearchWord and later Base64-encoded into the URL by
 * showGoodsPreviewUrl, so setSearchWord has to run before a preview is requested for the word to
 * appear. Unlike the other requests, the list call also signs page size, page index and store id
 * along with token, timestamp and user id.
 */
package com.selrevio.storecommunity.presents;

import android.util.Base64;

import com.orhanobut.logger.Logger;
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
import com.selrevio.storecommunity.ui.SearchStoreGoodsActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PSearchStoreGoodsImpl extends BasePresent<SearchStoreGoodsActivity> {
    /**
     * Starts empty, so previews carry no keyword until setSearchWord receives a non-empty word;
     * later empty words never clear it.
     */
    private String keyWords = "";

    @Override
    protected void showShareDialog(ShareInfo shareInfo) {
        if (!currentPageFinished()) {
            getV().showShareDialog(shareInfo);
        }
    }

    @Override
    public void showGoodsPreviewUrl(String mPreviewUrl) {
        if (ValueUtils.isStrNotEmpty(keyWords)) {
            // URL-safe Base64 without padding or line breaks keeps the value free of '+', '/', '='
            // and newlines, e.g. "tea" encodes to "dGVh".
            String encodedText = Base64.encodeToString(keyWords.getBytes(StandardCharsets.UTF_8), (Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
            // For example "h/p" becomes "h/p?&keywords=dGVh" and "h/p?a=1" becomes
            // "h/p?a=1&keywords=dGVh"; mPreviewUrl must be non-null whenever a keyword is stored.
            if (mPreviewUrl.contains("?")) {
                mPreviewUrl = mPreviewUrl + "&keywords=" + encodedText;
            } else {
                mPreviewUrl = mPreviewUrl + "?&keywords=" + encodedText;
            }
        }
        Logger.d("mPreviewUrl=" + mPreviewUrl);
        if (!currentPageFinished()) {
            getV().setPreviewUrl(mPreviewUrl);
        }
    }

    //门店商品列表
    public void getStoreGoodsList(PageModel mPageModel, String orderBy, String order, String storeId, String keyWord) {
        SortedMap<String, String> headView = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> activityY = new TreeMap<>();
            activityY.put("X-EMP-TIMESTAMP", timestamp);
            activityY.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            activityY.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            // Page size, page index and store id are signed alongside the header values, and the
            // same values are sent again as query parameters below; TreeMap sorts all six keys for
            // the signature.
            activityY.put("PAGESIZE", mPageModel.PageSize);
            activityY.put("PAGEINDEX", mPageModel.PageIndex);
            activityY.put("ULESTOREIDS", storeId);
            String signature = EncryptUtils.getFeedbackSign(key, activityY);

            headView.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headView.put("X-Emp-Signature", signature);
            headView.put("X-Emp-Timestamp", timestamp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("pageSize", String.valueOf(mPageModel.PageSize));
        map.put("pageIndex", "" + mPageModel.PageIndex);
        map.put("uleStoreIds", storeId);
        // Sorting is sent only for a non-empty orderBy other than "0"; with orderBy "0", neither
        // sortType nor sortOrder is sent and order is ignored.
        if (ValueUtils.isStrNotEmpty(orderBy) && !"0".equals(orderBy)) {
            map.put("sortType", orderBy);
            map.put("sortOrder", order);
        }
        // The keyword is added only when non-empty and omitted otherwise.
        if (ValueUtils.isNotEmpty(keyWord)) {
            map.put("keyword", keyWord);
        }

        Api.getYlxdApiServer().getStoreGoodsList(headView, map)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<StoreGoodsModel>() {

                    @Override
                    public void onError(ResponseThrowable ex) {
                        // A failure toasts and hands null to the view; the toast appears even
                        // after the page has finished.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        if (!currentPageFinished()) {
                            getV().setStoreGoodsData(null);
                        }
                    }

                    @Override
                    public void onNext(StoreGoodsModel data) {
                        if (!currentPageFinished()) {
                            // The view receives the model whatever its code; a non-success code
                            // also toasts the server message.
                            getV().setStoreGoodsData(data);
                            if (!"0000".equals(data.getCode())) {
                                ToastUtil.showShort(data.getMessage());
                            }
                        }
                    }
                });
    }

    //设置搜索关键词
    public void setSearchWord(String searchWord) {
        // Words rejected by isStrNotEmpty leave keyWords unchanged, so the previous keyword stays
        // in effect.
        if (ValueUtils.isStrNotEmpty(searchWord)) {
            keyWords = searchWord;
        }
    }

}
