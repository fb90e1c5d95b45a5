/*
 * Lists the user's share records page by page for MyShareRecords and decides which share types may
 * open a jump from the list. getShareRecords signs the request like the other presenters, adds
 * paging and an optional keyword, and passes successful results to the view. With them it passes a
 * first-page flag and whether a search is active. Two BasePresent hooks are overridden: the share
 * dialog hook is empty, and the preview hook forwards a URL to the view.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.ShareRecordsModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.BasePresent;
import com.selrevio.storecommunity.ui.MyShareRecords;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PMyShareRecordsImpl extends BasePresent<MyShareRecords> {

    /**
     * Share type codes whose rows must not be clickable; each is matched as an exact string.
     */
    private final static String[] nonClickShareType = {"5", "8", "10", "11", "13", "15"};

    // 列表中的分享类型不允许点击跳转
    public boolean canJumpShareType( String shareType ) {
        // Example: "8" is in the list, so the result is false; "6" or null is not, so the result
        // is true.
        return !Arrays.asList(nonClickShareType).contains(shareType);
    }

    /**
     * Both parameters are final because the anonymous subscriber reads them after the request
     * returns.
     */
    public void getShareRecords( final PageModel pageModel, final String searchWord ) {

        SortedMap<String, String> map = new TreeMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());

            byte[] secretKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);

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
        // Here the index goes out under the key startIndex. keyword is left out entirely when
        // searchWord is null or empty.
        map2.put("startIndex", String.valueOf(pageModel.startIndex));
        if (ValueUtils.isStrNotEmpty(searchWord))
            map2.put("keyword", searchWord);

        Api.getYlxdApiServer().getShareRecords(map, map2)
                .compose(RxApiUtil.<ShareRecordsModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<ShareRecordsModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<ShareRecordsModel>() {
                    // Errors are ignored: no toast and no view call.
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }

                    @Override
                    public void onNext(ShareRecordsModel recordsModel) {
                        if ("0000".equals(recordsModel.getCode())) {
                            if (currentPageFinished())
                                return;

                            // The first-page flag comes from PageIndex == 1, not from startIndex.
                            // The third argument tells the view whether a keyword was sent.
                            getV().setShareRecords(recordsModel, pageModel.PageIndex == 1, ValueUtils.isStrNotEmpty(searchWord));
                        } else {
                            ToastUtil.showShort(recordsModel.getMessage());
                        }
                    }
                });
    }

    /**
     * Empty override, so showing a share dialog has no effect on this screen.
     */
    @Override
    protected void showShareDialog( ShareInfo shareInfo ) {

    }

    @Override
    public void showGoodsPreviewUrl( String url ) {
        // The URL is dropped if the page has already finished.
        if (currentPageFinished())
            return;

        getV().setPreviewUrl(url);

    }
}
