/*
 * Fetches the share QR image templates from the static server and keeps the user's choice of
 * template. getShareQrTemplate runs the request behind a progress dialog, then passes the template
 * list to the activity on success or toasts the message on failure. postSelectTemplate saves the
 * chosen template as JSON in app preferences and posts it over the bus to the share QR dialog.
 */
package com.selrevio.storecommunity.presents;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.storecommunity.model.ShareQrTemplateModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.ShareImageTemplateActivity;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

public class PShareImageTemplate extends BaseMvpPresent<ShareImageTemplateActivity> {


    public void getShareQrTemplate() {
        Api.getYlxdStaticServer().getShareQrTemplate()
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<ShareQrTemplateModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(throwable.getMessage());
                    }

                    @Override
                    public void onNext(ShareQrTemplateModel model) {
                        // Only a "0000" code counts as success; any other code shows the server
                        // message and leaves the screen unchanged.
                        if ("0000".equalsIgnoreCase(model.getCode())) {
                            // The activity may have closed while the request was running, so
                            // results are dropped rather than sent to a finished view.
                            if (currentPageFinished()) {
                                return;
                            }
                            if (model.getIndexInfo() != null)
                                getV().showImageTemplates(model.getIndexInfo());

                        } else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }

                });
    }

    public void postSelectTemplate(ShareQrTemplateModel.IndexInfoBean model) {
        Logger.i("check modelNo=" + model.getModelNo());
        // The whole template is stored as JSON rather than just its number, so it can be rebuilt
        // later from this preference key.
        AppManager.mAppSpUtils.put("preference_shareqr_template", new Gson().toJson(model));

        // The dialog receives the same object that was saved, so what it shows matches the stored
        // choice.
        RxBusManager.postToShareQrDialog(model);
    }
}
