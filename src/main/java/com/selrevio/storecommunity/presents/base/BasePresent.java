/*
 * Base presenter that lets a page open a goods preview link or a goods share dialog, and leaves
 * subclasses to show the result through showGoodsPreviewUrl and showShareDialog. Both requests
 * build the same signed headers from the logged-in user's token, the user id and the current time.
 * They then go to the API server with a progress dialog bound to the view's context. The preview
 * path first reads a URL template saved in app preferences and, when one exists, fills it in
 * locally without any request. Server replies with code "0000" reach the abstract callbacks, while
 * other codes and network errors show a toast.
 */
package com.selrevio.storecommunity.presents.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.mvp.IMvpContract;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.model.PreviewUrlModel;
import com.selrevio.storecommunity.model.ShareGoodsModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public abstract class BasePresent<V extends IMvpContract.IMvpView> extends BaseMvpPresent<V> {

    public void getGoodsPreviewUrl(String shareType, String listId) {
        // A non-empty template under "isGetPreviewUrl" skips the request entirely. This path runs
        // whatever the view type is, unlike the network path below.
        String urlListStr = (String) AppManager.mAppSpUtils.get("isGetPreviewUrl", "");
        if (ValueUtils.isStrNotEmpty(urlListStr)) {
            showGoodsPreviewUrl(getRealPreviewUrl(urlListStr, listId));
            return;
        }

        SortedMap<String, String> headMap = new TreeMap<>();
        // The signature input is a TreeMap, so the three fields reach getFeedbackSign in key
        // order: X-EMP-TIMESTAMP, X-EMP-TOKEN, X-EMP-U. The key and IV come from the token and the
        // same timeStamp string that goes into the header, so one timestamp must serve both. If
        // any step throws, the trace is printed and the request still goes out with whatever
        // headers were put before the failure.
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] keyIv = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);

            SortedMap<String, Object> stringObjectSortedMap = new TreeMap<>();
            stringObjectSortedMap.put("X-EMP-TIMESTAMP", timeStamp);
            stringObjectSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            stringObjectSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(keyIv, stringObjectSortedMap);

            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", signature);
            headMap.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("previewType", shareType);
        params.put("listingId", listId);

        // The request is made only when the view is an Activity or a Fragment; for any other view
        // the method ends with no request and no callback. A Fragment supplies its host context,
        // which is null while it is detached.
        Context context = null;
        if (getV() instanceof Activity || getV() instanceof Fragment) {
            if (getV() instanceof Context) {
                context = (Context) getV();
            }
            if (getV() instanceof Fragment) {
                context = ((Fragment) getV()).getContext();
            }

            Api.getYlxdApiServer().getPreviewUrl(headMap, params).compose(RxApiUtil.defaultTransformer(context)).compose(RxApiUtil.progressDialogTransformer(context)).subscribe(new ApiSubscriber<PreviewUrlModel>() {
                @Override
                public void onError(ResponseThrowable throwable) {
                    ToastUtil.showShort("网络异常，请稍后重试");
                }

                @Override
                public void onNext(PreviewUrlModel previewUrlModel) {
                    // Only the code "0000" counts as success; any other code shows the server's
                    // own message instead.
                    if ("0000".equals(previewUrlModel.getCode())) {
                        showGoodsPreviewUrl(previewUrlModel.getData().getPreviewUrl());
                    } else {
                        ToastUtil.showShort(previewUrlModel.getMessage());
                    }
                }
            });
        }
    }

    private String getRealPreviewUrl(String previewUrl, String listId) {
        String realUrl = previewUrl.replace("@@", listId);
        realUrl = realUrl.replace("##", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        return realUrl;
    }

    public void getShareGoodsUrl(ShareInfo shareInfo, String goodsId) {
        getShareGoodsUrl(shareInfo, goodsId, false);
    }

    /**
     * isShareIndex picks which ShareInfo conversion fills in the server data before the dialog
     * opens; the two-argument overload passes false.
     */
    public void getShareGoodsUrl(ShareInfo shareInfo, String goodsId, boolean isShareIndex) {

        // The headers are built exactly as for the preview request, signed over timestamp, token
        // and user id.
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] keyIv = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);

            SortedMap<String, Object> stringObjectSortedMap = new TreeMap<>();
            stringObjectSortedMap.put("X-EMP-TIMESTAMP", timeStamp);
            stringObjectSortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            stringObjectSortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(keyIv, stringObjectSortedMap);

            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", signature);
            headMap.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Context context = null;
        if (getV() instanceof Activity || getV() instanceof Fragment) {
            if (getV() instanceof Context) {
                context = (Context) getV();
            }
            if (getV() instanceof Fragment) {
                context = ((Fragment) getV()).getContext();
            }

            Api.getYlxdApiServer().getShareInfo(headMap, goodsId).compose(RxApiUtil.defaultTransformer(context)).compose(RxApiUtil.progressDialogTransformer(context)).subscribe(new ApiSubscriber<ShareGoodsModel>() {
                @Override
                public void onError(ResponseThrowable throwable) {
                    ToastUtil.showShort("网络异常，请稍后重试");
                }

                @Override
                public void onNext(ShareGoodsModel shareGoodsModel) {
                    // shareInfo is changed in place and then handed to showShareDialog, so the
                    // caller's object holds the server data afterwards.
                    if ("0000".equals(shareGoodsModel.getCode())) {
                        if (isShareIndex) {
                            shareInfo.transShareIndexListing(shareGoodsModel);
                        } else {
                            shareInfo.transShareListing(shareGoodsModel);
                        }
                        showShareDialog(shareInfo);
                    } else {
                        ToastUtil.showShort(shareGoodsModel.getMessage());
                    }
                }
            });
        }
    }

    protected abstract void showGoodsPreviewUrl(String baseUrl);

    protected abstract void showShareDialog(ShareInfo shareInfo);


}
