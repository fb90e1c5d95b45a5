/*
 * Loads the insurance list for MedicalInsuranceActivity, narrows it to entries valid for the
 * installed app version, and splits it by the user's province and by group id into two lists for
 * the view. getMedicalInsurances feeds filterDataByVersion, which filters on an IO thread and
 * observes the result on the main thread before classifyIndexDataByProvince delivers it. A pair of
 * nulls is the failure signal to the view. getInsuranceShareUrl signs its request headers with the
 * user's token and fills a ShareInfo from the reply.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.model.MedicalInsuranceModel;
import com.selrevio.storecommunity.model.ShareGoodsModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.MedicalInsuranceActivity;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareRequestDataInitUtil;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Stateless apart from the base class; user and version data are looked up through AppManager on
 * each call.
 */
public class PMedicalInsuranceImpl extends BaseMvpPresent<MedicalInsuranceActivity> {

    /**
     * 获取所有医疗保险
     */
    public void getMedicalInsurances() {
        Api.getYlxdStaticServer().getMedicalInsurance()
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<MedicalInsuranceModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // A request failure is reported as two nulls if the activity is still
                        // open.
                        if (!currentPageFinished()) {
                            getV().setMedicalInsurance(null, null);
                        }
                    }

                    // The response code is not checked here; filterDataByVersion does that.
                    @Override
                    public void onNext(MedicalInsuranceModel medicalInsuranceModel) {
                        // 按版本筛选数据
                        filterDataByVersion(medicalInsuranceModel);
                    }
                });

    }

    /**
     * 按当前版本号过滤数据
     */
    private void filterDataByVersion(MedicalInsuranceModel medicalInsuranceModel) {

        // Either a code other than "0000" or an empty index list ends here; this branch calls the
        // view without checking currentPageFinished.
        if (!"0000".equals(medicalInsuranceModel.getCode()) || !ValueUtils.isListNotEmpty(medicalInsuranceModel.getIndexInfo())) {
            getV().setMedicalInsurance(null, null);
            return;
        }
        // Captured by the filter lambda, so one value serves the whole pass.
        int appVersionCode = AppManager.getAppManager().appinfo.versionCode;
        // Filtering happens on an IO thread; kept entries are collected in source order into one
        // new ArrayList and observed on the main thread.
        Flowable.fromIterable(medicalInsuranceModel.getIndexInfo())
                .subscribeOn(Schedulers.io())
                .filter(medicalInsuranceInfo -> {
                    // The range test is inclusive on both ends: version code 205 passes min 200
                    // with max 205 and fails min 206.
                    int min = ValueUtils.parseInt(UtilTools.getVersionInterval(
                                                        medicalInsuranceInfo.getMin_version()));
                    int max = ValueUtils.parseInt(UtilTools.getVersionInterval(
                                                        medicalInsuranceInfo.getMax_version()));

                    if (appVersionCode >= min && appVersionCode <= max) {
                        return true;
                    }else {
                        return false;
                    }
        }).collect(
                () -> new ArrayList<MedicalInsuranceModel.MedicalInsuranceInfo>(),
                (BiConsumer<List<MedicalInsuranceModel.MedicalInsuranceInfo>,
                        MedicalInsuranceModel.MedicalInsuranceInfo>) List::add
        ).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<List<MedicalInsuranceModel.MedicalInsuranceInfo>>() {
            // The Disposable is discarded; use of the result is gated by currentPageFinished
            // instead.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<MedicalInsuranceModel.MedicalInsuranceInfo> medicalInsuranceInfoList) {
                // 按省级进行以分组划分
                if (!currentPageFinished()) {
                    classifyIndexDataByProvince(medicalInsuranceInfoList);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors from the filter or collector end up here and are handled like a failed
                // fetch.
                if (!currentPageFinished()) {
                    getV().setMedicalInsurance(null, null);
                }
            }
        });
    }

    /**
     * 根据省级进行以分组划分
     */
    private void classifyIndexDataByProvince(List<MedicalInsuranceModel.MedicalInsuranceInfo> medicalInsuranceInfoList) {
        // When no entry fits this app version, the view gets two nulls.
        if (ValueUtils.isListEmpty(medicalInsuranceInfoList)) {
            getV().setMedicalInsurance(null, null);
            return;
        }
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        ArrayList<MedicalInsuranceModel.MedicalInsuranceInfo> medicalInsuranceInfoNewUser;
        medicalInsuranceInfoNewUser = new ArrayList<>();
        ArrayList<MedicalInsuranceModel.MedicalInsuranceInfo> medicalInsuranceInfoFreeTravel;
        medicalInsuranceInfoFreeTravel = new ArrayList<>();
        // A null province excludes every province-restricted entry, while entries without
        // showProvince still pass.
        String orgProvince = userInfo.getOrgProvince();
        for (int i = 0; i < medicalInsuranceInfoList.size(); i++) {
            MedicalInsuranceModel.MedicalInsuranceInfo medicalInsuranceInfo =
                                                                        medicalInsuranceInfoList.get(i);
            if (!ValueUtils.isNotEmpty(medicalInsuranceInfo)) {
                continue;
            }
            // Restricted entries pass only when showProvince contains orgProvince as a substring;
            // e.g. "X,Y" with "Y" passes, and "X" with "Z" is skipped.
            if (!ValueUtils.isStrEmpty(medicalInsuranceInfo.getShowProvince())
                    &&  (orgProvince == null || !medicalInsuranceInfo.getShowProvince().contains(orgProvince))) {
                continue;
            }
            // Only group ids "1" and "2" are kept, each in its own list; the rest are dropped.
            if ("1".equals(medicalInsuranceInfo.getGroupid())) {
                medicalInsuranceInfoNewUser.add(medicalInsuranceInfo);
            } else if ("2".equals(medicalInsuranceInfo.getGroupid())) {
                medicalInsuranceInfoFreeTravel.add(medicalInsuranceInfo);
            }
        }
        // Non-null lists, possibly empty, set a successful load apart from the failure case.
        if (!currentPageFinished()) {
            getV().setMedicalInsurance(medicalInsuranceInfoNewUser, medicalInsuranceInfoFreeTravel);
        }
    }

    /**
     * 获取保险分享路径
     */
    public void getInsuranceShareUrl(final MedicalInsuranceModel.MedicalInsuranceInfo medicalInsuranceInfo) {
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        // Configured before the body is built because getShareTitle() is read on the next line.
        final ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("\u4fdd\u9669\u4e13\u533a")
                .configByMedicalInsurance(userInfo, medicalInsuranceInfo);

        String jsonData = ShareRequestDataInitUtil.initMedicalInsuranceJsonData(medicalInsuranceInfo, shareInfo.getShareTitle(), "1");
        // 请求头map
        SortedMap<String, String> sortedMap = new TreeMap<>();
        // The token-derived key signs a key-sorted map of timestamp, token and user id; the
        // timestamp is reused in the headers.
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] k1 = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> valueMap = new TreeMap<String, Object>();
            valueMap.put("X-EMP-TIMESTAMP", timestamp);
            valueMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            valueMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(k1, valueMap);
            sortedMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-Emp-Signature", sign);
            sortedMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            // Failures are printed and the call proceeds with the headers put so far.
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getInsuranceShareUrl(sortedMap, jsonData)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<ShareGoodsModel>() {
                    // Errors give the user no feedback.
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }

                    @Override
                    public void onNext(ShareGoodsModel shareGoodsModel) {
                        if (currentPageFinished()) {
                            return;
                        }
                        // Replies other than "0000", or ones with missing data, end without a view
                        // call.
                        if ("0000".equals(shareGoodsModel.getCode())) {
                            if (ValueUtils.isNotEmpty(shareGoodsModel.getData())) {
                                // shareUrl4 wins when non-empty; otherwise shareUrl3 is used with
                                // "&appName=ylxdsq" added.
                                if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getShareUrl4())) {
                                    shareInfo.setShareUrl(shareGoodsModel.getData().getShareUrl4());
                                } else {
                                    shareInfo.setShareUrl(shareGoodsModel.getData().getShareUrl3() + "&appName=ylxdsq");
                                }
                                shareInfo.setAdditionalShareInfo(shareGoodsModel.getData().getAdditionalShareInfo());
                                shareInfo.setShareCommissionLongText(shareGoodsModel.getData().getShareCommissionLongText());
                                if (ValueUtils.isListNotEmpty(shareGoodsModel.getData().getSectionList())) {
                                    // With four sections nextInt(4) returns 0 to 3; the chosen
                                    // section's non-empty attribute1 and attribute2 override the
                                    // title and content.
                                    Random random = new Random();
                                    int num = random.nextInt(shareGoodsModel.getData().getSectionList().size());
                                    if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getSectionList().get(num).getAttribute1())) {
                                        shareInfo.setShareTitle(shareGoodsModel.getData().getSectionList().get(num).getAttribute1());
                                    }
                                    if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getSectionList().get(num).getAttribute2())) {
                                        shareInfo.setShareContent(shareGoodsModel.getData().getSectionList().get(num).getAttribute2());
                                    }
                                }
                                // Only reached with code "0000" and data present.
                                getV().setInsuranceShareUrl(shareInfo);
                            }
                        }
                    }
                });
    }
}
