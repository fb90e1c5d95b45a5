/*
 * Collects the RxBus subscriptions and posts exchanged between screens, presenters and helpers, so
 * each payload type and string tag is written in one place. Each subscribe method registers
 * callbacks keyed by the receiving object, and each post method sends the matching payload type,
 * with the tag where one is used. Each unregister or unsubscribe method passes that same object
 * back to RxBus.unregister. Delivery relies on post and subscription using the same payload type
 * and tag, so changing either on only one side stops the event from arriving.
 */
package com.selrevio.storecommunity.utils;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.event.RxBus;
import com.selrevio.storecommunity.model.H5CallBackJsEvent;
import com.selrevio.storecommunity.model.H5TakePicModel;
import com.selrevio.storecommunity.model.IndexBottomBannerModel;
import com.selrevio.storecommunity.model.JsNotifyEvent;
import com.selrevio.storecommunity.model.LocationInfoModel;
import com.selrevio.storecommunity.model.MainJumpEvent;
import com.selrevio.storecommunity.model.ShareQrTemplateModel;
import com.selrevio.storecommunity.presents.PCategoryGoodsImpl;
import com.selrevio.storecommunity.presents.PMainImpl;
import com.selrevio.storecommunity.presents.PWebViewImpl;
import com.selrevio.storecommunity.ui.MainActivity;
import com.selrevio.storecommunity.ui.OrderDetailActivity;
import com.selrevio.storecommunity.ui.SlideActivity;
import com.selrevio.storecommunity.ui.fragment.IndexFragment;
import com.selrevio.storecommunity.ui.fragment.SettingsCenterFragment;
import com.selrevio.storecommunity.ui.fragment.order.OrderFragment;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.pay.H5PayUtil;
import com.selrevio.storecommunity.utils.pay.PayResultStatus;
import com.selrevio.storecommunity.utils.share.ShareAction;
import com.selrevio.storecommunity.utils.share.ShareResultStaus;
import com.selrevio.storecommunity.widget.dialog.share.ShareQrDialog;

import java.util.ArrayList;

public class RxBusManager {
    public static final String BACK_BUS_MSG_TAG = "back_bus_msg_tag";
    private static String TAG = "RxBusManager";

    /*
     * 监听跳转标识
     * */
    public static void subscribeMainActivity(MainActivity activity) {
        // The "MainActivity" tag pairs with postWithTagToMainActivity. The event is dropped if the
        // activity is finishing, and the presenter must be a PMainImpl or the cast throws.
        RxBus.getDefault().subscribe(activity, "MainActivity", new RxBus.Callback<MainJumpEvent>() {
            @Override
            public void onEvent(MainJumpEvent mainJumpEvent) {
                Logger.t(TAG).i("subscribe onEvent MainActivity " + mainJumpEvent.getAndroid_action());
                if (activity != null && !activity.isFinishing()) {
                    ((PMainImpl) activity.getPresenter()).goByUleEvent(mainJumpEvent);
                }
            }
        });
    }

    /**
     * Pass the same MainActivity that was given to subscribeMainActivity.
     */
    public static void unregisterMainActivity(MainActivity activity) {
        RxBus.getDefault().unregister(activity);
    }

    public static void postWithTagToMainActivity(MainJumpEvent mainJumpEvent) {
        RxBus.getDefault().post(mainJumpEvent, "MainActivity");
    }


    public static void subscribeH5PayUtil(H5PayUtil h5PayUtil) {
        // This PayResultStatus subscription has no tag, matching the untagged post in
        // postToH5PayUtil, and each result is forwarded to onPayResult.
        RxBus.getDefault().subscribe(h5PayUtil, new RxBus.Callback<PayResultStatus>() {
            @Override
            public void onEvent(PayResultStatus payResultStatus) {
                Logger.t(TAG).i("subscribe onEvent payResultStatus : " + payResultStatus);
                if (h5PayUtil != null) {
                    h5PayUtil.onPayResult(payResultStatus);
                }
            }
        });
    }

    public static void unregisterH5PayUtil(H5PayUtil h5PayUtil) {
        RxBus.getDefault().unregister(h5PayUtil);
    }

    public static void postToH5PayUtil(PayResultStatus PayResultStatus) {
        RxBus.getDefault().post(PayResultStatus);
    }

    public static void subscribeShareAction(ShareAction shareAction) {
        // Uses the same untagged pattern for share results, paired with postToShareAction and
        // forwarded to onShareResult.
        RxBus.getDefault().subscribe(shareAction, new RxBus.Callback<ShareResultStaus>() {
            @Override
            public void onEvent(ShareResultStaus shareResultStaus) {
                Logger.t(TAG).i("subscribe onEvent shareResultStatus : " + shareResultStaus);
                if (shareAction != null) {
                    shareAction.onShareResult(shareResultStaus);
                }
            }
        });
    }

    public static void unregisterShareAction(ShareAction shareAction) {
        RxBus.getDefault().unregister(shareAction);
    }

    public static void postToShareAction(ShareResultStaus shareResultStaus) {
        RxBus.getDefault().post(shareResultStaus);
    }

    public static void subscribeShareQrDialog(ShareQrDialog shareQrDialog) {
        // An untagged subscription: a template posted by postToShareQrDialog is shown by the
        // dialog.
        RxBus.getDefault().subscribe(shareQrDialog, new RxBus.Callback<ShareQrTemplateModel.IndexInfoBean>() {
            @Override
            public void onEvent(ShareQrTemplateModel.IndexInfoBean shareTemplate) {
                Logger.t(TAG).i("subscribe onEvent shareTemplate");
                if (shareQrDialog != null) {
                    shareQrDialog.showTemplate(shareTemplate);
                }
            }
        });
    }

    public static void unregisterShareQrDialog(ShareQrDialog shareQrDialog) {
        RxBus.getDefault().unregister(shareQrDialog);
    }

    public static void postToShareQrDialog(ShareQrTemplateModel.IndexInfoBean shareTemplate) {
        RxBus.getDefault().post(shareTemplate);
    }


    /**
     * @param slideActivity 切换 机构号 返回主页重置
     */
    public static void subscribeSlide(final SlideActivity slideActivity) {
        // All three subscriptions use the SlideActivity as their key, and unsubscribeResetPage is
        // the single matching unregister call.
        RxBus.getDefault().subscribe(slideActivity, new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean isSwitchUser) {
                Logger.d("是否修改了用户信息（机构号）：" + isSwitchUser);
                // Only true reloads the bottom bar through setHomeBottomBarData(null, true); false
                // is logged and ignored.
                if (isSwitchUser) {
                    //如果切换了机构，主页更新tab
                    slideActivity.setHomeBottomBarData(null, true);
                }
            }
        });

        RxBus.getDefault().subscribe(slideActivity, "fragmentSwitch", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                // The String payload is not read; the "fragmentSwitch" tag alone triggers
                // switchFragment.
                slideActivity.switchFragment();
            }
        });
        RxBus.getDefault().subscribe(slideActivity, "slideTab", new RxBus.Callback<Integer>() {
            @Override
            public void onEvent(Integer pos) {
                // pos is the tab index from postSlideTabSwitch, where the int is boxed to Integer
                // when posted.
                slideActivity.switchTab(pos);
            }
        });
    }


    public static void postSlideTabSwitch(int pos) {
        RxBus.getDefault().post(pos, "slideTab");
    }

    public static void postFragmentSwitch() {
        RxBus.getDefault().post("", "fragmentSwitch");
    }

    public static void unsubscribeResetPage(SlideActivity slideActivity) {
        RxBus.getDefault().unregister(slideActivity);
    }


    /**
     * 首页事件
     */
    public static void subscribeIndexTabSelect(final IndexFragment indexFragment) {
    }

    public static void postIndexTabSelect(Integer type) {
    }

    public static void subscribeShowFloat(IndexFragment indexFragment) {
        // This callback receives untagged posts from postIndexFloatButton and uses them to update
        // the floating button.
        RxBus.getDefault().subscribe(indexFragment, new RxBus.Callback<IndexBottomBannerModel.IndexInfoBean>() {
            @Override
            public void onEvent(IndexBottomBannerModel.IndexInfoBean floatInfo) {
                if (indexFragment != null) {
                    indexFragment.setFloatButton(floatInfo);
                }
            }
        });
    }

    public static void subscribeIndexHeaderBackgroundConfig(IndexFragment indexFragment) {
        // Tagged "indexheaderconfig" and paired with postIndexHeaderBackgroundConfig; the string
        // reaches the fragment unchanged.
        RxBus.getDefault().subscribe(indexFragment, "indexheaderconfig", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String changeEvent) {
                indexFragment.onHeaderBackgroundConfig(changeEvent);
            }
        });
    }

    public static void subscribeIndexGPSAddress(IndexFragment indexFragment) {
        // Tagged "indexGPSAddress" and paired with postIndexGPSAddress.
        RxBus.getDefault().subscribe(indexFragment, "indexGPSAddress", new RxBus.Callback<LocationInfoModel>() {
            @Override
            public void onEvent(LocationInfoModel locationInfoModel) {
                indexFragment.onGPSAddressChange(locationInfoModel);
            }
        });
    }


    /**
     * A single call here covers the float, header and GPS subscriptions, because all three use the
     * fragment as their key.
     */
    public static void unsubscribeIndexFragmentEvent(IndexFragment indexFragment) {
        RxBus.getDefault().unregister(indexFragment);
    }

    public static void postIndexHeaderBackgroundConfig(String changEvent) {
        RxBus.getDefault().post(changEvent, "indexheaderconfig");
    }

    public static void postIndexGPSAddress(LocationInfoModel locationInfoModel) {
        RxBus.getDefault().post(locationInfoModel, "indexGPSAddress");
    }

    public static void postIndexFloatButton(IndexBottomBannerModel.IndexInfoBean floatInfo) {
        RxBus.getDefault().post(floatInfo);
    }


    /**
     * Each WebView presenter subscribes with its own tag. The image list, the tagged
     * H5CallBackJsEvent and H5TakePicModel arrive only when posted with that same tag through
     * postSelectorImgList, postNotifyH5JsCall or postH5TackPic. JsNotifyEvent is subscribed
     * without a tag.
     */
    public static void subscribeH5(final PWebViewImpl pWebViewImpl, final String tag) {
        Logger.i("subscribeH5 tag:" + tag);
        RxBus.getDefault().subscribe(pWebViewImpl, new RxBus.Callback<JsNotifyEvent>() {
            @Override
            public void onEvent(JsNotifyEvent jsNotifyEvent) {
                Logger.t(TAG).i("subscribe onEvent jsNotifyEvent");
                if (pWebViewImpl != null) {
                    pWebViewImpl.onJsEvent(jsNotifyEvent);
                }
            }
        });
        RxBus.getDefault().subscribe(pWebViewImpl, tag, new RxBus.Callback<ArrayList<String>>() {
            @Override
            public void onEvent(ArrayList<String> localImgPathList) {
                Logger.t(TAG).i("subscribe onEvent localImgPathList");
                if (pWebViewImpl != null) {
                    pWebViewImpl.onSelectImageEvent(localImgPathList);
                }
            }
        });

        RxBus.getDefault().subscribe(pWebViewImpl, tag, new RxBus.Callback<H5CallBackJsEvent>() {
            @Override
            public void onEvent(H5CallBackJsEvent webViewEvent) {
                Logger.t(TAG).i("subscribe onEvent onJsCallWhenBackEvent with tag " + tag);
                if (pWebViewImpl != null) {
                    pWebViewImpl.onJsCallWhenBackEvent(webViewEvent);
                }
            }
        });
        // With a non-empty tag, a second, untagged H5CallBackJsEvent handler is added, so posts of
        // that type with or without the tag both reach onJsCallWhenBackEvent. With an empty tag,
        // only the subscription above exists.
        if (!TextUtils.isEmpty(tag)) {
            RxBus.getDefault().subscribe(pWebViewImpl, new RxBus.Callback<H5CallBackJsEvent>() {
                @Override
                public void onEvent(H5CallBackJsEvent webViewEvent) {
                    Logger.t(TAG).i("subscribe onEvent onJsCallWhenBackEvent without tag");
                    if (pWebViewImpl != null) {
                        pWebViewImpl.onJsCallWhenBackEvent(webViewEvent);
                    }
                }
            });
        }
        RxBus.getDefault().subscribe(pWebViewImpl, tag, new RxBus.Callback<H5TakePicModel>() {
            @Override
            public void onEvent(H5TakePicModel h5TakePicModel) {
                Logger.t(TAG).i("subscribe onEvent onTakePicResultEvent");
                if (pWebViewImpl != null) {
                    pWebViewImpl.onTakePicResultEvent(h5TakePicModel);
                }
            }
        });
    }

    public static void postH5JsNotifyEvent(JsNotifyEvent jsNotifyEvent) {
        RxBus.getDefault().post(jsNotifyEvent);
    }

    public static void postSelectorImgList(ArrayList<String> localImgPathList, String tag) {
        Logger.t(TAG).i("postSelectorImgList tag:" + tag);
        RxBus.getDefault().post(localImgPathList, tag);
    }

    public static void postNotifyH5JsCall(H5CallBackJsEvent webViewEvent, String tag) {
        Logger.t(TAG).i("postNotifyH5JsCall tag:" + tag);
        RxBus.getDefault().post(webViewEvent, tag);
    }

    public static void postH5TackPic(H5TakePicModel h5TakePicModel, String tag) {
        Logger.t(TAG).i("postH5TackPic tag:" + tag);
        RxBus.getDefault().post(h5TakePicModel, tag);
    }

    /**
     * Pass the same presenter that was given to subscribeH5.
     */
    public static void unregisterH5(PWebViewImpl pWebViewImpl) {
        RxBus.getDefault().unregister(pWebViewImpl);
    }

    public static void postAddToFavorites() {
        // Posts a tagged Boolean true, which subscribeAddToFavorites passes to setNeedRefresh.
        RxBus.getDefault().post(true, "addToFavorites");
    }
    public static void postWithdrawClaim() {
        // Both subscribeDetailWithdrawClaim and subscribeWithdrawClaim listen on "withdrawClaim",
        // so this single post reaches whichever of the two are subscribed.
        RxBus.getDefault().post(true, "withdrawClaim");
    }

    public static void subscribeAddToFavorites(PCategoryGoodsImpl pCategoryGoodsImpl) {
        RxBus.getDefault().subscribe(pCategoryGoodsImpl, "addToFavorites", new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean refresh) {
                if (pCategoryGoodsImpl != null) {
                    pCategoryGoodsImpl.setNeedRefresh(refresh);
                }
            }
        });
    }

    /**
     * Takes the PCategoryGoodsImpl that was passed to subscribeAddToFavorites.
     */
    public static void unsubscribeAddToFavorites(PCategoryGoodsImpl webViewImpl) {
        RxBus.getDefault().unregister(webViewImpl);
    }

    public static void subscribeDetailWithdrawClaim(OrderDetailActivity orderDetailActivity) {
        RxBus.getDefault().subscribe(orderDetailActivity, "withdrawClaim", new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean refresh) {
                // Refreshes only on true, which is the only value postWithdrawClaim sends.
                if (refresh) {
                    orderDetailActivity.refreshAllOrder();
                }
            }
        });
    }
    public static void subscribeWithdrawClaim(OrderFragment orderFragment) {
        RxBus.getDefault().subscribe(orderFragment, "withdrawClaim", new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean refresh) {
                if (refresh) {
                    orderFragment.refreshAllOrder();
                }
            }
        });
    }
    public static void unsubscribeWithdrawClaim(OrderFragment orderFragment) {
        RxBus.getDefault().unregister(orderFragment);
    }

    public static void unsubscribeDetailWithdrawClaim(OrderDetailActivity orderDetailActivity) {
        RxBus.getDefault().unregister(orderDetailActivity);
    }
    /**
     * 监听设置界面版本号改变
     */
    public static void subscribeSettingCenterUpdate(final SettingsCenterFragment settingsCenterFragment){
        // Uses a sticky subscription paired with postSettingCenterUpdate's postSticky, so a
        // version posted before the fragment subscribes can still be delivered.
        RxBus.getDefault().subscribeSticky(settingsCenterFragment, "settingCenterVersion", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String version) {
                //通知界面刷新View
                boolean changed = false;
                // The fragment is notified only when the posted version differs from the one
                // AppManager stores, and always with changed set to true. For example, with "2.1"
                // stored, a post of "2.2" notifies the fragment and a post of "2.1" does nothing.
                if (!AppManager.getAppManager().getSettingCenterVersion().equals(version)){
                    changed = true;
                    settingsCenterFragment.setSettingCenterVersionChanged(changed,version);
                }
            }
        });
    }

    /**
     * 发出设置界面版本号改变
     */
    public static void postSettingCenterUpdate(String version){
        RxBus.getDefault().postSticky(version, "settingCenterVersion");
    }

    /**
     * 解除订阅设置中心版本号事件
     */
    public static void unSubscribeSettingCenterUpdate(SettingsCenterFragment settingsCenterFragment){
        // Pass the same fragment that was given to subscribeSettingCenterUpdate.
        RxBus.getDefault().unregister(settingsCenterFragment);
    }

}
