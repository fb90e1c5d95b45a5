/*
 * Loads the wallet screen for MyWalletActivity. It fetches an entry configuration from the static
 * server, filters it by app version and user attributes, groups it by its group sort value and
 * hands it to the view. Two signed API calls supply the wallet figures and the real-name status. A
 * usable configuration response is stored as JSON in shared preferences under "MyWalletActivity";
 * when the response fails or is unusable, that stored copy is used, and if it is empty the bundled
 * asset my_wallet_config.json is parsed instead. getWalletData is the entry point and starts the
 * two signed requests on both its success and error paths.
 */
package com.selrevio.storecommunity.presents;

import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.model.MyWalletModel;
import com.selrevio.storecommunity.model.RealNameModel;
import com.selrevio.storecommunity.model.WalletDataModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.MyWalletActivity;
import com.selrevio.storecommunity.utils.JSONUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class PMyWalletImpl extends BaseMvpPresent<MyWalletActivity> {

    public void getWalletData() {
        // The wallet-info and real-name requests start right after the entry load is started, not
        // after it ends, because filterIndexTabs delivers its result asynchronously.
        Api.getYlxdStaticServer().getWalletData()
                .compose(RxApiUtil.defaultTransformerWithoutLife())
                .subscribe(new ApiSubscriber<WalletDataModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // On a network or server failure, the stored or bundled configuration is
                        // shown instead, and the wallet figures and real-name status are still
                        // fetched.
                        getWalletDataFromCacheOrLocal();
                        if (!currentPageFinished()) {
                            getWalletInfo();
                            getIsRealName();
                        }
                    }

                    @Override
                    public void onNext(WalletDataModel typesetResult) {
                        // Only a "0000" code with a non-empty list replaces the stored copy; any
                        // other response leaves the last stored copy in place and shows that
                        // instead.
                        if ("0000".equalsIgnoreCase(typesetResult.getCode()) && ValueUtils.isListNotEmpty(typesetResult.getIndexInfo())) {
                            AppManager.mAppSpDataUtils.put("MyWalletActivity", JSONUtil.createJsonString(typesetResult.getIndexInfo()));
                            filterIndexTabs(typesetResult.getIndexInfo());
                        } else {
                            getWalletDataFromCacheOrLocal();
                        }
                        if (!currentPageFinished()) {
                            getWalletInfo();
                            getIsRealName();
                        }
                    }
                });
    }

    /**
     * Keeps an entry only if all three filters pass. The filters run off the main thread and the
     * surviving entries arrive as one list on the main thread. Errors are ignored, so a failure
     * here leaves the view unchanged.
     */
    private void filterIndexTabs(List<WalletDataModel.IndexInfoBean> data) {

        int code = AppManager.getAppManager().appinfo.versionCode;
        Flowable.fromIterable(data)
                .subscribeOn(Schedulers.io())
                .filter(indexInfoBean -> {
                    // The version range is inclusive at both ends. With versionCode 120, bounds
                    // that come out as 100 and 120 keep the entry, while 121 and 200 drop it.
                    int minversion = ValueUtils.parseInt(UtilTools.getVersionInterval(indexInfoBean.getMinversion()));
                    int maxversion = ValueUtils.parseInt(UtilTools.getVersionInterval(indexInfoBean.getMaxversion()));
                    return code >= minversion && code <= maxversion;
                })
                .filter(indexInfoBean -> {
                    // 机构类型为1000时不显示Wallet_AwardAmount
                    return !"1000".equals(AppManager.getAppManager().getUserInfo().getOrgType()) || !"Wallet_AwardAmount".equals(indexInfoBean.getFunctionId());
                })
                .filter(indexInfoBean -> {
                    // 资格标识不为1时不显示Wallet_SelfGoodsAmount
                    return "1".equals(AppManager.getAppManager().getUserInfo().getQualificationFlag()) || !"Wallet_SelfGoodsAmount".equals(indexInfoBean.getFunctionId());
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<WalletDataModel.IndexInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<WalletDataModel.IndexInfoBean> indexInfoBeans) {
                        classifyDataByGroupId(indexInfoBeans);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Buckets entries by the integer value of groupsort in a TreeMap, so groups come out in
     * ascending order while entries inside a group keep their input order. An entry joins an
     * existing bucket only if its groupsort text equals that of the bucket's first entry; when two
     * texts give the same integer but differ as text, the later entry is left out. Example:
     * groupsorts "2", "1", "2" for A, B, C give {1:[B], 2:[A, C]} and the list B, A, C.
     */
    private void classifyDataByGroupId(List<WalletDataModel.IndexInfoBean> data) {

        SortedMap<Integer, ArrayList<WalletDataModel.IndexInfoBean>> categoryBeanSortedMap = new TreeMap<>();
        for (int i = 0; i < data.size(); i++) {
            ArrayList<WalletDataModel.IndexInfoBean> beans = categoryBeanSortedMap.get(ValueUtils.parseInt(data.get(i).getGroupsort()));
            if (ValueUtils.isListEmpty(beans)) {
                beans = new ArrayList<>();
            }
            int beforeSize = beans.size();
            if (beans.size() == 0) {
                beans.add(data.get(i));
            } else {
                if (ValueUtils.isStrNotEmptyAndNull(beans.get(0).getGroupsort())) {
                    if (beans.get(0).getGroupsort().equals(data.get(i).getGroupsort())) {
                        beans.add(data.get(i));
                    }
                }
            }
            // The map is written only when an entry was added, so a skipped entry never creates a
            // bucket.
            if (beans.size() != beforeSize) {
                categoryBeanSortedMap.put(ValueUtils.parseInt(data.get(i).getGroupsort()), beans);
            }
        }
        List<WalletDataModel.IndexInfoBean> categoryBeans = new ArrayList<>();
        if (categoryBeanSortedMap.size() > 0) {
            int position = 0;
            // Every stored bucket holds at least one entry, so position reaches the map size
            // exactly at the last group. The last entry of every other group gets
            // setAddBottom(true): in the example above B is flagged and C is not.
            for (Integer mapKey : categoryBeanSortedMap.keySet()) {
                ArrayList<WalletDataModel.IndexInfoBean> beans = categoryBeanSortedMap.get(mapKey);
                if (ValueUtils.isListNotEmpty(beans)) {
                    position += 1;
                    if (position != categoryBeanSortedMap.size()) {
                        beans.get(beans.size() - 1).setAddBottom(true);
                    }
                    categoryBeans.addAll(beans);
                }
            }
        }
        // An empty list is still passed to the view when no entry survives filtering.
        if (!currentPageFinished()) getV().setWalletItem(categoryBeans);
    }

    /**
     * A key is derived from the user token and the current time in milliseconds. The timestamp,
     * token and user id are then signed with that key and sent as three headers. The same
     * timestamp string feeds the key, the signed map and the header.
     */
    public void getWalletInfo() {
        SortedMap<String, String> map = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());

            byte[] keyIv = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);

            // TreeMap keeps its keys sorted, so the signed values are always presented in the same
            // key order, whatever order they are put in.
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", timestamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(keyIv, sortedMap);

            map.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-Emp-Signature", feedbackSign);
            map.put("X-Emp-Timestamp", timestamp);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A progress dialog shows while this request runs. Only a "0000" response reaches the
        // view, and errors are ignored.
        Api.getYlxdApiServer().getWalletInfo(map).compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<MyWalletModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }

                    @Override
                    public void onNext(MyWalletModel model) {
                        if (!currentPageFinished() && "0000".equals(model.getCode())) {
                            getV().setWalletInfo(model);
                        }
                    }
                });
    }

    /**
     * Builds the same signed headers as getWalletInfo but runs without a progress dialog. Only a
     * "0000" response reaches the view.
     */
    public void getIsRealName() {
        SortedMap<String, String> map = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());

            byte[] keyIv = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);

            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", timestamp);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(keyIv, sortedMap);

            map.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-Emp-Signature", feedbackSign);
            map.put("X-Emp-Timestamp", timestamp);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getIsRealName(map).compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<RealNameModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }

                    @Override
                    public void onNext(RealNameModel model) {
                        if (!currentPageFinished() && "0000".equals(model.getCode())) {
                            getV().setIsRealName(model);
                        }
                    }
                });
    }

    /**
     * The stored JSON takes priority over the bundled asset. If both yield no entries,
     * filterIndexTabs is not called and the view is not updated.
     */
    private void getWalletDataFromCacheOrLocal() {
        ArrayList<WalletDataModel.IndexInfoBean> data = getWalletDataFromCache();
        if (ValueUtils.isListEmpty(data)) {
            data = getWalletDataFromLocal();
        } else {
            Logger.d("已从内存缓存中获取数据");
        }
        if (ValueUtils.isListNotEmpty(data)) filterIndexTabs(data);
    }

    /**
     * Parses the JSON list that getWalletData stored. On a parse failure, the empty list created
     * here is returned.
     */
    private ArrayList<WalletDataModel.IndexInfoBean> getWalletDataFromCache() {
        String codeType = (String) AppManager.mAppSpDataUtils.get("MyWalletActivity", "");
        ArrayList<WalletDataModel.IndexInfoBean> indexInfoBean = new ArrayList<>();
        try {
            indexInfoBean = new Gson().fromJson(codeType, new TypeToken<ArrayList<WalletDataModel.IndexInfoBean>>() {
            }.getType());

        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return indexInfoBean;
    }

    /**
     * Reads the asset line by line, trimming each line and joining the lines with no separator. It
     * then parses the whole text as a WalletDataModel and keeps only its indexInfo list. A read or
     * parse failure, or a missing list, gives an empty list.
     */
    private ArrayList<WalletDataModel.IndexInfoBean> getWalletDataFromLocal() {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = getV().getAssets();
            //通过管理器打开文件并读取
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("my_wallet_config.json")))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(new String(line.getBytes(), StandardCharsets.UTF_8).trim());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Logger.d("从内存缓存中获取数据：" + stringBuilder.toString());
        String codeType = stringBuilder.toString();
        ArrayList<WalletDataModel.IndexInfoBean> indexInfoBean = new ArrayList<>();
        try {
            WalletDataModel model = new Gson().fromJson(codeType, WalletDataModel.class);
            if (model != null && model.getIndexInfo() != null) {
                indexInfoBean.addAll(model.getIndexInfo());
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return indexInfoBean;
    }
}
