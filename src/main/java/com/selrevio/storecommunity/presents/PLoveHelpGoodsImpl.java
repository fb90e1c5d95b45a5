/*
 * Presenter for the charity-goods list screen. It fetches a page of goods for a region and adds
 * products to favorites. Each request is signed with the stored session token, the user's unique
 * id and a millisecond timestamp. Results reach the view only while the page is alive, and a
 * successful favorite also posts an app-wide RxBus event.
 */
package com.selrevio.storecommunity.presents;

import android.content.Context;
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
import com.selrevio.storecommunity.model.LoveHelpGoodsModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.BasePresent;
import com.selrevio.storecommunity.ui.LoveHelpGoodsActivity;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PLoveHelpGoodsImpl extends BasePresent<LoveHelpGoodsActivity> {

    /**
     * Unlike the location presenters, this screen shows the share dialog, but only while the page
     * is still alive.
     */
    @Override
    protected void showShareDialog(ShareInfo shareInfo) {
        if (!currentPageFinished()) {
            getV().showShareDialog(shareInfo);
        }
    }

    @Override
    protected void showGoodsPreviewUrl(String url) {
        if (!currentPageFinished()) {
            getV().setPreviewUrl(url);
        }
    }

    /**
     * The view supplies the user and the page settings; signing still reads the user from
     * AppManager, not from the bean argument.
     */
    public void getLoveHelpGoods(UserInfo bean, PageModel model) {
        // Stays empty if signing throws; the request is still sent.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        try {
            String token = AppManager.getAppManager().getUserInfo().getToken();
            String currentTimeData = String.valueOf(System.currentTimeMillis());

            // Key = session token + this timestamp, so the same timestamp must go into the header.
            byte[] key = CalcKeyIvUtils.getKey(token, currentTimeData);

            SortedMap<String, Object> treeMap = new TreeMap<>();
            treeMap.put("X-EMP-TIMESTAMP", currentTimeData);
            treeMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            treeMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String signature = EncryptUtils.getFeedbackSign(key, treeMap);
            sortedMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-Emp-Signature", signature);
            sortedMap.put("X-Emp-Timestamp", currentTimeData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All paging values are sent as strings. For example, PageSize 10 and startIndex 20 are
        // sent as "10" and "20".
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", String.valueOf(model.PageSize));
        params.put("startIndex", String.valueOf(model.startIndex));
        // A referral with a non-empty province id replaces the user's province and leaves out city
        // and area. For example, referral province "P2" sends only orgProvince=P2; without a
        // referral, the user's own province, city and area are sent.
        String province = bean.getOrgProvince();
        if (ValueUtils.isNotEmpty(bean.getReferralInfo()) && ValueUtils.isStrNotEmptyAndNull(bean
                .getReferralInfo().getRecommendProvinceId())) {
            province = bean.getReferralInfo().getRecommendProvinceId();
        } else {
            params.put("orgCity", bean.getOrgCity());
            params.put("orgArea", bean.getOrgArea());
        }
        params.put("orgProvince", province);
        // A fixed module key selects the goods list to return.
        params.put("moduleKeys", "event_ulestorepoor_dt");

        Api.getYlxdApiServer().getLoveHelpGoods(sortedMap, params).compose(RxApiUtil.defaultTransformer
                (getV())).compose(RxApiUtil.progressDialogTransformer(getV())).subscribe(new
                ApiSubscriber<LoveHelpGoodsModel>() {

                    @Override
                    public void onError(ResponseThrowable t) {
                        // On a network error the view gets null, so it can clear or show its empty
                        // state.
                        getV().setLoveHelpGoods(null);
                    }

                    @Override
                    public void onNext(LoveHelpGoodsModel model) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(model.getCode())) {
                                getV().setLoveHelpGoods(model);
                            } else {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 添加收藏
     *
     * @param productCode
     */
    public void favouriteAdd(String productCode) {
        // Uses the same signing as the list request; if it throws, the request goes out with no
        // auth headers.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        try {
            String token = AppManager.getAppManager().getUserInfo().getToken();
            String currentTimeData = String.valueOf(System.currentTimeMillis());

            byte[] key = CalcKeyIvUtils.getKey(token, currentTimeData);

            SortedMap<String, Object> treeMap = new TreeMap<>();
            treeMap.put("X-EMP-TIMESTAMP", currentTimeData);
            treeMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            treeMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String signature = EncryptUtils.getFeedbackSign(key, treeMap);
            sortedMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-Emp-Signature", signature);
            sortedMap.put("X-Emp-Timestamp", currentTimeData);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer().favoriteAdd(sortedMap, productCode).compose(RxApiUtil
                .defaultTransformer(getV())).compose(RxApiUtil.progressDialogTransformer(getV())).subscribe(new
                ApiSubscriber<BaseModel>() {

                    @Override
                    public void onError(ResponseThrowable t) {
                        ToastUtil.showShort("网络错误，稍后请重试");
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // Only a "0000" reply counts as added; any other code shows the server
                        // message.
                        if ("0000".equals(model.getCode())) {
                            if (!currentPageFinished()) {
                                // Posts an RxBus event so other screens can refresh their
                                // favorites, then shows a custom tip view as a long toast.
                                RxBusManager.postAddToFavorites();
                                View view = LayoutInflater.from((Context) getV()).inflate(R.layout.view_favorite_add_tip, null);
                                ToastUtil.showView((Context) getV(), view, Toast.LENGTH_LONG);
                            }
                        } else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }
                });
    }
}
