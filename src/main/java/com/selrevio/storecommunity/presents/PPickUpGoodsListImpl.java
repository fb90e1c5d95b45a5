/*
 * Loads the pickup-goods list and adds goods to favorites for the pickup list screen. It also
 * forwards share and preview results from two overridden BasePresent hooks to the activity.
 * getPickUpData sends the user's organisation fields and the page position without any signed
 * headers. favouriteAdd signs its headers with the token-and-timestamp key scheme before sending.
 * Each view update waits until currentPageFinished() returns false, except the null list handed
 * over on a network error.
 */
package com.selrevio.storecommunity.presents;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.PickUpGoodsModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.BasePresent;
import com.selrevio.storecommunity.ui.PickUpGoodsListActivity;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

public class PPickUpGoodsListImpl extends BasePresent<PickUpGoodsListActivity> {

    /**
     * Overridden BasePresent hook; forwards the share info to the activity only while the page is
     * open.
     */
    @Override
    protected void showShareDialog(ShareInfo info) {
        if (!currentPageFinished()) {
            getV().showShareDialog(info);
        }
    }

    /**
     * Overridden BasePresent hook; passes the preview URL to the activity's setPreviewUrl under
     * the same page check.
     */
    @Override
    protected void showGoodsPreviewUrl(String url) {
        if (!currentPageFinished()) {
            getV().setPreviewUrl(url);
        }
    }

    /**
     * 获取提货商品列表数据
     *
     * @param pageModel
     * @param mUserInfo
     */
    public void getPickUpData(PageModel pageModel, UserInfo mUserInfo) {
        // With no user info the method returns at once, so no request is made and the view gets no
        // callback.
        if (ValueUtils.isEmpty(mUserInfo)) return;
        // Each blank organisation field is sent as the literal string "null". For example, an
        // empty city and a town of "X" are sent as "null" and "X". Page index and size come
        // straight from pageModel.
        Api.getYlxdStaticServer()
                .getPickUpData(TextUtils.isEmpty(mUserInfo.getOrgType()) ? "null" : mUserInfo.getOrgType(),
                        pageModel.PageIndex, pageModel.PageSize, TextUtils.isEmpty(mUserInfo.getOrgProvince()) ? "null" : mUserInfo.getOrgProvince(),
                        TextUtils.isEmpty(mUserInfo.getOrgCity()) ? "null" : mUserInfo.getOrgCity(), TextUtils.isEmpty(mUserInfo.getOrgArea()) ? "null" : mUserInfo.getOrgArea(),
                        TextUtils.isEmpty(mUserInfo.getOrgTown()) ? "null" : mUserInfo.getOrgTown())
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<PickUpGoodsModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        // On a network error the list is set to null without the page check, so
                        // setListData must accept null.
                        getV().setListData(null);
                    }

                    @Override
                    public void onNext(PickUpGoodsModel model) {
                        if ("0000".equals(model.getCode())) {
                            if (!currentPageFinished()) {
                                getV().setListData(model);
                            }
                        } else {
                            // A server-side failure leaves the list untouched and toasts only a
                            // non-empty message.
                            if (ValueUtils.isStrNotEmpty(model.getMessage()))
                                ToastUtil.showShort(model.getMessage());
                        }
                    }
                });
    }

    /**
     * 添加到收藏
     *
     * @param spuId spuId
     */
    public void favouriteAdd(String spuId) {
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The key is derived from the token and this timestamp; the signature covers
            // timestamp, token and user id.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, map);
            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", signature);
            headMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // spuId is passed as a plain argument, and only the headers are signed.
        Api.getYlxdApiServer().favoriteAdd(headMap, spuId)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort("网络错误，稍后请重试");
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if ("0000".equals(model.getCode())) {
                            if (!currentPageFinished()) {
                                // The bus event is posted before the custom tip view is inflated
                                // and shown as a long toast, and both happen only while the page
                                // is open.
                                RxBusManager.postAddToFavorites();
                                View view = LayoutInflater.from((Context) getV()).inflate(R.layout.view_favorite_add_tip, null);
                                ToastUtil.showView((Context) getV(), view, Toast.LENGTH_LONG);
                            }
                        } else {
                            // The failure message is toasted without an emptiness check.
                            ToastUtil.showShort(model.getMessage());
                        }
                    }
                });
    }
}
