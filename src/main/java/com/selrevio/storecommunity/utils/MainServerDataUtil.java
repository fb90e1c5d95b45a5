/*
 * Fetches index-page configuration from the static server and saves version-filtered results as
 * JSON strings in AppManager.mAppSpDataUtils. doRequest updates the red-packet alarms and starts
 * the popup-config and refresh-data requests; each runs on its own and writes its own key. A
 * response with code 0000 feeds a filter that keeps only items whose min/max version range
 * contains the app's versionCode. The filtering runs on an io thread and the result is written on
 * the main thread. Request and filter errors are ignored and leave the stored value as it was,
 * except the popup key, which is emptied before its request.
 */
package com.selrevio.storecommunity.utils;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.model.IndexFeatureModel;
import com.selrevio.storecommunity.model.MainPageDialogConfigModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.redpacket.RedPacketNotificationManager;
import com.selrevio.storecommunity.utils.manager.AppManager;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页业务数据
 */

public class MainServerDataUtil {

    /**
     * Only a 0000 code with a non-empty list reaches the filter; in every other case
     * poststore_index_tab keeps its previous value.
     */
    private void getIndexTabs() {
        Api.getYlxdStaticServer().getIndexTabs().compose(RxApiUtil.defaultTransformerWithoutLife())
                .subscribe(new ApiSubscriber<IndexFeatureModel>() {
                    @Override
                    public void onNext(IndexFeatureModel indexFeatureModel) {
                        if ("0000".equalsIgnoreCase(indexFeatureModel.getCode())) {
                            if (ValueUtils.isListNotEmpty(indexFeatureModel.getIndexInfo())) {
                                filterIndexTabs(indexFeatureModel.getIndexInfo());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable t) {

                    }
                });
    }

    private void filterIndexTabs(List<IndexFeatureModel.IndexItemInfo> indexItemInfos) {
        // Read once on the calling thread and captured by the predicate, so every item is compared
        // against the same version.
        final int versionCode = AppManager.getAppManager().appinfo.versionCode;
        Flowable.fromIterable(indexItemInfos)
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<IndexFeatureModel.IndexItemInfo>() {
                    @Override
                    public boolean test(IndexFeatureModel.IndexItemInfo indexItemInfo) throws Exception {
                        // Both bounds are inclusive integers produced by
                        // UtilTools.getVersionInterval and ValueUtils.parseInt. If they come out
                        // as 100 and 120, versionCode 120 keeps the item and versionCode 121 drops
                        // it.
                        int minVersionCode = ValueUtils.parseInt(UtilTools.getVersionInterval(indexItemInfo.getMin_version()));
                        int maxVersionCode = ValueUtils.parseInt(UtilTools.getVersionInterval(indexItemInfo.getMax_version()));
                        if ((versionCode >= minVersionCode && versionCode <= maxVersionCode)) {
                            return true;
                        }
                        return false;
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<IndexFeatureModel.IndexItemInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<IndexFeatureModel.IndexItemInfo> indexItemInfos) {
                        // An empty result is not written, so poststore_index_tab keeps its old
                        // value when no tab matches this version.
                        if (ValueUtils.isListNotEmpty(indexItemInfos)) {
                            AppManager.mAppSpDataUtils.put("poststore_index_tab", JSONUtil.createJsonString(indexItemInfos));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 获取首页活动弹窗
     */
    private void getMainPageDialogConfig() {
        // Emptied before the request, so a failed request or a non-0000 response leaves no popup
        // config rather than a stale one.
        AppManager.mAppSpDataUtils.put("dialog_show_config", "");
        Api.getYlxdStaticServer().getMainPageDialogConfig()
                .compose(RxApiUtil.defaultTransformerWithoutLife())
                .subscribe(new ApiSubscriber<MainPageDialogConfigModel>() {
                    @Override
                    public void onNext(MainPageDialogConfigModel mainPageDialogConfigModel) {
                        if (ValueUtils.isNotEmpty(mainPageDialogConfigModel)
                                && "0000".equals(mainPageDialogConfigModel.getCode())) {

                            filterDataByVersionCode(mainPageDialogConfigModel.getIndexInfo());
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable t) {

                    }
                });
    }

    /**
     * 根据版本号过滤弹窗配置信息
     */
    private void filterDataByVersionCode(List<MainPageDialogConfigModel.EventDialogConfigInfo> data) {
        // An empty list returns here, leaving dialog_show_config as the empty string written in
        // getMainPageDialogConfig.
        if (ValueUtils.isListEmpty(data)) {
            return;
        }
        final int versionCode = AppManager.getAppManager().appinfo.versionCode;
        Flowable.fromIterable(data)
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<MainPageDialogConfigModel.EventDialogConfigInfo>() {
                    @Override
                    public boolean test(MainPageDialogConfigModel.EventDialogConfigInfo updateInfoBean) throws Exception {
                        int minVersionCode = ValueUtils.parseInt(UtilTools.getVersionInterval(updateInfoBean.getMin_version()));
                        int maxVersionCode = ValueUtils.parseInt(UtilTools.getVersionInterval(updateInfoBean.getMax_version()));
                        if ((versionCode >= minVersionCode && versionCode <= maxVersionCode)) {
                            return true;
                        }
                        return false;
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<MainPageDialogConfigModel.EventDialogConfigInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<MainPageDialogConfigModel.EventDialogConfigInfo> updateInfoBeans) {
                        Logger.d("首页弹窗活动数据=" + JSONUtil.createJsonString(updateInfoBeans));
                        // Unlike the tab filter, an empty filtered list is still saved, as "[]".
                        AppManager.mAppSpDataUtils.put("dialog_show_config", JSONUtil.createJsonString(updateInfoBeans));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 获取首页刷新数据
     */
    private void getIndexRefreshData() {
        Api.getYlxdStaticServer().getIndexRefreshData()
                .compose(RxApiUtil.defaultTransformerWithoutLife())
                .subscribe(new ApiSubscriber<IndexFeatureModel>() {
                    @Override
                    public void onNext(IndexFeatureModel indexFeatureModel) {
                        // A 0000 code with an empty list stores "[]", so readers see no refresh
                        // items instead of an older list. A non-0000 code or an error leaves the
                        // key unchanged.
                        if ("0000".equals(indexFeatureModel.getCode())) {
                            if (ValueUtils.isListNotEmpty(indexFeatureModel.getIndexInfo())) {
                                filterIndexRefreshImage(indexFeatureModel.getIndexInfo());
                            } else {
                                AppManager.mAppSpDataUtils.put("refreshIndexInfoBeans",
                                        JSONUtil.createJsonString(new ArrayList<IndexFeatureModel.IndexItemInfo>()));
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable t) {

                    }
                });
    }

    private void filterIndexRefreshImage(List<IndexFeatureModel.IndexItemInfo> indexItemInfos) {
        // Uses the same inclusive version check as filterIndexTabs, with versionCode captured
        // once.
        final int versionCode = AppManager.getAppManager().appinfo.versionCode;
        Flowable.fromIterable(indexItemInfos)
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<IndexFeatureModel.IndexItemInfo>() {
                    @Override
                    public boolean test(IndexFeatureModel.IndexItemInfo indexItemInfo) throws Exception {
                        int minVersionCode = ValueUtils.parseInt(UtilTools.getVersionInterval(indexItemInfo.getMin_version()));
                        int maxVersionCode = ValueUtils.parseInt(UtilTools.getVersionInterval(indexItemInfo.getMax_version()));
                        if ((versionCode >= minVersionCode && versionCode <= maxVersionCode)) {
                            return true;
                        }
                        return false;
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<IndexFeatureModel.IndexItemInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<IndexFeatureModel.IndexItemInfo> indexItemInfos) {
                        // Saved even when the filtered list is empty, so a version that matches no
                        // item resets refreshIndexInfoBeans to "[]".
                        AppManager.mAppSpDataUtils.put("refreshIndexInfoBeans",
                                JSONUtil.createJsonString(indexItemInfos));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Starts all three tasks without waiting for any of them. The two requests can finish in
     * either order because they write different keys.
     */
    public void doRequest() {
        //首页闹钟
        RedPacketNotificationManager.getInstance().updateH5Alarms();

        // 首页弹窗活动
        getMainPageDialogConfig();

        // 首页刷新数据
        getIndexRefreshData();
    }

    /**
     * Holds no settings; builder() simply returns a new instance on each call.
     */
    public static class Builder {
        public MainServerDataUtil builder() {
            return new MainServerDataUtil();
        }
    }
}
