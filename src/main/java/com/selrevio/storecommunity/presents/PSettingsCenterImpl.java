/*
 * Builds the settings center list and then fills in its live cells. Layout data comes from the
 * static server. If that fails, it falls back first to a JSON copy cached in shared preferences
 * and then to a bundled asset file, and each fresh server copy is cached for next time. Items are
 * filtered by app version on an IO thread and grouped by groupsort. All group-1 wallet items are
 * folded into one cell, and a placeholder row is put in front before the view gets the list.
 * Showing the list then starts per-cell requests for invited person, cart count and wallet, each
 * told its list index. onCreate and onDestroy pair the update-bus subscription with the view.
 */
package com.selrevio.storecommunity.presents;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.model.InvitedModel;
import com.selrevio.storecommunity.model.MyWalletModel;
import com.selrevio.storecommunity.model.PopularizePostStoreModel;
import com.selrevio.storecommunity.model.SettingsCenterModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.ShoppingCartNumberModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.fragment.SettingsCenterFragment;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Des: 设置中心
 **/
public class PSettingsCenterImpl extends BaseMvpPresent<SettingsCenterFragment> {


    /**
     * Set to false in onCreate and to true after the first successful wallet reply. While it is
     * false, getWalletInfo shows a progress dialog; later wallet refreshes run without one.
     */
    private boolean isRefresh;//钱包数据是否已加载过，已加载过则不再显示加载框

    /**
     * 获取设置中心的数据
     */
    public void getSettingCenterData(final String settingCenterVersion) {
        // The version and the cached JSON are stored only for a "0000" reply with a non-empty
        // list. Any other reply, or a network error, falls back to the cached or asset data.
        Api.getYlxdStaticServer().getUserCenter()
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<SettingsCenterModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        //网络请求失败则试图从sp获取
                        if (!currentPageFinished())
                            getSettingCenterDataFromCacheOrLocal();
                    }

                    @Override
                    public void onNext(SettingsCenterModel model) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(model.getCode()) && ValueUtils.isListNotEmpty(model.getIndexInfo())) {
                                AppManager.getAppManager().setSettingCenterVersion(settingCenterVersion);
                                // This key must match the one read in
                                // getSettingCenterDataFromCache, or the fallback can never find
                                // the saved copy.
                                AppManager.mAppSpDataUtils.put("preference_center_data", new Gson().toJson(model));
                                filterDataByVersionCode(model);
                            } else
                                getSettingCenterDataFromCacheOrLocal();
                        }
                    }
                });
    }

    /**
     * 获取设置中心数据（sp->本地）
     */
    public void getSettingCenterDataFromCacheOrLocal() {
        Logger.i("getSettingCenterDataFromCacheOrLocal");
        // Shared preferences are tried first. The asset file is read only when that cache is empty
        // and the page is still alive, because reading it needs the activity as context.
        String settingCenterDataFromCache = getSettingCenterDataFromCache();
        if (TextUtils.isEmpty(settingCenterDataFromCache) && !currentPageFinished()) {
            settingCenterDataFromCache = getSettingCenterDataFromLocal(getV().getActivity());
            Logger.i("本地缓存数据：" + settingCenterDataFromCache);
        } else {
            Logger.i("sp缓存数据：" + settingCenterDataFromCache);
        }
        // If both sources are empty, nothing reaches the view. Cached text that is not valid JSON
        // would make Gson throw here.
        if (ValueUtils.isStrNotEmptyAndNull(settingCenterDataFromCache))
            filterDataByVersionCode(new Gson().fromJson(settingCenterDataFromCache, SettingsCenterModel.class));
    }

    /**
     * 从本地缓存获取我的个人中心数据
     */
    private String getSettingCenterDataFromCache() {
        Logger.i("getSettingCenterDataFromCache");
        // Returns an empty string when nothing has been cached yet, which the caller treats as a
        // miss.
        return (String) AppManager.mAppSpDataUtils.get("preference_center_data", "");
    }

    /**
     * 从本地获取我的个人中心数据
     */
    private String getSettingCenterDataFromLocal(Context context) {
        Logger.i("getSettingCenterDataFromLocal");
        StringBuilder stringBuilder = new StringBuilder();
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader(context.getAssets().open("user_center_config.json"));
            bufReader = new BufferedReader(inputReader);
            String line = "";

            // Each line is trimmed and appended with no separator. The result is the whole file
            // with its line breaks and edge whitespace removed.
            while ((line = bufReader.readLine()) != null) {
                line = new String(line.getBytes(), StandardCharsets.UTF_8);
                stringBuilder.append(line.trim());
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the BufferedReader also closes the InputStreamReader it wraps, so the
                // second close is needed only when the wrapper was never created.
                if (bufReader != null)
                    bufReader.close();
                else if (inputReader != null)
                    inputReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // After an IOException, whatever text was read so far is returned, possibly empty, and an
        // empty result is treated as no data.
        return stringBuilder.toString();
    }

    /**
     * 根据versionCode过滤出数据
     *
     * @param model
     */
    private void filterDataByVersionCode(SettingsCenterModel model) {

        // Returns without touching the view when the list is empty, so the view keeps whatever it
        // showed before.
        if (ValueUtils.isListEmpty(model.getIndexInfo()))
            return;
        int versionCode = AppManager.getAppManager().appinfo.versionCode;
        // An item is kept only if UtilTools.isVersionMatch accepts its minversion and maxversion.
        // Filtering runs on an IO thread, and the collected list is delivered on the main thread.
        Flowable.fromIterable(model.getIndexInfo())
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<SettingsCenterModel.IndexInfoBean>() {
                    @Override
                    public boolean test(SettingsCenterModel.IndexInfoBean bean) throws Exception {
                        return UtilTools.isVersionMatch(bean.getMinversion(), bean.getMaxversion()
                        );
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<SettingsCenterModel.IndexInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<SettingsCenterModel.IndexInfoBean> list) {
                        if (!currentPageFinished())
                            classifyDataByGroupSort(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If filtering fails, an empty list is grouped. This still produces a list
                        // holding only the placeholder row.
                        classifyDataByGroupSort(new ArrayList<SettingsCenterModel.IndexInfoBean>());
                    }
                });
    }

    /**
     * 根据groupSort 进行分组
     *
     * @param list
     */
    private void classifyDataByGroupSort(List<SettingsCenterModel.IndexInfoBean> list) {
        // TreeMap keys iterate in ascending groupsort, which fixes the order of groups on screen.
        // Within a group, items keep their input order.
        SortedMap<Integer, List<SettingsCenterModel.IndexInfoBean>> sortedMap = new TreeMap<>();
        SettingsCenterModel.IndexInfoBean walletBean = null;
        int groupSort;

        for (int i = 0; i < list.size(); i++) {
            groupSort = ValueUtils.parseInt(list.get(i).getGroupsort());
            //groupId为1，为钱包的数据
            if (ValueUtils.parseInt(list.get(i).getGroupid()) == 1) {

                // A Wallet_AwardAmount item is dropped when the user's org type is "1000", before
                // it can join the wallet cell.
                if ("Wallet_AwardAmount".equals(list.get(i).getFunctionId()) &&
                        "1000".equals(AppManager.getAppManager().getUserInfo().getOrgType()))
                    continue;

                // The first group-1 item becomes the wallet cell itself, and each later group-1
                // item is appended to that cell's wallet list. The result is a single wallet row
                // however many wallet items arrive.
                if (walletBean == null) {
                    walletBean = list.get(i);
                    walletBean.setWalletList(new ArrayList<>());
                } else {
                    List<SettingsCenterModel.IndexInfoBean> walletList = walletBean.getWalletList();
                    if (walletList == null)
                        walletList = new ArrayList<>();
                    walletList.add(list.get(i));
                    walletBean.setWalletList(walletList);
                }
            } else {
                List<SettingsCenterModel.IndexInfoBean> dataList = sortedMap.get(groupSort);

                if (dataList == null)
                    dataList = new ArrayList<>();

                dataList.add(list.get(i));
                sortedMap.put(groupSort, dataList);
            }
        }

        // The wallet cell is stored under its own groupsort as a one-item list. If a non-wallet
        // group already used that number, its items are replaced by the wallet cell.
        if (walletBean != null)
            sortedMap.put(ValueUtils.parseInt(walletBean.getGroupsort()), Collections.singletonList(walletBean));
        List<SettingsCenterModel.IndexInfoBean> settingsCenterModelList = new ArrayList<>();
        //此占位条目主要用来占位
        SettingsCenterModel.IndexInfoBean indexInfoBean = new SettingsCenterModel.IndexInfoBean();
        // This placeholder row with groupid "-1" and functionId "store" sits at index 0, so every
        // real item's index in the final list is shifted by one.
        indexInfoBean.setGroupid(new BigDecimal(-1).toPlainString());
        indexInfoBean.setFunctionId("store");
        settingsCenterModelList.add(indexInfoBean);

        // Example: A(groupid 2, groupsort 3), B(groupid 1, groupsort 1), C(groupid 1, groupsort 1)
        // and D(groupid 4, groupsort 3) give the map {1:[B holding C], 3:[A, D]}. The list becomes
        // [placeholder, B, A, D], with B flagged as both first and bottom, A as first, and D as
        // bottom.
        for (Map.Entry<Integer, List<SettingsCenterModel.IndexInfoBean>> entry : sortedMap.entrySet()) {
            // The size check guards get(0). A one-item group, such as the wallet cell, gets both
            // flags on the same item.
            if (entry.getValue().size() > 0) {
                entry.getValue().get(0).setFist(true);
                entry.getValue().get(entry.getValue().size() - 1).setBottom(true);
            }

            settingsCenterModelList.addAll(entry.getValue());
        }

        setSettingsCenterData(settingsCenterModelList);
    }

    /**
     * 分类好的数据展示在界面上
     *
     * @param list
     */
    private void setSettingsCenterData(List<SettingsCenterModel.IndexInfoBean> list) {
        // The view receives the list before the per-cell requests start, so the indices given to
        // those requests refer to this same list.
        getV().setSettingsCenterData(list);
        getInvitedInfoAndShoppingCartNo(list);
    }

    /**
     * 根据functionId请求邀请人、购物车、钱包的数据
     *
     * @param list 首页显示数据List
     */
    public void getInvitedInfoAndShoppingCartNo(List<SettingsCenterModel.IndexInfoBean> list) {
        // Indices are positions in the full list, placeholder included. functionId matching
        // ignores case, and each matching item, even a repeated one, starts its own request.
        if (ValueUtils.isListNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if ("InvitedPerson".equalsIgnoreCase(list.get(i).getFunctionId()))   //InvitedPerson邀请人
                    getInvitedInfo(i);
                else if ("Cart".equalsIgnoreCase(list.get(i).getFunctionId()))        //Cart购物车
                    getShoppingCartNumber(i);
                else if ("Wallet".equalsIgnoreCase(list.get(i).getFunctionId())) //Wallet钱包
                    getWalletInfo(i);
            }
        }
    }

    /**
     * 获取购物车的数量
     *
     * @param index cell的位置
     */
    private void getShoppingCartNumber(final int index) {
        // No request is made when there is no user info. The cart count is queried by the user's
        // unique id, and errors are ignored.
        final UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        if (ValueUtils.isEmpty(userInfo))
            return;

        Api.getYlxdMstationServer().getShoppingCartNumber(userInfo.getUsrOnlyid())
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<ShoppingCartNumberModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }

                    @Override
                    public void onNext(ShoppingCartNumberModel model) {
                        if (!currentPageFinished() && "0000".equals(model.getCode()))
                            getV().showShoppingCartNumber(model, index);
                    }
                });
    }

    /**
     * 获取钱包的数据
     *
     * @param index cell的位置
     */
    public void getWalletInfo(final int index) {
        // A failure while building the headers returns at once here, so no wallet request is sent
        // in that case.
        String y_timestamp = "";
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            y_timestamp = String.valueOf(System.currentTimeMillis());
            //生成KEY
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), y_timestamp);
            //生成sign 的签名数据
            SortedMap<String, Object> map = new TreeMap<String, Object>();
            map.put("X-EMP-TIMESTAMP", y_timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            //签名
            String signature = EncryptUtils.getFeedbackSign(key, map);
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", signature);
            headers.put("X-Emp-Timestamp", y_timestamp);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Api.getYlxdApiServer().getWalletInfo(headers)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity(), !isRefresh))
                .subscribe(new ApiSubscriber<MyWalletModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }

                    @Override
                    public void onNext(MyWalletModel model) {
                        if (!currentPageFinished() && "0000".equals(model.getCode())) {
                            // Set only for a "0000" reply on a live page, so a failed first load
                            // keeps the dialog for the next attempt.
                            isRefresh = true;
                            getV().setWalletInfo(model, index);
                        }
                    }
                });
    }


    /**
     * 获取邀请人的信息
     *
     * @param index cell的位置
     */
    private void getInvitedInfo(final int index) {
        String y_timestamp = "";
        SortedMap<String, String> headers = new TreeMap<>();

        // If signing throws, the exception is only printed and the invited request still runs with
        // the headers added so far.
        try {
            y_timestamp = String.valueOf(System.currentTimeMillis());
            //生成KEY
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), y_timestamp);
            //生成sign 的签名数据
            SortedMap<String, Object> map = new TreeMap<String, Object>();
            map.put("X-EMP-TIMESTAMP", y_timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            //签名
            String signature = EncryptUtils.getFeedbackSign(key, map);
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", signature);
            headers.put("X-Emp-Timestamp", y_timestamp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> map = new HashMap<>();
        // Requests the first page with a single record, which is all the invited person cell uses.
        map.put("pageIndex", "1");
        map.put("pageSize", "1");

        Api.getYlxdApiServer().getInvitedInfo(headers, map)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<InvitedModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }

                    @Override
                    public void onNext(InvitedModel model) {
                        if (!currentPageFinished() && "0000".equals(model.getCode())) {
                            getV().showInvitedInfo(model, index);
                        }
                    }
                });
    }

    /**
     * 获取推广链接
     */
    public void getPopularizeLink() {

        String y_timestamp;
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            y_timestamp = String.valueOf(System.currentTimeMillis());
            //生成KEY
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), y_timestamp);
            //生成sign 的签名数据
            SortedMap<String, Object> map = new TreeMap<String, Object>();
            map.put("X-EMP-TIMESTAMP", y_timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            //签名
            String signature = EncryptUtils.getFeedbackSign(key, map);
            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", signature);
            headers.put("X-Emp-Timestamp", y_timestamp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        // clientType is a fixed value sent with every popularize link request.
        params.put("clientType", "app_ylxdsq");

        Api.getYlxdApiServer().getPopularizeLink(headers, params)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<PopularizePostStoreModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }

                    @Override
                    public void onNext(PopularizePostStoreModel model) {
                        // The share info is built even if the page has finished; only the view
                        // call is guarded. A non-"0000" reply toasts its message whatever the page
                        // state.
                        if ("0000".equals(model.getCode())) {
                            ShareInfo shareStoreInvite = new ShareInfo().transShareStoreInvite(model);
                            if (!currentPageFinished())
                                getV().shareStoreInvite(shareStoreInvite);
                        } else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }
                });
    }

    /**
     * Resets isRefresh so that this view's first wallet load shows a dialog, and subscribes the
     * view to setting-center update events. onDestroy removes that subscription for the same view.
     */
    public void onCreate() {
        isRefresh = false;
        RxBusManager.subscribeSettingCenterUpdate(getV());
    }

    public void onDestroy() {
        RxBusManager.unSubscribeSettingCenterUpdate(getV());
    }
}
