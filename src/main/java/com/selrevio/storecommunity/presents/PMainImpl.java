/*
 * Drives the main screen's startup flow. It requests runtime permissions, then either sends a user
 * who is not logged in to the store entry screen, or refreshes the logged-in user's profile and
 * referral data through signed requests and then jumps to a pending next step or to the guide
 * pages. Guide pages are fetched and filtered on a background thread by version range, time
 * window, show count and province, and each one gets an image matched to the screen. At most one
 * guide is then shown per pass, and show counts are kept in a per-user map in app storage that is
 * cleared when the server day changes. Dead ends fall back to goByUleEvent with the
 * "event_tag_main_before_go_home" event, which acts only while the activity is in the foreground;
 * onResume replays the stored event and onPause blocks it.
 */
package com.selrevio.storecommunity.presents;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.AESUtils;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.base.BaseActivity;
import com.selrevio.storecommunity.model.GuidePageModel;
import com.selrevio.storecommunity.model.GuideRecordModel;
import com.selrevio.storecommunity.model.MainJumpEvent;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.model.ReferralInfoModel;
import com.selrevio.storecommunity.model.UpdateUserInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.PBaseHasEnterpriseImpl;
import com.selrevio.storecommunity.ui.MainActivity;
import com.selrevio.storecommunity.ui.StoreEntryActivity;
import com.selrevio.storecommunity.utils.DateUtils;
import com.selrevio.storecommunity.utils.JSONUtil;
import com.selrevio.storecommunity.utils.MainServerDataUtil;
import com.selrevio.storecommunity.utils.NextStepJumpUtil;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.ServerTimeUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;

public class PMainImpl extends PBaseHasEnterpriseImpl<MainActivity> {
    /**
     * The three storage keys carry the current user's id as a suffix, so each user has a separate
     * record map, last-show day and shown guide id. They are built once, when the presenter is
     * constructed, so they keep the suffix of the user logged in at that moment.
     */
    String guideShowRecordTime = "guideShowRecordTime" + AppManager.getAppManager().getUserInfo().getUsrOnlyid();
    String guideShowRecord = "guideShowRecordMap" + AppManager.getAppManager().getUserInfo().getUsrOnlyid();
    private String guideShowId = "guideShowId" + AppManager.getAppManager().getUserInfo().getUsrOnlyid();
    static final String TAG = PMainImpl.class.getSimpleName();

    /**
     * Set by onResume and cleared by onPause; goByUleEvent checks it so that a jump requested
     * while the screen is hidden waits until the screen is visible again.
     */
    private boolean isForeground = true;
    /**
     * The last event passed to goByUleEvent. It is stored even when the jump cannot run yet, so
     * onResume can replay it.
     */
    private MainJumpEvent mEvent;
    /**
     * 所有必要权限授予后的操作是否已执行
     */
    private boolean hasGrantedAll = false;

    /**
     * 　　* 校验必要权限：READ_PHONE_STATE,READ_EXTERNAL_STORAGE,WRITE_EXTERNAL_STORAGE,ACCESS_COARSE_LOCATION,ACCESS_FINE_LOCATION
     *
     */
    @SuppressLint("CheckResult")
    public void checkEssentialPermission() {
        // RxPermissions emits one combined boolean once all five permissions are answered. The
        // callback ignores that value and checks each permission itself, because the phone/storage
        // group and the location group lead to different outcomes.
        RxPermissions rxPermissions = new RxPermissions(getV());
        rxPermissions.setLogging(true);
        rxPermissions.request(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            // The activity can finish while the system dialog is open; every step below calls
            // getV(), so the callback stops here.
            if (currentPageFinished()) {
                return;
            }

            // Only phone state and both storage permissions gate the main flow; location is
            // handled separately below and does not block it.
            if (ContextCompat.checkSelfPermission(getV(), Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getV(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getV(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                // The flag keeps grantedAll to at most one run per presenter, even if
                // checkEssentialPermission is called again and the callback fires again with
                // everything granted.
                if (!hasGrantedAll) {
                    hasGrantedAll = true;
                    grantedAll();
                }
            } else {
                // If any required permission is missing, the view shows a tip dialog and the
                // startup flow goes no further from this callback.
                getV().showPermissionTipDialog();
            }

            // Location starts if either coarse or fine access is granted, whatever the required
            // group's result, so it can start even while the tip dialog is shown.
            if (ContextCompat.checkSelfPermission(getV(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getV(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                getV().startLocation();
            }

        });
    }

    /**
     * 　　* 权限申请完毕之后的操作
     *
     */
    private void grantedAll() {
        Logger.i("PMainImpl grantedAll");
        // 权限申请完毕之后再检测更新
        if (!currentPageFinished()) {
            // The update check runs before any navigation, because the branches below may finish
            // this activity.
            getV().checkUpdate(false);
        }
        // The pending next step is read once here. It goes to the gesture unlock screen or to the
        // store entry screen; on the profile-refresh path it is read again later in
        // goAfterUpdateUserInfo.
        final ParseParamsModel nextStepModel = NextStepJumpUtil.getNextStepModel(getV());
        if (AppManager.getAppManager().isLogin()) {
            Logger.i("PMainImpl 用户登录过");
            // The gesture key is stored per mobile number; a non-empty key sets the shared flag
            // that BaseActivity.needShowGestureUnlock consults.
            final String gestureKey = (String) AppManager.mAppSpUtils.get("gesture_key" + AppManager.getAppManager().getUserInfo().getMobileNumber(), "");
            if (ValueUtils.isStrNotEmpty(gestureKey)) {
                BaseActivity.isShowGestureUnlock = true;
            }
            // Gesture unlock interrupts only when a next step is pending. The unlock screen
            // receives that step and this activity finishes, so the profile refresh does not run
            // on this path.
            if (nextStepModel != null && BaseActivity.needShowGestureUnlock()) {
                Logger.i("PMainImpl 需要手势密码");
                if (!currentPageFinished()) {
                    BaseActivity.showGestureUnlock(getV(), nextStepModel);
                    getV().finish();
                }
            } else {
                Logger.i("PMainImpl 不需要手势密码，更新用户信息");
                // A logged-in user without a pending step, or without the need for unlock, goes
                // through the profile refresh, which ends in goAfterUpdateUserInfo.
                updateUserInfo();
            }
        } else {
            Logger.i("PMainImpl 用户未登录过");
            if (!currentPageFinished()) {
                // A user who is not logged in is sent to the store entry screen, which carries the
                // next step under "jump_next_step_key" (possibly null). This activity then
                // finishes.
                Router.newIntent(getV()).to(StoreEntryActivity.class)
                        .putParcelable("jump_next_step_key", nextStepModel)
                        .anim(-1, -1)
                        .launch();
                getV().finish();
            }
        }
    }

    /**
     * Builds a signed profile request whose AES key comes from the token and the current
     * timestamp, and whose IV comes from the token alone. The same key bytes later decrypt the
     * response. The chain runs: profile request, then decrypt and merge into the stored UserInfo,
     * then the referral request, then goAfterUpdateUserInfo from both onNext and onError.
     */
    private void updateUserInfo() {
        try {
            String token = AppManager.getAppManager().getUserInfo().getToken();
            // The timestamp is taken once because the same string must go into the key, the signed
            // parameters and the header.
            long timeStamp = System.currentTimeMillis();

            String signTimeStamp = String.valueOf(timeStamp);
            byte[] key = CalcKeyIvUtils.getKey(token, signTimeStamp);
            byte[] iv = CalcKeyIvUtils.getIv(token);
            // The TreeMap keeps the signed parameters in key order: X-EMP-TIMESTAMP, X-EMP-TOKEN,
            // then X-EMP-U.
            SortedMap<String, Object> userParams = new TreeMap<>();
            userParams.put("X-EMP-TIMESTAMP", signTimeStamp);
            userParams.put("X-EMP-TOKEN", token);
            //增加"X-EMP-U"的参数
            userParams.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            // The user id is part of the signed input but is not sent as a header; only the
            // signature, timestamp and token go in the headers.
            String sign = EncryptUtils.getFeedbackSign(key, userParams);
            SortedMap<String, Object> headers = new TreeMap<>();
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", signTimeStamp);
            headers.put("X-Emp-Token", token);
            Api.getYlxdApiServer().getUserInfo(headers)
                    .compose(RxApiUtil.defaultTransformerWithoutLife())
                    .compose(RxApiUtil.progressDialogTransformer(getV()))
                    .observeOn(Schedulers.io())
                    .flatMap(modelBase -> {
                        try {
                            // Decryption and merging happen only when the response code equals
                            // "0000"; any other code leaves the stored user as it was and the
                            // chain still goes on.
                            if (ValueUtils.isNotEmpty(modelBase) && "0000".equals(modelBase.getCode())) {
                                // The decryption key is the same byte array used for signing,
                                // turned into a String, with the IV derived from the token.
                                String result = AESUtils.decode(new String(key), iv, modelBase.getData());
                                Logger.d("decode finished");
                                Gson gson = new Gson();
                                UpdateUserInfo updateUserInfo = gson.fromJson(result, UpdateUserInfo.class);
                                // update merges the returned fields into the current UserInfo,
                                // which is saved back. Topics are then added for the
                                // organisation's province, city and area, and enterprise data is
                                // reloaded.
                                UserInfo userInfo = AppManager.getAppManager().getUserInfo().update(updateUserInfo);
                                AppManager.getAppManager().setUserInfo(userInfo);
                                AppManager.getAppManager().addOrganizationTopic(userInfo.getOrgProvince(), userInfo.getOrgCity(), userInfo.getOrgArea());
                                getEnterpriseData(false);
                            }
                        } catch (Exception e) {
                            // Exceptions are only printed here so that the next stage still runs
                            // with the stored user.
                            e.printStackTrace();
                        }
                        // The stored user is emitted whatever happened above, so the referral
                        // lookup follows every profile response that reaches this stage.
                        return Flowable.just(AppManager.getAppManager().getUserInfo());
                    })
                    .flatMap(userInfo -> {
                        try {
                            if (ValueUtils.isNotEmpty(userInfo)) {
                                // The token and id come from the possibly refreshed user, so the
                                // referral request uses the newest credentials.
                                return getReferralByUsrId(userInfo.getToken(), userInfo.getUsrOnlyid());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An empty user, or a failure in this block, ends the stream without
                        // emitting a referral value.
                        return Flowable.empty();
                    })
                    .compose(RxApiUtil.defaultTransformerWithoutLife())
                    .subscribe(new ApiSubscriber<ReferralInfoModel>() {
                        @Override
                        public void onError(ResponseThrowable e) {
                            // A failed referral or profile request still moves the flow on, so
                            // startup does not stop at this point.
                            goAfterUpdateUserInfo();
                        }

                        @Override
                        public void onNext(ReferralInfoModel referralInfoModel) {
                            // Referral data is saved onto the stored user only when the code is
                            // "0000"; navigation continues in every case.
                            if (referralInfoModel != null && "0000".equalsIgnoreCase(referralInfoModel.getCode())) {
                                Logger.i("referralInfoModel " + referralInfoModel.getCode());
                                final UserInfo userInfo = AppManager.getAppManager().getUserInfo();
                                userInfo.setReferralInfo(referralInfoModel.getData());
                                AppManager.getAppManager().setUserInfo(userInfo);
                            }
                            goAfterUpdateUserInfo();
                        }
                    });
        } catch (Exception e) {
            // A failure while building the request, for example during key derivation, is only
            // printed; no request is made and no navigation follows from this method.
            e.printStackTrace();
        }
    }


    /**
     * A pending next step, such as one from a push, takes priority over the guide pages; only when
     * none is pending are the guides loaded.
     */
    private void goAfterUpdateUserInfo() {
        if (currentPageFinished()) {
            return;
        }
        if (NextStepJumpUtil.getNextStepModel(getV()) != null) {
            NextStepJumpUtil.goAfterLogin(getV(), NextStepJumpUtil.getNextStepModel(getV()));
        } else {
            Logger.i("PMainImpl 已登录，无推送等跳转");
            getGuidePages();
        }
    }


    /**
     * Uses the same signing scheme as updateUserInfo, with a fresh timestamp. No IV is built
     * because the referral response is not decrypted here, and the headers go into a plain
     * HashMap.
     */
    private Flowable<ReferralInfoModel> getReferralByUsrId(String token, String usrId) {
        try {
            String signTimeStamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(token, signTimeStamp);
            SortedMap<String, Object> userParams = new TreeMap<>();
            userParams.put("X-EMP-TIMESTAMP", signTimeStamp);
            userParams.put("X-EMP-TOKEN", token);
            //增加"X-EMP-U"的参数
            userParams.put("X-EMP-U", usrId);
            final String sign = EncryptUtils.getFeedbackSign(key, userParams);
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Emp-Token", token);
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", signTimeStamp);

            return Api.getYlxdApiServer().getReferralByUsrId(headers);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when signing throws.
        return null;
    }

    /**
     * Loads the guide page configuration from the static server, with the view-bound default
     * transformer.
     */
    private void getGuidePages() {
        Api.getYlxdStaticServer().getGuidePagerModel()
                .compose(RxApiUtil.defaultTransformer(getV())).subscribe(new ApiSubscriber<GuidePageModel>() {
            @Override
            public void onError(ResponseThrowable e) {
                Logger.t(TAG).d("error msg :" + e.getMessage());
                goByUleEvent(new MainJumpEvent(null, "event_tag_main_before_go_home"));
            }

            @Override
            public void onNext(GuidePageModel guidePageModel) {
                // Filtering starts only when the code is "0000" and the index list is non-empty;
                // otherwise the go-home event is sent straight away.
                if ("0000".equalsIgnoreCase(guidePageModel.getCode())
                        && guidePageModel.getIndexInfo() != null
                        && guidePageModel.getIndexInfo().size() > 0) {
                    filterGuidePager(guidePageModel.getIndexInfo());
                } else {
                    goByUleEvent(new MainJumpEvent(null, "event_tag_main_before_go_home"));
                }
            }
        });
    }


    /**
     * Fetches the server time first, so the day rollover and time-window checks use server time
     * rather than the device clock. The version code and the user's province are captured before
     * the asynchronous work.
     */
    private void filterGuidePager(final List<GuidePageModel.IndexInfoBean> indexInfoBeanList) {
        final int versionCode = AppManager.getAppManager().appinfo.versionCode;
        final String currentProvince = AppManager.getAppManager().getUserInfo().getOrgProvince();
        new ServerTimeUtil().setServerTimeListener(new ServerTimeUtil.ServerTimeListener() {
            @Override
            public void onSuccess(long time) {
                // The stored record map maps guide_code to its show count and last-shown flag; it
                // can be null when nothing has been stored yet.
                HashMap<String, GuideRecordModel> recordMap = (HashMap<String, GuideRecordModel>) AppManager.mAppSpDataUtils.getObject(guideShowRecord);
                Logger.d("上次展示广告时间=" + AppManager.mAppSpDataUtils.get(guideShowRecordTime, "") + "  当前时间2=" + DateUtils.timeToDay(time));

                // Day rollover: if a last-show day is stored and it differs from today's server
                // day, the record map is emptied and saved, so counts start again. For example, a
                // guide last shown on one day, with count 3, has no record on the next day. The
                // stored day itself is only rewritten when a guide is shown.
                if (ValueUtils.isStrNotEmpty((String) AppManager.mAppSpDataUtils.get(guideShowRecordTime, "")) && !AppManager.mAppSpDataUtils.get(guideShowRecordTime, "").equals(DateUtils.timeToDay(time))) {
                    //说明之前有展示过,今天没有展示。这里应该清空了
                    if (ValueUtils.isNotEmpty(recordMap)) {
                        recordMap.clear();
                        AppManager.mAppSpDataUtils.putObject(guideShowRecord, recordMap);
                    }
                }
                // The filters, and the image selection in map, run on the io scheduler; results
                // come back on the main thread after toList.
                Flowable.fromIterable(indexInfoBeanList).subscribeOn(Schedulers.io())//上层变换在子线程做
                        //1、版本号过滤
                        .filter(guidePage -> {
                                    // Version bounds are inclusive. For example, with min 10 and
                                    // max 20, versionCode 20 passes and 21 is dropped.
                                    int minVersion = ValueUtils.parseInt(UtilTools.getVersionInterval(guidePage.getMin_version()));
                                    int maxVersion = ValueUtils.parseInt(UtilTools.getVersionInterval(guidePage.getMax_version()));

                                    Logger.t(TAG).i("{minVersion:" + minVersion + ",maxVersion:" + maxVersion + ",versionCode:" + versionCode + ",}");

                                    return versionCode >= minVersion && versionCode <= maxVersion;//当前版本必须在这个区间才能展示
                                }
                        )
                        //2、指定时间（年月日时分秒）过滤 广告过了展示时间就不再展示了
                        .filter(guidePage -> {
                                    // A guide with no guide_time always passes this filter, and in
                                    // that case the show-count limit below is not checked either.
                                    boolean isGuideTimeEmpty = ValueUtils.isStrEmpty(guidePage.getGuide_time());
                                    boolean isGuideTimeMatch;//是否符合广告展示时间
                                    if (isGuideTimeEmpty) {// 如果没有设置时间,默认时间匹配
                                        isGuideTimeMatch = true;
                                    } else {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        String[] strSplit = guidePage.getGuide_time().split("#");
                                        // guide_time has the form "start#end". Taking min and max
                                        // lets the two ends come in either order. A parse failure
                                        // throws inside the filter and sends the whole list to
                                        // onError.
                                        long time1 = sdf.parse(strSplit[0]).getTime();
                                        long time2 = sdf.parse(strSplit[1]).getTime();

                                        long startTime = Math.min(time1, time2);
                                        long endTime = Math.max(time1, time2);

                                        // The window is inclusive at both ends. Inside it, the
                                        // count check passes when there are no records, when this
                                        // guide_code has no record, when its count is 0, or when
                                        // its count is below guide_count; for example, a
                                        // guide_count of "3" passes a stored count of 2 but not 3.
                                        if (time >= startTime && endTime >= time) {

                                            //过滤展示次数
                                            if (ValueUtils.isEmpty(recordMap) || recordMap.size() == 0) {
                                                //过滤时间后，还没有展示记录，第一次展示
                                                isGuideTimeMatch = true;
                                            } else {//以前有展示
                                                //根据id来判断展示数据
                                                if (ValueUtils.isEmpty(recordMap.get(guidePage.getGuide_code()))) {
                                                    //上次展示的列表中都不包含此广告，展示
                                                    isGuideTimeMatch = true;
                                                } else {
                                                    //非第一次展示
                                                    if (Objects.requireNonNull(recordMap.get(guidePage.getGuide_code())).getCount() == 0) {
                                                        isGuideTimeMatch = true;
                                                    } else {
                                                        if (Objects.requireNonNull(recordMap.get(guidePage.getGuide_code())).getCount() < ValueUtils.parseInt(guidePage.getGuide_count())) {
                                                            isGuideTimeMatch = true;
                                                        } else {
                                                            isGuideTimeMatch = false;
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            isGuideTimeMatch = false;
                                        }

                                    }
                                    Logger.d("Guide当前条目是否合法=====" + ValueUtils.isStrEmpty(guidePage.getShowProvince()) + guidePage.getShowProvince() + isGuideTimeMatch);

                                    //过滤省份。空代表所有省份。null代表所有省份。null当做空对待,其它任意字符代表展示省份
                                    boolean isProvinceMatch;
                                    // The province passes when the user's province is empty, when
                                    // the guide's showProvince is empty, or when showProvince
                                    // contains the user's province as a substring, so a string
                                    // listing several provinces matches any of them.
                                    if (ValueUtils.isStrEmpty(currentProvince) || ValueUtils.isStrEmpty(guidePage.getShowProvince()) || guidePage.getShowProvince().contains(currentProvince)) {
                                        isProvinceMatch = true;
                                    } else {
                                        isProvinceMatch = false;
                                    }
                                    return isProvinceMatch && isGuideTimeMatch;
                                }
                        )
                        //3、根据分辨率设置展示图片
                        .map(guidePage -> {
                                    // The image is chosen in place on the bean, so later stages
                                    // read it from getResolutionImage.
                                    setResolutionImage(guidePage);
                                    return guidePage;
                                }
                        )
                        .toList().observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<GuidePageModel.IndexInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<GuidePageModel.IndexInfoBean> list) {
                        // An empty result, or a finished page, goes to the home event instead of
                        // showing guides.
                        if (!currentPageFinished() && ValueUtils.isListNotEmpty(list)) {
                            Logger.i("筛选版本号之后数据总条数 " + list.size());
                            beforeShowGuidePage(list);
                        } else {
                            goByUleEvent(new MainJumpEvent(null, "event_tag_main_before_go_home"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached for any failure in the chain, such as a bad guide_time string;
                        // no guide is shown then.
                        Logger.e("筛选版本号失败：" + e.getMessage());
                        goByUleEvent(new MainJumpEvent(null, "event_tag_main_before_go_home"));
                    }
                });
            }

            @Override
            public void onFailure() {
                // Without server time no guide is shown and the flow goes to the home event.
                goByUleEvent(new MainJumpEvent(null, "event_tag_main_before_go_home"));
            }
        }).getSystemTime();
    }

    /**
     * Copies each guide's stored state onto its bean before the show pass. With no record, a
     * missing entry or a zero count, both hasShowed and hasLastShowed become false; otherwise both
     * take the record's last-shown flag and the count is copied. The same map, possibly null, is
     * handed to showGuidePage.
     */
    void beforeShowGuidePage(final List<GuidePageModel.IndexInfoBean> indexInfoBeanList) {
        Logger.d("当前时间满足条件的广告数据总条数=" + indexInfoBeanList.size());
        int length = indexInfoBeanList.size();
        if (!currentPageFinished() && ValueUtils.isListNotEmpty(indexInfoBeanList)) {
            HashMap<String, GuideRecordModel> recordMap = (HashMap<String, GuideRecordModel>) AppManager.mAppSpDataUtils.getObject(guideShowRecord);
            for (int i = 0; i < length; i++) {
                if (ValueUtils.isEmpty(recordMap) || recordMap.size() == 0) {//以前意味着没有展示
                    Logger.d("历史广告记录0=" + (ValueUtils.isEmpty(recordMap) ? "recordMap为空" : recordMap.size()));
                    Logger.d("历史广告记录1=" + (ValueUtils.isEmpty(recordMap) ? "recordMap为空" : JSONUtil.createJsonString(recordMap)));
                    indexInfoBeanList.get(i).setHasShowed(false);//没有历史记录，视为未展示
                    indexInfoBeanList.get(i).setHasLastShowed(false);//上一次是否展示过设置为false
                } else {
                    Logger.d("历史广告记录=说明之前有展示过");
                    // The record is looked up by guide_code, the same key showGuidePage writes
                    // under.
                    if (recordMap.containsKey(indexInfoBeanList.get(i).getGuide_code())) {//以前有展示
                        GuideRecordModel recordModel = recordMap.get(indexInfoBeanList.get(i).getGuide_code());


                        if (recordModel != null && recordModel.getCount() > 0) {//展示过
                            // hasShowed mirrors the stored last-shown flag, so a guide shown in
                            // the current round is skipped by showGuidePage until the round is
                            // reset.
                            indexInfoBeanList.get(i).setHasShowed(recordModel.isHasLastShowed());
                            indexInfoBeanList.get(i).setHasLastShowed(recordModel.isHasLastShowed());
                            indexInfoBeanList.get(i).setHasShowedCount(recordModel.getCount());
                        } else {
                            indexInfoBeanList.get(i).setHasShowed(false);
                            indexInfoBeanList.get(i).setHasLastShowed(false);
                        }


                    } else {
                        indexInfoBeanList.get(i).setHasShowed(false);
                        indexInfoBeanList.get(i).setHasLastShowed(false);
                    }
                }
            }

            Logger.i("筛选版本号之后数据总条数 " + indexInfoBeanList.size());
            showGuidePage(indexInfoBeanList, recordMap);
        } else {
            if (!currentPageFinished()) {
                goByUleEvent(new MainJumpEvent(null, "event_tag_main_before_go_home"));
            }
        }
    }

    /**
     * Walks the guides in order and shows the first eligible one. Before showing it, this method
     * stores the guide's new record, today's server day and its guide_code. If no guide qualifies,
     * the loop falls through to the home event.
     */
    private void showGuidePage(List<GuidePageModel.IndexInfoBean> dataList, HashMap<String, GuideRecordModel> recordMap) {
        if (ValueUtils.isListEmpty(dataList)) return;
        // A null map is replaced with an empty one so that the puts below work.
        if (ValueUtils.isEmpty(recordMap)) {
            recordMap = new HashMap<>();
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (currentPageFinished()) {
                break;
            }
            GuidePageModel.IndexInfoBean guidePage = dataList.get(i);
            // With an empty record map, beforeShowGuidePage has marked every item as not shown, so
            // this branch stops at the first item and records it with count 1.
            if (recordMap.size() == 0) {//历史广告没有,直接展示
                Logger.d("今天没有展示过=");
                if (!guidePage.isHasShowed()) {//如果此时此条广告的可见性为false,才具有展示的条件
                    recordMap.put(guidePage.getGuide_code(), new GuideRecordModel(1, true));//这里展示次数需要更新为1。代表第一次展示
                    AppManager.mAppSpDataUtils.putObject(guideShowRecord, recordMap);//将广告的展示次数及id插入到历史记录中
                    Logger.d("再取一次展示数据=" + JSONUtil.createJsonString((HashMap<String, GuideRecordModel>) AppManager.mAppSpDataUtils.getObject(guideShowRecord)));
                    long time = ServerTimeUtil.ServerTimeManager.getManager().getRealTime();//得到此时此刻时间戳换算成日期
                    AppManager.mAppSpDataUtils.put(guideShowRecordTime, DateUtils.timeToDay(time));//上次展示广告时间
                    AppManager.mAppSpDataUtils.put(guideShowId, guidePage.getGuide_code());//正在展示的id赋值
                    // subList(0, 1) is a view of the first item, which in this branch is the guide
                    // being recorded, since the loop stops at index 0.
                    List<GuidePageModel.IndexInfoBean> list = dataList.subList(0, 1);
                    getV().showGuidePager(list);//界面显示
                    return;
                }
            } else {
                GuideRecordModel guideRecordModel = recordMap.get(guidePage.getGuide_code());
                // A guide with no record is treated as count 0 and not last shown.
                if (ValueUtils.isEmpty(guideRecordModel)) {
                    guideRecordModel = new GuideRecordModel(0, false);
                }
                Logger.d("之前当前条目（广告）展示的次数=" + JSONUtil.createJsonString(guideRecordModel));
                int count = guideRecordModel.getCount();
                if (!guidePage.isHasShowed()) {//当前广告本轮还没展示过
                    Logger.d("当前数据今天没展示过=");
                    // A guide is shown only if its count is below guide_count and it was not shown
                    // in the previous round. For example, with guide_count "2" and a stored count
                    // of 1, it is shown and saved as count 2; in a later round 2 is not below 2,
                    // so it is skipped.
                    if (!currentPageFinished() && count >= 0 && count < ValueUtils.parseInt(guidePage.getGuide_count()) && (!guideRecordModel.isHasLastShowed())) {//如果在服务器指定的次数之内并且上一轮没有展示,再显示
                        Logger.d("当前数据今天没展示过=判断展示次数之后，立即展示");
                        recordMap.put(guidePage.getGuide_code(), new GuideRecordModel((guideRecordModel.getCount() + 1), true));//展示次数更新为count+1
                        AppManager.mAppSpDataUtils.putObject(guideShowRecord, recordMap);//将广告的展示次数及id重置到历史记录中
                        Logger.d("再取一次展示数据2=" + JSONUtil.createJsonString((HashMap<String, GuideRecordModel>) AppManager.mAppSpDataUtils.getObject(guideShowRecord)));
                        long time = ServerTimeUtil.ServerTimeManager.getManager().getRealTime();//得到此时此刻时间戳换算成日期
                        AppManager.mAppSpDataUtils.put(guideShowRecordTime, DateUtils.timeToDay(time));//上次展示广告时间
                        AppManager.mAppSpDataUtils.put(guideShowId, guidePage.getGuide_code());//正在展示的id赋值
                        List<GuidePageModel.IndexInfoBean> list = new ArrayList<>();
                        list.add(guidePage);
                        getV().showGuidePager(list);//界面显示
                        return;
                    }
                } else {
                    // The round resets only when the last item is marked as shown. Earlier shown
                    // items are simply skipped, and a last item that is unshown but not eligible
                    // ends the loop at the home event.
                    if (i == dataList.size() - 1) {//判断是否遍历到最后一条了
                        Logger.d("所有的数据至少都展示过一遍=");
                        // This clears every last-shown flag in the in-memory map; the cleared
                        // flags reach storage only with the next putObject when a guide is shown.
                        initLastShowMap(recordMap);
                        //遍历到最后一条且都展示过一遍，重置展示状态后用现有数据继续展示
                        for (int j = 0; j < dataList.size(); j++) {
                            dataList.get(j).setHasShowed(false);
                        }
                        // The recursion goes only one level deep: after the reset every hasShowed
                        // is false, so this branch cannot be reached again in the nested call.
                        showGuidePage(dataList, recordMap);
                        return;
                    }

                }
            }

        }
        // Reached when no guide qualified or when the page finished during the loop.
        goByUleEvent(new MainJumpEvent(null, "event_tag_main_before_go_home"));
    }

    /**
     * Clears the last-shown flag on each non-empty record so that a new round can show guides
     * again; the counts are kept.
     */
    private void initLastShowMap(HashMap<String, GuideRecordModel> recordMap) {
        if (ValueUtils.isNotEmpty(recordMap)) {
            for (String key : recordMap.keySet()) {
                if (ValueUtils.isNotEmpty(recordMap.get(key))) {
                    Objects.requireNonNull(recordMap.get(key)).setHasLastShowed(false);
                }
            }
        }
    }

    /**
     * The resolution string has the form "WxH&WxH...". The chosen index is the entry whose
     * height-to-width ratio is closest to the screen's, with ties broken by the closest width. For
     * example, on a 1080x2340 screen (ratio about 2.167), "1080x1920&1080x2340" gives ratios 1.778
     * and 2.167, so index 1 is picked and image1 is used.
     */
    void setResolutionImage(GuidePageModel.IndexInfoBean guidePage) {
        // With an empty resolution string, or a finished page, resolutionImage is left unset.
        if (guidePage != null && !TextUtils.isEmpty(guidePage.getResolution()) && !currentPageFinished()) {
            final DisplayMetrics dm = getV().getResources().getDisplayMetrics();
            final int width = dm.widthPixels;
            final int height = dm.heightPixels;
            float screenScale = 1.0f * height / width;
            String resolutions = guidePage.getResolution();
            final String[] resolutionArray = resolutions.split("&");
            float minY = Float.MAX_VALUE;
            int matchX = Integer.MAX_VALUE;
            int matchIndex = 0;
            for (int i = 0; i < resolutionArray.length; i++) {
                // Entries that do not split into exactly two parts are skipped but still take up
                // an index position, which keeps the index in line with image0 to image9.
                String[] sizes = resolutionArray[i].split("x");
                if (sizes.length == 2) {
                    int sizeX = ValueUtils.parseInt(sizes[0]);//当前循环广告尺寸宽
                    int sizeY = ValueUtils.parseInt(sizes[1]);//当前循环广告尺寸高
                    // A zero width gives an infinite or NaN ratio; its difference never compares
                    // below or equal to minY, so that entry is never picked.
                    float sizeScale = 1.0f * sizeY / sizeX;//当前循环广告尺寸高宽比
                    float differentY = Math.abs(screenScale - sizeScale);//屏幕与广告尺寸的高宽比的差值的绝对值
                    if (differentY < minY) {
                        matchIndex = i;
                        minY = differentY;
                        matchX = Math.abs(width - sizeX);
                    } else if (differentY == minY) {//说明这两个差值的绝对值相同，比较宽度，与屏幕宽度的差值的绝对值越小越好
                        int differentX = Math.abs(width - sizeX);//屏幕与广告尺寸的宽度的差值的绝对值
                        if (differentX < matchX) {
                            matchIndex = i;
                            matchX = differentX;
                        }
                    }
                }
            }

            Logger.t(TAG).i("setResolutionImage {i:" + matchIndex + ",resolution:" + resolutionArray[matchIndex] + ",screenResolution:" + width + "x" + height + "}");

            // Index 0 is used when no entry was valid; indexes above 9 also fall back to image0.
            switch (matchIndex) {
                case 0:
                    guidePage.setResolutionImage(guidePage.getImage0());
                    break;
                case 1:
                    guidePage.setResolutionImage(guidePage.getImage1());
                    break;
                case 2:
                    guidePage.setResolutionImage(guidePage.getImage2());
                    break;
                case 3:
                    guidePage.setResolutionImage(guidePage.getImage3());
                    break;
                case 4:
                    guidePage.setResolutionImage(guidePage.getImage4());
                    break;
                case 5:
                    guidePage.setResolutionImage(guidePage.getImage5());
                    break;
                case 6:
                    guidePage.setResolutionImage(guidePage.getImage6());
                    break;
                case 7:
                    guidePage.setResolutionImage(guidePage.getImage7());
                    break;
                case 8:
                    guidePage.setResolutionImage(guidePage.getImage8());
                    break;
                case 9:
                    guidePage.setResolutionImage(guidePage.getImage9());
                    break;
                default:
                    guidePage.setResolutionImage(guidePage.getImage0());
                    break;
            }

        }
    }

    /**
     * The event is stored before the checks so that onResume can replay a jump blocked by the
     * background state. The android_action is parsed with splitByAndThreeChar; an empty action
     * passes a null step to goAfterLogin.
     */
    public void goByUleEvent(MainJumpEvent event) {
        Logger.i("goByUleEvent " + (event != null));
        this.mEvent = event;
        if (!isForeground || currentPageFinished()) {
            return;
        }
        if (event == null) {
            return;
        }

        final String contentEvent = event.getAndroid_action();
        ParseParamsModel mJumpStepModel = !TextUtils.isEmpty(contentEvent) ? new ParseParamsModel(getV()).splitByAndThreeChar(contentEvent) : null;
        NextStepJumpUtil.goAfterLogin(getV(), mJumpStepModel);
    }

    /**
     * Resets the stored update-check time to 0, subscribes the activity to the event bus (undone
     * in onDestroy), and starts the main server data request.
     */
    public void onCreate() {
        AppManager.mAppSpUtils.put("check_update_catche_time_key", 0L);
        RxBusManager.subscribeMainActivity(getV());
        // 请求后端数据
        new MainServerDataUtil.Builder().builder().doRequest();
    }

    public void onResume() {
        isForeground = true;
        // mEvent is not cleared after it runs, so each resume runs the last stored event again.
        goByUleEvent(this.mEvent);
    }

    public void onPause() {
        // While paused, goByUleEvent only stores events without acting on them.
        isForeground = false;
    }

    public void onDestroy() {
        // Undoes the event bus subscription made in onCreate.
        RxBusManager.unregisterMainActivity(getV());
    }
}
