/*
 * Presenter for the invited-person detail screen. It fills the view from a bean passed in the
 * launching intent and loads that person's goods through a signed request that carries the
 * logged-in user's token. Results reach the view only while the page is still open. Share requests
 * are ignored, and preview URLs are passed to the view.
 */
package com.selrevio.storecommunity.presents;

import android.content.Intent;

import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.InvitedModel;
import com.selrevio.storecommunity.model.InvitedPersonGoodsModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.BasePresent;
import com.selrevio.storecommunity.ui.InvitedPersonDetailActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

public class PInvitedPersonDetailImpl extends BasePresent<InvitedPersonDetailActivity> {

    @Override
    protected void showShareDialog(ShareInfo shareInfo) {
        // 不需要分享
    }

    @Override
    protected void showGoodsPreviewUrl(String url) {
        // Writes to the view only while the page is still alive.
        if (!currentPageFinished()) {
            getV().setPreviewUrl(url);
        }
    }

    /**
     * Call once the activity has its intent; if the intent or the serialized bean is missing,
     * nothing is set.
     */
    public void getIntentData() {
        if (!currentPageFinished()) {
            Intent intent = getV().getIntent();
            if (ValueUtils.isNotEmpty(intent)) {
                InvitedModel.InvitedInfoDataBean.InvitedInfoDataResultBean invitedInfoDataResultBean = (InvitedModel
                        .InvitedInfoDataBean.InvitedInfoDataResultBean) intent
                        .getSerializableExtra("invitedInfoDataResultBean");
                if (ValueUtils.isNotEmpty(invitedInfoDataResultBean)) {
                    getV().setInitData(invitedInfoDataResultBean);
                }
            }
        }
    }

    /**
     * An empty receiver id shows a toast and sends no request.
     */
    public void getGoodsByInvitedPerson(String receiverId) {
        if (ValueUtils.isStrEmpty(receiverId)) {
            ToastUtil.showShort("暂无数据，请稍后尝试");
            return;
        }
        // Stays empty if signing throws, and the request is still sent with no auth headers.
        SortedMap<String, String> signature = new TreeMap<>();
        try {
            // One millisecond timestamp is used for both the key and the signed header, so they
            // match.
            String currentTimeData = String.valueOf(System.currentTimeMillis());

            // The per-request key comes from the stored session token plus this timestamp.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), currentTimeData);

            // The TreeMap sorts the signed fields by name before EncryptUtils signs them.
            SortedMap<String, Object> treeMap = new TreeMap<>();
            treeMap.put("X-EMP-TIMESTAMP", currentTimeData);
            treeMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            treeMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String signStr = EncryptUtils.getFeedbackSign(key, treeMap);
            signature.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            signature.put("X-Emp-Signature", signStr);
            signature.put("X-Emp-Timestamp", currentTimeData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both transformers take the view, which they use for its lifecycle and the loading
        // dialog.
        Api.getYlxdApiServer().getGoodsByInvitedPerson(signature, receiverId).compose(RxApiUtil.defaultTransformer
                (getV())).compose(RxApiUtil.progressDialogTransformer(getV())).subscribe(new ApiSubscriber<InvitedPersonGoodsModel>() {

            @Override
            public void onError(ResponseThrowable t) {
                ToastUtil.showShort(R.string.net_error_please_try_again_later);
                // A network failure hands null to the view so it can show its empty state.
                getV().setListData(null);
            }

            @Override
            public void onNext(InvitedPersonGoodsModel model) {
                // "0000" is the success code. Any other code shows the server message, if there is
                // one.
                if ("0000".equals(model.getCode())) {
                    if (!currentPageFinished()) {
                        getV().setListData(model);
                    }
                } else {
                    if (ValueUtils.isStrNotEmpty(model.getMessage())) {
                        ToastUtil.showShort(model.getMessage());
                    }
                }
            }
        });

    }


}
