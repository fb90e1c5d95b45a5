/*
 * Loads the insurance catalogue for a fragment view, keeps only the entries whose version range
 * includes the running app's version code, and splits the survivors into two lists by group id
 * after a province check. getMedicalInsurances starts the chain. filterDataByVersion streams the
 * entries on an IO thread and collects them, then classifyIndexDataByProvince runs on the main
 * thread and hands both lists to the view. Failure branches report with setMedicalInsurance(null,
 * null), and view calls are guarded by currentPageFinished so a closed page is not touched.
 * getInsuranceShareUrl separately signs a request with the user's token and fills a ShareInfo from
 * the reply before passing it to the view.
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
import com.selrevio.storecommunity.ui.fragment.MedicalInsuranceFragment;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareRequestDataInitUtil;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.Callable;

/**
 * Holds no fields; each request reads user data, and where needed the app version, from AppManager
 * at the moment it runs.
 */
public class PMedicalInsuranceFragmentImpl extends BaseMvpPresent<MedicalInsuranceFragment> {

    /**
     * 获取所有医疗保险
     */
    public void getMedicalInsurances() {
        // The static-server reply goes through RxApiUtil's default transformer for this view
        // before the subscriber below receives it.
        Api.getYlxdStaticServer().getMedicalInsurance()
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<MedicalInsuranceModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // A failed fetch is shown as two null lists, but only while the page is
                        // still open.
                        if (!currentPageFinished()) {
                            getV().setMedicalInsurance(null, null);
                        }
                    }

                    // The whole model is passed on unchecked; the response code is examined in
                    // filterDataByVersion.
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

        // The early return needs both a code other than "0000" and an empty or missing index list;
        // when only one of them holds, the list is still streamed below.
        if (!"0000".equals(medicalInsuranceModel.getCode()) && !ValueUtils.isListNotEmpty(medicalInsuranceModel.getIndexInfo())) {
            if (!currentPageFinished()) {
                getV().setMedicalInsurance(null, null);
            }
            return;
        }
        // Read once here and captured by the filter, so every entry is compared against the same
        // version code.
        int appVersionCode = AppManager.getAppManager().appinfo.versionCode;
        // Filtering runs on an IO thread; the collected result is switched to the main thread
        // before any view call.
        Flowable.fromIterable(medicalInsuranceModel.getIndexInfo())
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<MedicalInsuranceModel.MedicalInsuranceInfo>() {
                    @Override
                    public boolean test(MedicalInsuranceModel.MedicalInsuranceInfo medicalInsuranceInfo)
                        throws Exception {
                        // Bounds are inclusive on both ends: with version code 120, an entry with
                        // min 100 and max 120 is kept, while an entry with max 119 is dropped.
                        int min = ValueUtils.parseInt(UtilTools.getVersionInterval(
                            medicalInsuranceInfo.getMin_version()));
                        int max = ValueUtils.parseInt(UtilTools.getVersionInterval(
                            medicalInsuranceInfo.getMax_version()));
                            if (appVersionCode >= min && appVersionCode <= max) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                }).collect(new Callable<List<MedicalInsuranceModel.MedicalInsuranceInfo>>() {
                    @Override
                    public List<MedicalInsuranceModel.MedicalInsuranceInfo> call() throws Exception {
                        return new ArrayList<MedicalInsuranceModel.MedicalInsuranceInfo>();
                    }
                }, new BiConsumer<List<MedicalInsuranceModel.MedicalInsuranceInfo>,
                                MedicalInsuranceModel.MedicalInsuranceInfo>() {
                    @Override
                    public void accept(List<MedicalInsuranceModel.MedicalInsuranceInfo> medicalInsuranceInfos,
                                                                                MedicalInsuranceModel.MedicalInsuranceInfo medicalInsuranceInfo) throws Exception {
                        medicalInsuranceInfos.add(medicalInsuranceInfo);
                    }
            }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<MedicalInsuranceModel.MedicalInsuranceInfo>>() {
                // The Disposable is not stored; whether a result is used is decided by the
                // currentPageFinished checks below.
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
                    // An exception thrown inside the filter or the collector arrives here and is
                    // shown the same way as a failed fetch.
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
        // An empty list after version filtering is reported the same way as a failed request.
        if (ValueUtils.isListEmpty(medicalInsuranceInfoList)) {
            if (!currentPageFinished()) {
                getV().setMedicalInsurance(null, null);
            }
            return;
        }
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        ArrayList<MedicalInsuranceModel.MedicalInsuranceInfo> medicalInsuranceInfoNewUser;
        medicalInsuranceInfoNewUser = new ArrayList<>();
        ArrayList<MedicalInsuranceModel.MedicalInsuranceInfo> medicalInsuranceInfoFreeTravel;
        medicalInsuranceInfoFreeTravel = new ArrayList<>();
        // Read once before the loop; a null province means no entry with a province restriction
        // can pass.
        String orgProvince = userInfo.getOrgProvince();
        for (int i = 0; i < medicalInsuranceInfoList.size(); i++) {
            MedicalInsuranceModel.MedicalInsuranceInfo medicalInsuranceInfo =
                                                                        medicalInsuranceInfoList.get(i);
            // Entries that ValueUtils treats as empty are skipped.
            if (!ValueUtils.isNotEmpty(medicalInsuranceInfo)) {
                continue;
            }
            // An entry with a non-empty showProvince is shown only if that text contains the
            // user's province as a substring; for example showProvince "A,B" with orgProvince "B"
            // passes, while a null orgProvince skips it. Entries with an empty showProvince are
            // shown to every user.
            if (!ValueUtils.isStrEmpty(medicalInsuranceInfo.getShowProvince())
                                        && (orgProvince == null || !medicalInsuranceInfo.getShowProvince().contains(orgProvince))) {
                continue;
            }
            // Group "1" goes to the first list and group "2" to the second; any other group id is
            // dropped.
            if ("1".equals(medicalInsuranceInfo.getGroupid())) {
                medicalInsuranceInfoNewUser.add(medicalInsuranceInfo);
            } else if ("2".equals(medicalInsuranceInfo.getGroupid())) {
                medicalInsuranceInfoFreeTravel.add(medicalInsuranceInfo);
            }
        }
        // Both lists are non-null here, though either may be empty, which keeps this apart from
        // the null, null failure signal.
        if (!currentPageFinished()) {
            getV().setMedicalInsurance(medicalInsuranceInfoNewUser, medicalInsuranceInfoFreeTravel);
        }
    }

    /**
     * 获取保险分享路径
     */
    public void getInsuranceShareUrl(final MedicalInsuranceModel.MedicalInsuranceInfo medicalInsuranceInfo) {
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        // Configured before the request body is built, since its share title is read into that
        // body on the next line.
        final ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("\u4fdd\u9669\u4e13\u533a")
                .configByMedicalInsurance(userInfo, medicalInsuranceInfo);

        String jsonData = ShareRequestDataInitUtil.initMedicalInsuranceJsonData(medicalInsuranceInfo, shareInfo.getShareTitle(), "1");
        // 请求头map
        SortedMap<String, String> sortedMap = new TreeMap<>();
        // A key is derived from the token and a millisecond timestamp, and the three values in the
        // key-sorted TreeMap are signed with it; the same timestamp string goes into both the
        // signature and the header.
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
            // An exception is only printed; the request below is still sent with whatever headers
            // were put before it, possibly none.
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getInsuranceShareUrl(sortedMap, jsonData)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV().getContext()))
                .subscribe(new ApiSubscriber<ShareGoodsModel>() {
                    // Errors are ignored, so the view gets no callback and the share action ends
                    // here.
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }

                    @Override
                    public void onNext(ShareGoodsModel shareGoodsModel) {
                        if (currentPageFinished()) {
                            return;
                        }
                        // Any code other than "0000", or empty data, leaves the view uncalled.
                        if ("0000".equals(shareGoodsModel.getCode())) {
                            if (ValueUtils.isNotEmpty(shareGoodsModel.getData())) {
                                // shareUrl4 is preferred; otherwise shareUrl3 is used with
                                // "&appName=ylxdsq" appended.
                                if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getShareUrl4())) {
                                    shareInfo.setShareUrl(shareGoodsModel.getData().getShareUrl4());
                                } else {
                                    shareInfo.setShareUrl(shareGoodsModel.getData().getShareUrl3() + "&appName=ylxdsq");
                                }
                                shareInfo.setAdditionalShareInfo(shareGoodsModel.getData().getAdditionalShareInfo());
                                shareInfo.setShareCommissionLongText(shareGoodsModel.getData().getShareCommissionLongText());
                                if (ValueUtils.isListNotEmpty(shareGoodsModel.getData().getSectionList())) {
                                    // One section is picked at random; nextInt(size) yields an
                                    // index from 0 to size-1, e.g. 0, 1 or 2 for three sections.
                                    // Its attribute1 and attribute2 replace the share title and
                                    // content only when non-empty, so empty fields keep the
                                    // earlier values.
                                    Random random = new Random();
                                    int num = random.nextInt(shareGoodsModel.getData().getSectionList().size());
                                    if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getSectionList().get(num).getAttribute1())) {
                                        shareInfo.setShareTitle(shareGoodsModel.getData().getSectionList().get(num).getAttribute1());
                                    }
                                    if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getSectionList().get(num).getAttribute2())) {
                                        shareInfo.setShareContent(shareGoodsModel.getData().getSectionList().get(num).getAttribute2());
                                    }
                                }
                                // The view receives the filled ShareInfo only on this path.
                                getV().setInsuranceShareUrl(shareInfo);
                            }
                        }
                    }
                });
    }
}
