/*
 * Fetches a page of the user's collected goods and passes both the raw response and a filtered
 * list to the collection screen. getUleCollectionCount signs the request headers and sends the
 * page size and index as string parameters. On a "0000" code it calls getWorkableList, which keeps
 * only items flagged "1" and records each one's position across all loaded pages. The share and
 * preview hooks required by the base presenter do nothing here.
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
import com.selrevio.storecommunity.model.UleCollectionModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.BasePresent;
import com.selrevio.storecommunity.ui.UleCollectionActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class PUleCollectionImpl extends BasePresent<UleCollectionActivity> {

    /**
     * loadedSize is the number of items already shown from earlier pages; it offsets the positions
     * written by getWorkableList.
     */
    public void getUleCollectionCount(UserInfo userInfo, PageModel pageModel, int loadedSize) {
        SortedMap<String, String> headerMap = new TreeMap<String, String>();
        try {
            String usrOnlyld = String.valueOf(System.currentTimeMillis());
            byte[] aesKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), usrOnlyld);
            SortedMap<String, Object> sortedMap = new TreeMap<String, Object>();
            sortedMap.put("X-EMP-TIMESTAMP", usrOnlyld);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            // The token comes from the stored user, but the signed user id comes from the userInfo
            // argument.
            sortedMap.put("X-EMP-U", userInfo.getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(aesKey, sortedMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", signature);
            headerMap.put("X-Emp-Timestamp", usrOnlyld);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Page size and index are read from the PageModel fields and sent as strings.
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", String.valueOf(pageModel.PageSize));
        params.put("pageIndex", String.valueOf(pageModel.PageIndex));
        Api.getYlxdApiServer().getUleCollectionCount(headerMap, params)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<UleCollectionModel>() {

                    @Override
                    public void onError(ResponseThrowable et) {
                        if (!currentPageFinished()) {
                            // Passing null for both arguments reports the failure to the view;
                            // neither this nor the toast happens once the page is finished.
                            getV().setUleCollection(null, null);
                            ToastUtil.showShort(getV().getString(R.string.net_error_please_try_again_later));
                        }
                    }

                    @Override
                    public void onNext(UleCollectionModel result) {
                        if ("0000".equals(result.getCode())) {
                            if (!currentPageFinished()) {

                                getV().setUleCollection(result, getWorkableList(result, loadedSize));
                            }
                        } else {
                            ToastUtil.showShort(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Returns null when the response or its item list is empty. Otherwise it returns a new list,
     * which may itself be empty, holding only the items whose getYlxdIsSave value is "1".
     */
    private List<UleCollectionModel.UleCollectGoodsInfo> getWorkableList(UleCollectionModel result, int loadedSize) {
        if (!ValueUtils.isEmpty(result) && !ValueUtils.isListEmpty(result.getData().getFavsListingListInfo())) {
            List<UleCollectionModel.UleCollectGoodsInfo> lists = new ArrayList<>();
            List<UleCollectionModel.UleCollectGoodsInfo> data = result.getData().getFavsListingListInfo();
            for (int i = 0; i < data.size(); i++) {
                if ("1".equals(data.get(i).getYlxdIsSave())) {
                    UleCollectionModel.UleCollectGoodsInfo goodsInfo = data.get(i);
                    // The position is the item's index in this page plus loadedSize. For example,
                    // with 20 items already loaded, the item at index 3 gets position 23. The item
                    // objects are modified in place, so the full response sees the same positions.
                    goodsInfo.setWorkablePosition(i + loadedSize);
                    lists.add(goodsInfo);
                }
            }
            return lists;
        } else {
            return null;
        }
    }


    /**
     * Left empty: this presenter offers no share dialog.
     */
    @Override
    protected void showShareDialog(ShareInfo shareInfo) {

    }

    /**
     * Left empty: this presenter opens no goods preview.
     */
    @Override
    protected void showGoodsPreviewUrl(String familyurl) {

    }


}
