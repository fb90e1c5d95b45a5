/*
 * Presenter for the goods source screen that loads paged, searchable goods lists and adds goods to
 * favourites through signed requests. Both requests build their signature headers the same way. A
 * millisecond timestamp is combined with the user's token to derive a key, and a sorted map is
 * signed with that key. The map holds the timestamp, token and user id, plus paging and keyword
 * fields when listing goods. The word stored by setSearchWord is appended to preview URLs, and
 * needRequestCateId decides whether a category id is sent. Results go to the activity only while
 * its page is still alive.
 */
package com.selrevio.storecommunity.presents;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.CouponGoodsModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.BasePresent;
import com.selrevio.storecommunity.ui.GoodsSourceActivity;
import com.selrevio.storecommunity.utils.IndexGpsDataUtil;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PGoodsSourceImpl extends BasePresent<GoodsSourceActivity> {

    /**
     * Holds the last non-empty search word. It starts empty, and because setSearchWord ignores
     * empty input, once set it can be replaced but never cleared.
     */
    private String keyWords = "";

    /**
     * When this is false, getGoodsSource leaves out cateId even if a category id is given.
     */
    private boolean needRequestCateId = true;

    @Override
    protected void showShareDialog(ShareInfo data) {
        if (currentPageFinished()) return;
        getV().showShareDialog(data);
    }

    @Override
    protected void showGoodsPreviewUrl(String mPreviewUrl) {
        // The keyword is encoded as URL-safe Base64 with no line breaks and no trailing '=', so it
        // can sit in a query string without escaping.
        if(ValueUtils.isStrNotEmpty(keyWords)){
            //把关键词转为base64串
            String keywords = android.util.Base64.encodeToString(keyWords.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            // This chooses the separator: "p?a=1" becomes "p?a=1&keywords=X", while "p" becomes
            // "p?&keywords=X".
            if(mPreviewUrl.contains("?")){
                mPreviewUrl += "&keywords=" + keywords;
            } else {
                mPreviewUrl += "?&keywords=" + keywords;
            }
        }
        Logger.d("mPreviewUrl="+mPreviewUrl);

        if (currentPageFinished()) return;
        getV().setPreviewUrl(mPreviewUrl);
    }

    public boolean isNeedRequestCateId() {
        return needRequestCateId;
    }

    public void setNeedRequestCateId(boolean needRequestCateId) {
        this.needRequestCateId = needRequestCateId;
    }

    public void getGoodsSource(String orderType, String ascOrDesc, String keyWord, String otherID, final PageModel pageModel) {
        // Both maps are TreeMaps, so their keys stay in sorted order whatever order they are
        // inserted in.
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            // The current time in milliseconds serves both as the X-Emp-Timestamp header and as
            // input to the key derived from the token.
            String signKey = String.valueOf(System.currentTimeMillis());
            byte[] sign = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), signKey);
            SortedMap<String, Object> contentMap = new TreeMap<>();
            contentMap.put("X-EMP-TIMESTAMP", signKey);
            contentMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            contentMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            contentMap.put("PAGESIZE", pageModel.PageSize);
            contentMap.put("PAGEINDEX", pageModel.PageIndex);
            // KEYWORD is always present in the signed content, as "" when no keyword is given,
            // although the keyword query parameter below is added only when it is non-empty.
            if (ValueUtils.isStrNotEmpty(keyWord))
                contentMap.put("KEYWORD", keyWord);
            else
                contentMap.put("KEYWORD", "");
            String signString = EncryptUtils.getFeedbackSign(sign, contentMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", signString);
            headerMap.put("X-Emp-Timestamp", signKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageModel.PageIndex);
        params.put("pageSize", pageModel.PageSize);
        if (ValueUtils.isNotEmpty(keyWord)) params.put("keyword", keyWord);
        // Sort fields are sent only for a non-empty orderType other than "0"; ascOrDesc is passed
        // on as given.
        if (!TextUtils.isEmpty(orderType) && !"0".equals(orderType)) {
            params.put("sortType", orderType);
            params.put("sortOrder", ascOrDesc);

        }
        // Any non-empty otherID sets cityFlag to "1". It is also sent as cateId, but only when
        // needRequestCateId is true and otherID is not "0".
        if (ValueUtils.isNotEmpty(otherID)) {
            params.put("cityFlag", "1");
            if(isNeedRequestCateId() && !TextUtils.equals("0",otherID)){
                params.put("cateId", otherID);
            }
        }

        // 用户省份为空或为 58093 时，改用 AppManager.province
        String province = "";
        String userProvince = AppManager.getAppManager().getUserInfo().getOrgProvince();
        if (ValueUtils.isStrNotEmpty(userProvince) && !TextUtils.equals("58093", userProvince)) {
            province = userProvince;
        } else if(ValueUtils.isStrNotEmpty(AppManager.province)){
            province = AppManager.province;
        }

        // If both the user's province and AppManager.province are empty, provinceNameOrId is sent
        // as an empty string.
        params.put("provinceNameOrId", province);
        // area is the city code currently chosen in IndexGpsDataUtil.
        params.put("area", IndexGpsDataUtil.getInstance().getChooseCityCode());

        Api.getYlxdApiServer().getGoodsSource(headerMap, params)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
        .subscribe(new ApiSubscriber<CouponGoodsModel>() {
            @Override
            public void onError(ResponseThrowable e) {
                if (!currentPageFinished()) {
                    // The second argument is true only when PageIndex is 1, both here and on
                    // success.
                    getV().setGoodsSource(null, pageModel.PageIndex == 1);
                }
                ToastUtil.showShort(R.string.net_error_please_try_again_later);
            }

            @Override
            public void onNext(CouponGoodsModel couponGoodsModel) {
                // Any code other than "0000" only toasts the server's message, and the activity is
                // not called.
                if ("0000".equals(couponGoodsModel.getCode())) {
                    if (!currentPageFinished()) {
                        getV().setGoodsSource(couponGoodsModel, pageModel.PageIndex == 1);
                    }
                } else {
                    ToastUtil.showShort(couponGoodsModel.getMessage());
                }
            }
        });
    }

    public void favouriteAdd(String ID) {
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String signKey = String.valueOf(System.currentTimeMillis());
            byte[] sign = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), signKey);
            SortedMap<String, Object> contentMap = new TreeMap<>();
            contentMap.put("X-EMP-TIMESTAMP", signKey);
            contentMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            contentMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            // Unlike the listing request, the favourite signature covers only the timestamp, token
            // and user id; the goods ID is passed separately.
            String signString = EncryptUtils.getFeedbackSign(sign, contentMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", signString);
            headerMap.put("X-Emp-Timestamp", signKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer().favoriteAdd(headerMap, ID)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        ToastUtil.showShort("网络错误，稍后请重试");
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // The page check comes before the code test, so once the page has finished
                        // even the server's error message is suppressed.
                        if (currentPageFinished()) return;
                        if ("0000".equals(baseModel.getCode())) {
                            // On success a favourites event is posted and a custom layout is shown
                            // as a long toast. getV() is cast to Context here, which relies on the
                            // view being the GoodsSourceActivity.
                            RxBusManager.postAddToFavorites();
                            View view = LayoutInflater.from((Context) getV()).inflate(R.layout.view_favorite_add_tip, null);
                            ToastUtil.showView((Context) getV(), view, Toast.LENGTH_LONG);
                        } else {
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }


    /**
     * A null or empty key is ignored, and the previous search word is kept.
     */
    public void setSearchWord(String key) {
        if(ValueUtils.isStrNotEmpty(key)){
            keyWords = key;
        }
    }
}
