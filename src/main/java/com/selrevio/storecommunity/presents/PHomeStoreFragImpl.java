/*
 * Loads and refreshes the store home page for a HomeStoreFragment view. getData runs page-view
 * statistics and the home layout config as one concatenated stream, then starts the withdrawal,
 * income and push-message requests on their own. Home config items go through three stages before
 * reaching the view: a version-range filter on an IO thread, a province and organisation filter,
 * and grouping by groupsort. The hasRequestOrderData flag makes that combined stream ask for
 * customer orders once per getData call. Each signed request builds its headers from the current
 * user's token, user id and a millisecond timestamp, and most callbacks check currentPageFinished
 * before touching the view.
 */
package com.selrevio.storecommunity.presents;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.config.Config;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.CustomerOrderModel;
import com.selrevio.storecommunity.model.HomeStoreModel;
import com.selrevio.storecommunity.model.HomeStoreModel.IndexInfoBean;
import com.selrevio.storecommunity.model.PopularizePostStoreModel;
import com.selrevio.storecommunity.model.PushMsgCountModel;
import com.selrevio.storecommunity.model.PvUvModel;
import com.selrevio.storecommunity.model.ResidualIncomeModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.ShareStoreModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.BasePresent;
import com.selrevio.storecommunity.ui.fragment.HomeStoreFragment;
import com.selrevio.storecommunity.utils.JSONUtil;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Presenter whose view, reached through getV(), is the home store fragment; it also overrides two
 * hooks from BasePresent that forward share info and a preview URL.
 */
public class PHomeStoreFragImpl extends BasePresent<HomeStoreFragment> {

    /**
     * Set by whichever callback of the combined pv/uv and home stream runs first among a
     * home-model emission, an error or completion, so getCustomerOrderData runs once per getData
     * call.
     */
    private boolean hasRequestOrderData = false;

    /**
     * 请求数据
     */
    public void getData() {
        // Reset so that this refresh round can trigger the customer order request again.
        hasRequestOrderData = false;
        // concatArrayDelayError subscribes to getPvUv first and to getHomeData only after it ends,
        // and holds back a pv/uv error until the home call has finished, so a failed pv/uv call
        // does not stop the home data; one progress dialog covers both.
        Flowable.concatArrayDelayError(getPvUv(),
                getHomeData())
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // Whichever source failed, the order request still goes out if no earlier
                        // callback has sent it.
                        if (!hasRequestOrderData) {
                            getCustomerOrderData();
                            hasRequestOrderData = true;
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The flag is usually already set here by the home-model emission; this
                        // covers a stream that completes without emitting a home model.
                        if (!hasRequestOrderData) {
                            getCustomerOrderData();
                            hasRequestOrderData = true;
                        }
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Both sources arrive typed as BaseModel, so the runtime type tells the
                        // home config apart from the pv/uv result.
                        if (baseModel instanceof HomeStoreModel) {
                            // "0000" is the code this presenter treats as success; for any other
                            // code the server message is shown as a toast.
                            if ("0000".equals(baseModel.getCode())) {
                                //处理首页
                                filterDataByVersionCode(((HomeStoreModel) baseModel).getIndexInfo());
                            } else {
                                // Unlike the pv/uv branch, this toast is shown without checking
                                // whether the message is empty or whether the page has finished.
                                ToastUtil.showShort(baseModel.getMessage());
                            }
                            // Orders are requested as soon as the home model arrives, without
                            // waiting for the whole stream to complete.
                            if (!hasRequestOrderData) {
                                getCustomerOrderData();
                                hasRequestOrderData = true;
                            }
                        } else if (baseModel instanceof PvUvModel) {
                            // pv/uv results are dropped once the page has finished; a failure
                            // toast needs a message that ValueUtils.isStrNotEmptyAndNull accepts.
                            if (!currentPageFinished()) {
                                if ("0000".equals(baseModel.getCode())) {
                                    getV().setPvUvData((PvUvModel) baseModel);
                                } else if (ValueUtils.isStrNotEmptyAndNull(baseModel.getMessage())) {
                                    ToastUtil.showShort(baseModel.getMessage());
                                }
                            }
                        }
                    }
                });
        // These three requests are not part of the concatenated stream; each is subscribed on its
        // own right away, so they run alongside the pv/uv and home calls.
        getWithdrawalIncome();
        getResidualIncomeInfo();
        getPushMsgCount();
    }

    /**
     * 获取 pvUv
     */
    private Flowable<PvUvModel> getPvUv() {
        // Sorted header map; if building the signature throws, the trace is printed and the
        // request still goes out with whatever headers were added before the failure.
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // Key and IV bytes are derived from the user's token together with the same timestamp
            // that is sent in the headers, so the two must match.
            byte[] calcKeyIv = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // TreeMap keeps the signed parameters in key order when getFeedbackSign iterates them.
            SortedMap<String, Object> paramsMap = new TreeMap<>();
            paramsMap.put("X-EMP-TIMESTAMP", timestamp);
            paramsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            paramsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            // The signature covers the timestamp, token and user id, but only the token, signature
            // and timestamp are sent as headers.
            String feedbackSign = EncryptUtils.getFeedbackSign(calcKeyIv, paramsMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", feedbackSign);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned without subscribing; getData subscribes to it through the concatenated stream.
        return Api.getYlxdApiServer()
                .getPvUv(headerMap)
                .compose(RxApiUtil.defaultTransformer(getV()));
    }

    /**
     * 获取首页数据
     */
    private Flowable<HomeStoreModel> getHomeData() {
        // Home config comes from the static server without signed headers.
        return Api.getYlxdStaticServer()
                .getHomeData()
                .compose(RxApiUtil.defaultTransformer(getV()));
    }

    //----------------------------- 根据版本号和省份值筛选首页数据 -----------------------------

    /**
     * 第一次筛选，根据版本号筛选出满足条件的集合
     *
     * @param sourceList 原始数据
     */
    private void filterDataByVersionCode(List<IndexInfoBean> sourceList) {
        // With a null or empty config nothing downstream runs and the view keeps its current home
        // data.
        if (ValueUtils.isListEmpty(sourceList)) {
            return;
        }
        // Installed app version code, compared against each item's allowed range.
        int localVersionCode = AppManager.getAppManager().appinfo.versionCode; //当前版本号
        // Items are filtered off the main thread. Example: local version 120 keeps an item whose
        // bounds parse to min 100 and max 130, and drops one with max 110; both bounds are
        // inclusive.
        Flowable.fromIterable(sourceList)
                .subscribeOn(Schedulers.io())
                .filter(infoBean -> {
                    //最低版本号
                    int min = ValueUtils.parseInt(UtilTools.getVersionInterval(infoBean.getMinversion()));
                    //最高版本号
                    int max = ValueUtils.parseInt(UtilTools.getVersionInterval(infoBean.getMaxversion()));
                    // Both bounds come from UtilTools.getVersionInterval followed by
                    // ValueUtils.parseInt on the item's min and max version strings.
                    return localVersionCode >= min && localVersionCode <= max;
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<IndexInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<IndexInfoBean> indexInfoBeans) {
                        // Results arrive on the main thread; the province stage is skipped if the
                        // page finished while filtering ran.
                        if (!currentPageFinished())
                            classifyIndexDataByProvince(indexInfoBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Passing null leads classifyDataByGroupId to return early, so a filtering
                        // error leaves the home view as it was.
                        classifyIndexDataByProvince(null);
                    }
                });
    }

    /**
     * 第二次筛选，根据省份筛选
     *
     * @param sourceList 原始数据
     */
    private void classifyIndexDataByProvince(List<IndexInfoBean> sourceList) {
        // With nothing left after the version filter, the empty path still goes through
        // classifyDataByGroupId, which returns without updating the view.
        if (ValueUtils.isListEmpty(sourceList)) {
            classifyDataByGroupId(null);
            return;
        }
        // Collects the items that pass the province rules below, in source order.
        ArrayList<IndexInfoBean> indexInfoList = new ArrayList<>();
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        String orgProvince = userInfo.getOrgProvince();         //组织机构的省份id
        String orgType = userInfo.getOrgType();                 //机构类型
        // Stays empty unless the user has referral info; it is only used for the
        // organisation-province special case below.
        String recommendProvinceId = "";
        //推荐人的省份id，登录组织为58093时按推荐人省份筛选
        if (ValueUtils.isNotEmpty(userInfo.getReferralInfo())) {
            recommendProvinceId = userInfo.getReferralInfo().getRecommendProvinceId();
        }
        // Besides filtering, the loop saves the MyStore and StoreClass actions to shared
        // preferences, even for items the province rules later drop.
        for (int i = 0; i < sourceList.size(); i++) {
            IndexInfoBean bean = sourceList.get(i);
            //保存我的小店和商品分类Url
            if ("MyStore".equals(bean.getFunctionId())) {
                AppManager.mAppSpUtils.put("MYSTORE", bean.getAndroid_action());
            } else if ("StoreClass".equals(bean.getFunctionId())) {
                AppManager.mAppSpUtils.put("goods_guide", bean.getAndroid_action());
            }
            // Items with no showProvince are kept for everyone, and a user with no org province
            // sees every item that passed the version filter.
            if (ValueUtils.isStrEmpty(bean.getShowProvince())
                    || ValueUtils.isStrEmpty(orgProvince)) {
                indexInfoList.add(bean);
            } else {
                if (ValueUtils.isStrNotEmpty(orgProvince)) {
                    //机构类型为1000时需同时匹配机构类型和省份
                    if (ValueUtils.isStrNotEmpty(orgType) && orgType.equals("1000") && bean.getShowProvince().contains(orgType)) {
                        if (bean.getShowProvince().contains("1000") && bean.getShowProvince().contains(orgProvince)) {
                            indexInfoList.add(bean);
                        }
                    } else {
                        //组织58093特殊处理
                        if (orgProvince.equals("58093") && ValueUtils.isStrNotEmpty(recommendProvinceId)
                                && bean.getShowProvince().contains(recommendProvinceId)) {
                            // Reached when the org province is "58093", a recommender province id
                            // exists and showProvince contains it; if that test fails, the else-if
                            // below still checks the org province itself.
                            indexInfoList.add(bean);
                        }
                        else if (bean.getShowProvince().contains(orgProvince)) {
                            // Substring match again, so an orgProvince of "31" also matches a
                            // showProvince containing "310".
                            indexInfoList.add(bean);
                        }
                    }
                }
            }
        }
        // The filtered list, which may be empty, goes on to grouping.
        classifyDataByGroupId(indexInfoList);
    }

    /**
     * 第三次筛选，根据groupid进行分组
     *
     * @param indexInfoList 前两步筛选后集合
     */
    private void classifyDataByGroupId(ArrayList<IndexInfoBean> indexInfoList) {
        // Checked again because this runs in an asynchronous callback, after the page may have
        // closed.
        if (currentPageFinished()) {
            return;
        }
        if (ValueUtils.isListEmpty(indexInfoList)) {
            return;
        }
        // TreeMap keeps groups in ascending groupsort order, and the view receives them in that
        // order.
        SortedMap<Integer, ArrayList<IndexInfoBean>> sortedMap = new TreeMap<Integer, ArrayList<IndexInfoBean>>();
        for (int i = 0; i < indexInfoList.size(); i++) {
            // Each item is looked up by its groupsort. The first item seen for a groupsort starts
            // that group, and later items join only if their groupid matches the first item's
            // non-empty groupid. Example: (1,A),(1,A),(1,B),(2,C) becomes {1:[A,A], 2:[C]}, and
            // (1,B) is dropped.
            ArrayList<IndexInfoBean> indexInfoBeanList = sortedMap.get(indexInfoList.get(i).getGroupsort());
            if (ValueUtils.isListEmpty(indexInfoBeanList)) {
                // When no list is stored yet for this groupsort, a new one is started.
                indexInfoBeanList = new ArrayList<>();
            }
            // Size before the add, used below to tell whether this item was placed in the group.
            int indexInfoBeanListSize = indexInfoBeanList.size();
            if (indexInfoBeanList.size() == 0) {
                indexInfoBeanList.add(indexInfoList.get(i));
            } else {
                if (ValueUtils.isStrNotEmpty(indexInfoBeanList.get(0).getGroupid())
                        && indexInfoBeanList.get(0).getGroupid().equals(indexInfoList.get(i).getGroupid())) {
                    indexInfoBeanList.add(indexInfoList.get(i));
                }
            }
            // The list is stored only when it grew. That stores a new group, re-puts an existing
            // one harmlessly, and leaves out items that matched no group.
            if (indexInfoBeanList.size() != indexInfoBeanListSize) {
                sortedMap.put(indexInfoList.get(i).getGroupsort(), indexInfoBeanList);
            }
        }
        // The view gets groups keyed by groupsort, each holding items that share the first item's
        // groupid.
        getV().setHomeData(sortedMap);
    }

    //----------------------------- 推广店铺 -----------------------------

    /**
     * 获取分享店铺信息，用于展示店铺信息弹框
     */
    public void getShareStoreInfo() {
        // Same header signing steps as getPvUv, built fresh so the timestamp is current.
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] calcKeyIv = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> paramsMap = new TreeMap<>();
            paramsMap.put("X-EMP-TIMESTAMP", timestamp);
            paramsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            paramsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(calcKeyIv, paramsMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", feedbackSign);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Request body: a fixed share type "5" and the store link from Config.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("shareType", "5");
        paramsMap.put("shareLink", Config.getStoreLinkUrl());
        Api.getYlxdApiServer()
                .shareStore(headerMap, paramsMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<ShareStoreModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // Any network error gives a generic retry toast, even if the page has
                        // finished.
                        ToastUtil.showShort("请重试");
                    }

                    @Override
                    public void onNext(ShareStoreModel shareStoreModel) {
                        if (!currentPageFinished()) {
                            // A null model is ignored without any message.
                            if (ValueUtils.isNotEmpty(shareStoreModel)) {
                                if ("0000".equals(shareStoreModel.getCode())) {
                                    // The response is converted to ShareInfo and shown with false,
                                    // while the overridden showShareDialog hook below passes true.
                                    ShareInfo shareInfo = new ShareInfo().transShareStore(shareStoreModel);
                                    getV().showShareDialog(shareInfo, false);
                                } else {
                                    ToastUtil.showShort(shareStoreModel.getMessage());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Hook from BasePresent; it forwards share info with the flag set to true, and only while the
     * page is still open.
     */
    @Override
    protected void showShareDialog(ShareInfo shareInfo) {
        if (!currentPageFinished()) {
            getV().showShareDialog(shareInfo, true);
        }
    }

    /**
     * Hook from BasePresent; it hands a goods preview URL to the view only while the page is open.
     */
    @Override
    protected void showGoodsPreviewUrl(String url) {
        if (!currentPageFinished()) {
            getV().setPreviewUrl(url);
        }
    }

    /**
     * 是否有新的推送消息
     */
    private void getPushMsgCount() {
        // Signed headers built in the same way as the other authenticated calls.
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] calcKeyIv = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> paramsMap = new TreeMap<>();
            paramsMap.put("X-EMP-TIMESTAMP", timestamp);
            paramsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            paramsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(calcKeyIv, paramsMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", feedbackSign);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        paramsMap.put("version", "1");
        paramsMap.put("clientType", "ylxdsq");
        paramsMap.put("mark", "1");
        // The stored time of the last successful check, or "" before any check, sent with the
        // request.
        paramsMap.put("lastUpdateTime", (String) AppManager.mAppSpUtils.get("lastUpdateTime", ""));
        Api.getYlxdApiServer()
                .hasNewPushMsg(headerMap, paramsMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<PushMsgCountModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }

                    @Override
                    public void onNext(PushMsgCountModel pushMsgCountModel) {
                        // Only a success code updates the hint and the stored time; errors are
                        // ignored without any message.
                        if ("0000".equals(pushMsgCountModel.getCode())) {
                            if (!currentPageFinished()) {
                                // data is a string; Boolean.parseBoolean returns true only for
                                // "true" in any letter case, so any other value shows no hint.
                                if (ValueUtils.isStrNotEmpty(pushMsgCountModel.data) && Boolean.parseBoolean(pushMsgCountModel.data)) {
                                    getV().setPushCountHint();
                                }
                            }
                            // Stored even when the page has finished, so the next check sends the
                            // time of this successful call.
                            AppManager.mAppSpUtils.put("lastUpdateTime", String.valueOf(System.currentTimeMillis()));
                        }
                    }
                });
    }

    /**
     * 获取邀请开店链接
     */
    public void getPopularizeLink() {
        // Signed headers for the invite link request.
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] calcKeyIv = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> paramsMap = new TreeMap<>();
            paramsMap.put("X-EMP-TIMESTAMP", timestamp);
            paramsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            paramsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(calcKeyIv, paramsMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", feedbackSign);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        // Client type sent as the request body.
        paramsMap.put("clientType", "app_ylxdsq");
        Api.getYlxdApiServer()
                .getPopularizeLink(headerMap, paramsMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<PopularizePostStoreModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }

                    @Override
                    public void onNext(PopularizePostStoreModel postStoreModel) {
                        // On success the invite ShareInfo goes to the view if the page is open; a
                        // failure toast is shown whether or not the page is open.
                        if ("0000".equals(postStoreModel.getCode())) {
                            if (!currentPageFinished()) {
                                ShareInfo shareInfo = new ShareInfo().transShareStoreInvite(postStoreModel);
                                getV().shareStoreInvite(shareInfo);
                            }
                        } else {
                            ToastUtil.showShort(postStoreModel.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取提现金额
     */
    private void getWithdrawalIncome() {
        // Signed headers for the withdrawal income request.
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] calcKeyIv = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> paramsMap = new TreeMap<>();
            paramsMap.put("X-EMP-TIMESTAMP", timestamp);
            paramsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            paramsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(calcKeyIv, paramsMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", feedbackSign);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the same ResidualIncomeModel type as getResidualIncomeInfo, but the result goes to
        // setResidualIncome.
        Api.getYlxdApiServer()
                .getWithdrawalIncome(headerMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<ResidualIncomeModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }

                    @Override
                    public void onNext(ResidualIncomeModel model) {
                        // The response code is not checked: the model is logged as JSON and handed
                        // to the view whenever the page is open.
                        if (!currentPageFinished()) {
                            Logger.d(JSONUtil.createJsonString(model));
                            getV().setResidualIncome(model);
                        }
                    }
                });
    }

    /**
     * 获取收益+余额
     */
    private void getResidualIncomeInfo() {
        // Signed headers for the income and balance request.
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] calcKeyIv = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> paramsMap = new TreeMap<>();
            paramsMap.put("X-EMP-TIMESTAMP", timestamp);
            paramsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            paramsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(calcKeyIv, paramsMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", feedbackSign);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This call passes false as the second argument of progressDialogTransformer, unlike the
        // withdrawal and push calls.
        Api.getYlxdApiServer()
                .getResidualIncomeInfo(headerMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity(), false))
                .subscribe(new ApiSubscriber<ResidualIncomeModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }

                    @Override
                    public void onNext(ResidualIncomeModel model) {
                        if (!currentPageFinished()) {
                            // A success code updates the earnings view; any other code shows the
                            // server message as a toast.
                            if ("0000".equals(model.getCode())) {
                                getV().setEarningsIncome(model);
                            } else {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }
                });

    }

    /**
     * 获取客户订单
     */
    private void getCustomerOrderData() {
        // Returns before signing or sending if the page has already closed, since callers reach
        // this from stream callbacks.
        if (currentPageFinished()) {
            return;
        }
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] calcKeyIv = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> paramsMap = new TreeMap<>();
            paramsMap.put("X-EMP-TIMESTAMP", timestamp);
            paramsMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            paramsMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(calcKeyIv, paramsMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", feedbackSign);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Orders come from the service server with the fixed argument "3" and the same signed
        // headers.
        Api.getYlxdServiceServer()
                .getCustomerOrderData(headerMap, "3")
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getActivity(), false))
                .subscribe(new ApiSubscriber<CustomerOrderModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }

                    @Override
                    public void onNext(CustomerOrderModel model) {
                        if (!currentPageFinished()) {
                            // A success code updates the order view; a failure toast needs a
                            // message that isStrNotEmptyAndNull accepts, and network errors are
                            // ignored without any message.
                            if ("0000".equals(model.getCode())) {
                                getV().setCustomerOrderData(model);
                            } else if (ValueUtils.isStrNotEmptyAndNull(model.getMessage())) {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }
                });
    }
}
