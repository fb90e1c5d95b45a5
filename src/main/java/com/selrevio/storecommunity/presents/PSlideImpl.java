/*
 * Drives the slide activity's startup content and the activity-dialog share flow.
 * getHomeBottomBarData fetches bottom-bar entries, keeps those whose version range covers this
 * app's versionCode, and caches them in preferences for the next launch. handleActivityDialog
 * filters cached dialog configs by server time, province and per-day show counts, then showDialog
 * rotates through them, showing at most one per call and persisting counts under user-suffixed
 * keys; while the page is open, paths that show none call the view's needAnalyzeShareToken.
 * goSaveImageAndShare handles a dialog button by routing to a page, or by fetching a signed share
 * link, drawing an offscreen QR share image, saving it and opening a share dialog.
 */
package com.selrevio.storecommunity.presents;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.DialogRecordModel;
import com.selrevio.storecommunity.model.HomeBottomBarModel;
import com.selrevio.storecommunity.model.KouLingModel;
import com.selrevio.storecommunity.model.MainPageDialogConfigModel;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.model.ShareGoodsModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.ui.SlideActivity;
import com.selrevio.storecommunity.utils.DateUtils;
import com.selrevio.storecommunity.utils.FileUtils;
import com.selrevio.storecommunity.utils.JSONUtil;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.ServerTimeUtil;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareMedia;
import com.selrevio.storecommunity.utils.share.ShareRequestDataInitUtil;
import com.selrevio.storecommunity.widget.CircularImageView;
import com.selrevio.storecommunity.widget.dialog.KouLingDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * @描述 裕宝优店侧滑的展示数据获取
 */

public class PSlideImpl extends BaseMvpPresent<SlideActivity> {
    /**
     *是否已经设置过展示的数据
     */
    private boolean hasSetData=false;
    /**
     * 是否保存完毕
     */
    private boolean saveDone=false;
    /**
     * 是否图片加载完毕
     */
    private boolean imageDone=false;
    /**
     * 是否已经加载完成头像
     */
    private boolean imgStoreDone=false;
    /**
     * 缓存的每条记录的最近一次展示时间的key
     */
    String dialogShowRecordTime ="dialogShowRecordTime"
            +AppManager.getAppManager().getUserInfo().getUsrOnlyid();
    /**
     * 缓存的展示记录的key
     */
    String dialogShowRecord ="dialogShowRecordMap"
            +AppManager.getAppManager().getUserInfo().getUsrOnlyid();
    /**
     * 之前展示的单条数据id的key(该数据的展示时间有可能是在之前)
     */
    private String dialogShowId ="dialogShowId"
            +AppManager.getAppManager().getUserInfo().getUsrOnlyid();

    /**
     * Registers the view through RxBusManager.subscribeSlide; onDestroy calls
     * RxBusManager.unsubscribeResetPage for the same view.
     */
    public void onCreate() {
        RxBusManager.subscribeSlide(getV());
    }

    public void onDestroy() {
        RxBusManager.unsubscribeResetPage(getV());
    }

    /**
     * 裕宝优店侧滑实现类的获取首页底部可配置数据的方法
     */
    public void getHomeBottomBarData() {
        // In this class open_twice_at_last is set true only after a version-filtered bar list has
        // been saved, so true means a saved list exists from an earlier launch.
        boolean openTwiceAtLast=(boolean)AppManager.mAppSpDataUtils.
                get("open_twice_at_last", false);
        if (openTwiceAtLast){//第一次打开是开了二次，直接把之前的数据展示（如果有的话，没有不管），然后再去获取最新的数据
            if (!currentPageFinished()){
                getV().setHomeBottomBarData(null);
            }
            // hasSetData stops the failure paths below from passing null a second time once the
            // cached display has been requested.
            hasSetData=true;
        }
        // The request runs in every case, so fresh data can replace the cached list; the view is
        // updated again only if the filtered result differs from what is stored.
        Api.getYlxdStaticServer().getHomeBottomBarData()
                .compose(RxApiUtil.<HomeBottomBarModel>defaultTransformer( getV()))
                .subscribe(new ApiSubscriber<HomeBottomBarModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        // On failure the view is reached only when nothing was set yet, so a
                        // cached display requested above is left in place.
                        if (!currentPageFinished()&&!hasSetData)
                            getV().setHomeBottomBarData(null);
                    }

                    @Override
                    public void onNext(HomeBottomBarModel homeBottomBarModel) {
                        filterDataByVersion(homeBottomBarModel);
                    }
                });
    }

    /**
     * 根据app的版本号过滤掉不合理的数据
     * @param homeBottomBarModel
     */
    @SuppressLint("CheckResult")
    private void filterDataByVersion(HomeBottomBarModel homeBottomBarModel){
        // Bails out only when the code is not "0000" and the list is empty; a non-"0000" response
        // that still carries entries is filtered like a success.
        if (!"0000".equals(homeBottomBarModel.getCode())
                && !ValueUtils.isListNotEmpty(homeBottomBarModel.getIndexInfo())) {
            if (!currentPageFinished() && !hasSetData)
                getV().setHomeBottomBarData(null);
            return;
        }
        // Each entry is compared with this app's versionCode; filtering runs on the io scheduler
        // and the collected list is delivered on the main thread.
        int appVersion=AppManager.getAppManager().appinfo.versionCode;
        /**
         * flowable发射器
         */
        Flowable.fromIterable(homeBottomBarModel.getIndexInfo())
                .subscribeOn(Schedulers.io())
                .filter(homeBottomBarIndexInfo ->
                {//筛选符合条件的数据项
                    // Both bounds pass through UtilTools.getVersionInterval and
                    // ValueUtils.parseInt before comparison. The range is inclusive at both ends:
                    // with versionCode 120, an entry bounded 100 to 120 is kept, and one bounded
                    // 121 to 200 is dropped.
                    int minVersion=ValueUtils.parseInt(
                            UtilTools.getVersionInterval(homeBottomBarIndexInfo.getMinversion()));
                    int maxVersion=ValueUtils.parseInt(
                            UtilTools.getVersionInterval(homeBottomBarIndexInfo.getMaxversion()));
                    return appVersion >= minVersion && appVersion <= maxVersion;
                })
                .collect(ArrayList<HomeBottomBarModel.HomeBottomInfo>::new,ArrayList::add)//将合理的数据项全部收集起来
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(homeBottomBarIndexInfos ->
                        {//将数据收集到一个合集之中，通过接口传出去
                            if (!currentPageFinished()) {
                                // Change detection compares the hashCodes of the new JSON and the
                                // stored JSON string. Only when they differ is the list saved, the
                                // flag set and the view updated; otherwise the view keeps whatever
                                // it already shows.
                                if (JSONUtil.createJsonString(homeBottomBarIndexInfos).hashCode()!=
                                        AppManager.mAppSpDataUtils.get("home_bottom_bar_resources","").hashCode()) {//记录数据
                                    AppManager.mAppSpDataUtils.put("home_bottom_bar_resources",
                                            JSONUtil.createJsonString(homeBottomBarIndexInfos));

                                    // Marks that a saved list now exists, so the next launch shows
                                    // it before the request returns.
                                    AppManager.mAppSpDataUtils.put("open_twice_at_last", true);
                                    if (!currentPageFinished())
                                        getV().setHomeBottomBarData(homeBottomBarIndexInfos);
                                }
                            }
                        }
                );
    }

    /**
     * 解析剪贴板中的分享口令
     */
    public void analyzeShareToken() {
        // The request is skipped when the clipboard token is empty or equals the user's own share
        // token. The comparison uses the untrimmed token, while the request sends the trimmed one.
        if (currentPageFinished()) return;
        String token = UtilTools.readTokenFromClip(getV());
        if (ValueUtils.isStrNotEmpty(token) && !token.equals(AppManager.getAppManager().getMyShareGoodsToken())) {//有口令且不是之前同样一条口令
            HashMap<String, Object> params = new HashMap<>();
            params.put("clientType", "ylxdsq");
            params.put("version", AppManager.getAppManager().appinfo.versionCode + "");
            params.put("watchword", token.trim());
            params.put("type", "android");
            Api.getYlxdServiceServer().analyzeShareToken(params)
                    .compose(RxApiUtil.<KouLingModel>defaultTransformer(getV()))
                    .subscribe(new ApiSubscriber<KouLingModel>() {
                        // Failures are ignored, and the clipboard keeps the token because it is
                        // only overwritten on success.
                        @Override
                        public void onError(ResponseThrowable e) {

                        }

                        @Override
                        public void onNext(KouLingModel kouLingModel) {
                            if ("0000".equals(kouLingModel.getCode()) && !currentPageFinished()) {
                                // Overwrites the clipboard with empty strings before acting on the
                                // result.
                                UtilTools.copyTokenToClip(getV(), "", "");
                                UleMobileLog.onClick(getV(), "", "邮乐优鲜口令"
                                        , kouLingModel.getSceneCode()
                                        , AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                // Type "2" routes at once to the page parsed from the button's
                                // android action. Any other type shows KouLingDialog, whose
                                // callback routes with the action it passes back.
                                if ("2".equals(kouLingModel.getType())) {
                                    ParseParamsModel paramsModel = new ParseParamsModel(getV()).splitByAndThreeChar(kouLingModel.getButtonInfo().getAndroidAction());
                                    Router.newIntent(getV())
                                            .to(paramsModel.getToClass())
                                            .data(paramsModel.getData())
                                            .launch();
                                } else{
                                    new KouLingDialog(getV(), kouLingModel, (context, clipToken, action) -> {
                                        ParseParamsModel paramsModel = new ParseParamsModel(getV()).splitByAndThreeChar(action);
                                        Router.newIntent(getV())
                                                .to(paramsModel.getToClass())
                                                .data(paramsModel.getData())
                                                .launch();
                                    }).show();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 活动首页弹框实现逻辑
     */
    public void handleActivityDialog() {
        // dialog_show_config is read here but never written by this class. When it is empty the
        // dialog flow ends at once and the view is told to parse the share token instead.
        String configInfoString =(String)AppManager.mAppSpDataUtils.get("dialog_show_config","");
        Logger.d("弹窗缓存数据======="+configInfoString);
        if (ValueUtils.isStrNotEmpty(configInfoString)){//缓存了对应的可展示的数据
            // Gson needs the TypeToken to keep the element type; without it the list would hold
            // generic maps instead of EventDialogConfigInfo objects.
            List<MainPageDialogConfigModel.EventDialogConfigInfo> configInfos=
                    new Gson().fromJson(configInfoString,new TypeToken<List<MainPageDialogConfigModel.EventDialogConfigInfo>>(){}.getType());
            filterDataByOrganizationAndTime(configInfos);
        }else{//之前未获取到缓存数据，直接返回主页继续其他内容的逻辑
            if (!currentPageFinished()) {
                getV().needAnalyzeShareToken();
            }
        }
    }


    /**
     * 获取到该用户有权限展示的所有弹框的数据
     * 当前用户--根据省份来确定当前省份是否可以展示
     * 当前时间--这个是要根据时间来过滤一下的，可能当前时间不适合展示
     * 还得根据之前展示过的历史记录来过滤
     */
    @SuppressLint("CheckResult")
    private void filterDataByOrganizationAndTime(List<MainPageDialogConfigModel.EventDialogConfigInfo> configInfos) {
        Logger.d("sp中的：上次弹窗时间的key======"+dialogShowRecordTime+"  当日已经弹窗统计==="+dialogShowRecord+" 上次弹窗展示的活动id对应的key="+dialogShowId);
        // Every exit of the dialog flow that shows no dialog ends with needAnalyzeShareToken, so
        // clipboard parsing waits until the dialog decision is made.
        if(!ValueUtils.isListNotEmpty(configInfos)){
            if (!currentPageFinished()) {
                getV().needAnalyzeShareToken();
            }
            return;
        }
        String province=AppManager.getAppManager().getUserInfo().getOrgProvince();
        // Server time, not device time, decides both the day and the activity window. The listener
        // fires after getSystemTime() at the end of this chain; on failure no dialog is
        // considered.
        ServerTimeUtil serverTimeUtil=new ServerTimeUtil();
        serverTimeUtil.setServerTimeListener(new ServerTimeUtil.ServerTimeListener() {
            @Override
            public void onSuccess(long realTime) {
                // recordMap maps activity_code to a DialogRecordModel holding a show count and a
                // hasLastShowed flag; the code allows it to be null or empty.
                HashMap<String,DialogRecordModel> recordMap=
                        (HashMap<String,DialogRecordModel>) AppManager.mAppSpDataUtils.getObject(dialogShowRecord);
                Logger.d("上次弹窗时间====="+ AppManager.mAppSpDataUtils.get(dialogShowRecordTime,"")+"  当前时间2="+DateUtils.timeToDay(realTime));
                // Day rollover applies when a previous show day is stored and differs from today's
                // server day. The per-activity records are then cleared and the empty map saved,
                // so daily limits restart. Example: {A: count 2} becomes {} before filtering.
                if (ValueUtils.isStrNotEmpty((String) AppManager.mAppSpDataUtils.get(dialogShowRecordTime,""))
                        &&!AppManager.mAppSpDataUtils.get(dialogShowRecordTime,"").equals(DateUtils.timeToDay(realTime))
                        &&ValueUtils.isNotEmpty(recordMap)){//第一个条件是，不是第一次弹窗，第二三个条件就是说第二次弹窗了，时间跟上次不同，那说明跨天了,则清空这一条记录
                    recordMap.clear();
                    AppManager.mAppSpDataUtils.putObject(dialogShowRecord, recordMap);
                }
                // flowable发射器
                Flowable.fromIterable(configInfos)
                        .subscribeOn(Schedulers.io())//生产事件在io
                        .filter(eventDialogConfigInfo ->
                        {//筛选符合条件的数据项
                            // An item with no activity_time passes the time test and skips the
                            // count check below, so only the province test applies to it.
                            boolean canShowByTime=false;
                            //是否在可展示的时间范围内
                            if (ValueUtils.isStrEmpty(eventDialogConfigInfo.getActivity_time())){
                                canShowByTime=true;
                            }else{
                                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                // activity_time must hold two timestamps joined by "#", each in
                                // the pattern above. Taking min and max makes the window work
                                // whichever order the two are written in, and both ends are
                                // inclusive.
                                String[] dates=eventDialogConfigInfo.getActivity_time().split("#");
                                //开始时间戳
                                long startDate=simpleDateFormat.parse(dates[0]).getTime();
                                //结束时间戳
                                long endDate=simpleDateFormat.parse(dates[1]).getTime();
                                long dialogStartTime=Math.min(startDate,endDate);
                                long dialogEndTime=Math.max(startDate,endDate);
                                canShowByTime=realTime>=dialogStartTime&&dialogEndTime>=realTime;
                                //还要判断当前数据项达到展示的次数了没
                                if (canShowByTime) {
                                    // Within the window an item stays eligible while its stored
                                    // count is below pop_type_param. Example: pop_type_param 2
                                    // keeps it at counts 0 and 1 and drops it at 2, which ends
                                    // that activity's dialogs for the day.
                                    if (ValueUtils.isEmpty(recordMap)||recordMap.size()==0) {
                                        canShowByTime = true;
                                    } else {
                                        if (ValueUtils.isEmpty(recordMap.get(eventDialogConfigInfo.getActivity_code()))){
                                            canShowByTime=true;
                                        }else{//已经展示过了
                                            if (Objects.requireNonNull(recordMap.get(eventDialogConfigInfo.getActivity_code())).getCount()==0){
                                                canShowByTime=true;
                                            }else
                                                canShowByTime=Objects.requireNonNull(recordMap.get(eventDialogConfigInfo.getActivity_code())).getCount()<
                                                    ValueUtils.parseInt(eventDialogConfigInfo.getPop_type_param());
                                        }
                                    }
                                }
                            }
                            Logger.d("当前条目是否合法====="+ ValueUtils.isStrEmpty(eventDialogConfigInfo.getShowProvince())+eventDialogConfigInfo.getShowProvince()+canShowByTime);
                            // The province test is a substring match of the user's org province
                            // inside showProvince; an empty showProvince accepts any province.
                            return (ValueUtils.isStrEmpty(eventDialogConfigInfo.getShowProvince())
                                    || eventDialogConfigInfo.getShowProvince().contains(province))
                                    &&canShowByTime;
                        })
                        .toList()//也是把收集起来的数据看做一个流来处理
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(eventDialogConfigInfos ->
                                {//将数据收集到一个合集之中，通过接口传出去
                                    // The filtered list is handed over on the main thread, where
                                    // the records are read again for the display decision.
                                    showMainActivityDialog(eventDialogConfigInfos);
                                }
                        );
            }

            @Override
            public void onFailure() {
                if (!currentPageFinished()) {
                    getV().needAnalyzeShareToken();
                }
            }
        }).getSystemTime();
    }

    /**
     * 当前页展示的弹框
     * @param eventDialogConfigInfos
     */
    private void showMainActivityDialog(List<MainPageDialogConfigModel.EventDialogConfigInfo> eventDialogConfigInfos) {
        // Copies each item's shown state from the persisted record. The counts read here already
        // reflect any day-change clear made during filtering.
        Logger.d("当前时间满足条件的弹框数据总条数====="+eventDialogConfigInfos.size());
        if (currentPageFinished()) return;
        if (!ValueUtils.isListNotEmpty(eventDialogConfigInfos)){
            if (!currentPageFinished()) {
                getV().needAnalyzeShareToken();
            }
            return;
        }
        // The map is read again from preferences rather than reused from filtering. The loop only
        // fills hasShowed, hasLastShowed and the count on each item, for showDialog to decide
        // with.
        HashMap<String,DialogRecordModel> recordMap=
                (HashMap<String,DialogRecordModel>) AppManager.mAppSpDataUtils.getObject(dialogShowRecord);
        for (int i=0;i<eventDialogConfigInfos.size();i++){
            // 这个集合为空的话，不管怎么样，今天只要打开了首页就弹一次(其实还是根据数据来)
            if (ValueUtils.isEmpty(recordMap)||recordMap.size()==0){
                Logger.d("历史弹窗记录0====="+(ValueUtils.isEmpty(recordMap)?"recordMap为空":recordMap.size()));
                Logger.d("历史弹窗记录1====="+(ValueUtils.isEmpty(recordMap)?"recordMap为空":
                        JSONUtil.createJsonString(recordMap)));
                eventDialogConfigInfos.get(i).setHasShowed(false);
                eventDialogConfigInfos.get(i).setHasLastShowed(false);
            }else{//今日有记录了，要看这一条展示过了没得
                Logger.d("历史弹窗记录=====说明之前有展示过");
                if (recordMap.containsKey(eventDialogConfigInfos.get(i).getActivity_code())){
                    DialogRecordModel recordModel=recordMap.get(eventDialogConfigInfos.get(i).getActivity_code());
                    // Only a record with a positive count carries state over. Both item flags take
                    // the record's hasLastShowed, so an activity counts as shown in this round
                    // only if it was shown since the flags were last reset in showDialog.
                    if (recordModel!=null&&recordModel.getCount()>0){
                        eventDialogConfigInfos.get(i).setHasShowed(recordModel.isHasLastShowed());
                        eventDialogConfigInfos.get(i).setHasLastShowed(recordModel.isHasLastShowed());
                        eventDialogConfigInfos.get(i).setHasShowedCount(recordModel.getCount());
                    }else{
                        eventDialogConfigInfos.get(i).setHasShowed(false);
                        eventDialogConfigInfos.get(i).setHasLastShowed(false);
                    }
                }else{//不含有当前这个条目
                    eventDialogConfigInfos.get(i).setHasShowed(false);
                    eventDialogConfigInfos.get(i).setHasLastShowed(false);
                }
            }
        }
        showDialog(eventDialogConfigInfos,recordMap);
    }

    /**
     * 展示弹框
     * @param dialogConfigInfos
     */
    private void showDialog( List<MainPageDialogConfigModel.EventDialogConfigInfo> dialogConfigInfos,
                             HashMap<String,DialogRecordModel> recordMap){
        if(!ValueUtils.isListNotEmpty(dialogConfigInfos)) return;
        // showDialog picks at most one dialog per call and persists the choice before creating it.
        if (ValueUtils.isEmpty(recordMap)) recordMap=new HashMap<>();
        for (int i=0;i<dialogConfigInfos.size();i++) {
            if (currentPageFinished()) return;
            MainPageDialogConfigModel.EventDialogConfigInfo dialogConfigInfo=dialogConfigInfos.get(i);
                // With no record yet today, the first item not marked shown gets count 1 and
                // hasLastShowed true. The map, today's server day and the activity id are saved,
                // then its dialog is created.
                if (recordMap.size()==0){//今天还没展示过弹窗
                    Logger.d("今天没有展示过======");
                    if (!dialogConfigInfo.isHasShowed()){//该条目没展示过(等同于状态位为false)
                        recordMap.put(dialogConfigInfo.getActivity_code(), new DialogRecordModel(1,true));
                        AppManager.mAppSpDataUtils.putObject(dialogShowRecord, recordMap);
                        Logger.d("再取一次展示数据======"+ JSONUtil.createJsonString((HashMap<String,DialogRecordModel>)AppManager.mAppSpDataUtils.getObject(dialogShowRecord)));
                        // This day string is what the rollover test in
                        // filterDataByOrganizationAndTime compares against on a later launch.
                        long realTime=ServerTimeUtil.ServerTimeManager.getManager().getRealTime();
                        AppManager.mAppSpDataUtils.put(dialogShowRecordTime, DateUtils.timeToDay(realTime));
                        AppManager.mAppSpDataUtils.put(dialogShowId, dialogConfigInfo.getActivity_code());
                        getV().createEventDialog(dialogConfigInfo);
                        return;
                    }
                }else{//今天展示过
                    DialogRecordModel dialogRecordModel=recordMap.get(dialogConfigInfo.getActivity_code());
                    // An activity with no record is treated as count 0 and not yet shown in this
                    // round.
                    if (ValueUtils.isEmpty(dialogRecordModel)) dialogRecordModel=new DialogRecordModel(0,false);
                    Logger.d("之前当前条目（弹窗）展示的次数======"+ JSONUtil.createJsonString(dialogRecordModel));
                    int count=dialogRecordModel.getCount();
                    if (!dialogConfigInfo.isHasShowed()){//该条目今天没展示过(等同于状态位为false)
                        Logger.d("当前数据今天没展示过======");
                        // A not-yet-shown item is picked if its count is under pop_type_param and
                        // its record is not flagged; the new record holds count + 1 and
                        // hasLastShowed true.
                        if (!currentPageFinished()&&count>=0&&count<ValueUtils.parseInt(dialogConfigInfo.getPop_type_param())
                                &&!dialogRecordModel.isHasLastShowed()){//之前没有展示过
                                Logger.d("当前数据今天没展示过======判断展示次数之后，立即展示");
                                recordMap.put(dialogConfigInfo.getActivity_code(), new DialogRecordModel(dialogRecordModel.getCount() + 1, true));
                                AppManager.mAppSpDataUtils.putObject(dialogShowRecord, recordMap);
                                Logger.d("再取一次展示数据2======"+ JSONUtil.createJsonString((HashMap<String,DialogRecordModel>)AppManager.mAppSpDataUtils.getObject(dialogShowRecord)));
                                long realTime=ServerTimeUtil.ServerTimeManager.getManager().getRealTime();
                                AppManager.mAppSpDataUtils.put(dialogShowRecordTime, DateUtils.timeToDay(realTime));
                                AppManager.mAppSpDataUtils.put(dialogShowId, dialogConfigInfo.getActivity_code());
                                getV().createEventDialog(dialogConfigInfo);
                                return;
                        }
                    }else{//该条目今天弹过
                        // A reset happens only when the loop reaches the last item and that item
                        // is itself marked shown. All record flags are cleared, every item's
                        // hasShowed is set false, and showDialog runs again. The retry sees no
                        // item marked shown, so it cannot reach this branch and recurse a second
                        // time.
                        if (i==dialogConfigInfos.size()-1){//前面条目都没满足条件，到最后一条数据了，还没展示弹框，就重置状态位后再来一遍
                            Logger.d("所有的数据至少都展示过一遍======");
                            // The cleared flags reach preferences only through the putObject of a
                            // dialog the retry shows.
                            initLastShowMap(recordMap);
                            for (int j=0;j<dialogConfigInfos.size();j++){
                                dialogConfigInfos.get(j).setHasShowed(false);
                            }
                            // Example with activities A and B, each with pop_type_param 2 and an
                            // activity_time. First open shows A {A:1}. Second shows B {A:1,B:1}.
                            // Third finds both marked, resets and shows A {A:2}. Fourth shows B
                            // {B:2}. After that both counts reach 2, and the time filter drops
                            // them for the rest of the day.
                            showDialog(dialogConfigInfos,recordMap);
                            return;
                        }
                    }
                }
        }
        // The loop ended without a dialog because no item met the count and flag tests, so control
        // passes to share-token parsing.
        if (!currentPageFinished()) {
            getV().needAnalyzeShareToken();
        }
    }

    /**
     * 初始化展示记录的数据状态位
     * @param recordMap
     */
    private void initLastShowMap(HashMap<String,DialogRecordModel> recordMap){
        // Clears hasLastShowed on every stored record in place; the caller's map is changed, not
        // copied.
        if (ValueUtils.isNotEmpty(recordMap)){
            for (String activityId:recordMap.keySet()){
                if (ValueUtils.isNotEmpty(recordMap.get(activityId))){
                    Objects.requireNonNull(recordMap.get(activityId)).setHasLastShowed(false);
                }
            }
        }
    }


    /**
     * 活动弹框按钮的点击处理：保存分享图或直接跳转
     */
    public void goSaveImageAndShare(MainPageDialogConfigModel.EventDialogConfigInfo configInfo){
        // button_type "1" builds and saves a share image and "0" opens a page. Any other value
        // only logs the click, with an empty event name.
        if (ValueUtils.isEmpty(configInfo)) return;
        String eventCode="";
        if ("1".equals(configInfo.getButton_type())){//保存图片并去分享
            eventCode="活动弹框_按钮保存";
            // A shareUrl or listId means the link must first be fetched from the server. Otherwise
            // a configured link is used directly, with hasLink true so the QR content is wrapped
            // by UtilTools.constructWithStoreId.
            if (ValueUtils.isStrNotEmpty(configInfo.getShareUrl())
                    ||ValueUtils.isStrNotEmpty(configInfo.getListId())){//需要去处理下链接
                getShareUrl(configInfo);
            }else{
                //配置了链接
                if (ValueUtils.isStrNotEmpty(configInfo.getLink())&&!currentPageFinished()){
                    saveShareImgWithQrCode(configInfo,true);
                }
            }
        }else if ("0".equals(configInfo.getButton_type())){//直接跳转
            eventCode="活动弹框_按钮打开";
                if (!currentPageFinished()) {
                    //配置了链接
                    if (ValueUtils.isStrNotEmpty(configInfo.getLink())) {
                        // A link takes precedence over android_action: the link opens in
                        // MyBusinessWebView, and the action is parsed and routed only when no link
                        // is set.
                        Router.newIntent(getV())
                                .to(MyBusinessWebView.class)
                                .putString("load_url", configInfo.getLink())
                                .launch();
                    } else if (ValueUtils.isStrNotEmpty(configInfo.getAndroid_action())) {
                        ParseParamsModel paramsModel = new ParseParamsModel(getV()).
                                splitByAndThreeChar(configInfo.getAndroid_action());
                        Router.newIntent(getV())
                                .to(paramsModel.getToClass())
                                .data(paramsModel.getData())
                                .launch();
                    }

            }
        }
        if (!currentPageFinished()) {
            UleMobileLog.onClick(getV(),
                    configInfo.getActivity_code(),
                    eventCode,
                    configInfo.getLog_title(),
                    AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        }
    }


    /**
     * 获取需要去分享的数据
     * @param configInfo
     */
    private void getShareUrl(MainPageDialogConfigModel.EventDialogConfigInfo configInfo){
        UserInfo userInfo=AppManager.getAppManager().getUserInfo();
        // The shop name is the station name, or the user name followed by "的小店" when no station
        // name is set; ShareRequestDataInitUtil builds the request body from it.
        String data= ShareRequestDataInitUtil.initDialogConfigInfoJsonData(configInfo,
                ValueUtils.isStrNotEmpty(userInfo.getStationName())?
                        userInfo.getStationName():userInfo.getUsrName()+"的小店"
                ,"1");
        // TreeMap keeps both maps sorted by key, so the signature input has a fixed key order.
        SortedMap<String, String> maps = new TreeMap<>();
        try {
            String tt = String.valueOf(System.currentTimeMillis());
            // The key derives from the user token and the timestamp tt; the same tt is sent as
            // X-Emp-Timestamp, so the header and the signed value match.
            byte[] secKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), tt);
            SortedMap<String, Object> paramterMap = new TreeMap<>();
            paramterMap.put("X-EMP-TIMESTAMP", tt);
            paramterMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            paramterMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(secKey, paramterMap);
            maps.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            maps.put("X-Emp-Signature", signature);
            maps.put("X-Emp-Timestamp", tt);
        } catch (Exception e) {
            // If key derivation or signing throws, the request below is still sent with whatever
            // headers were put before the failure.
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getShareInfoByDialog(maps,data)
                .compose(RxApiUtil.<ShareGoodsModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<ShareGoodsModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<ShareGoodsModel>() {
                    @Override
                    public void onNext(ShareGoodsModel shareGoodsModel) {
                        if ("0000".equals(shareGoodsModel.getCode())) {
                            // shareUrl4 is preferred; otherwise shareUrl3 is used with
                            // "&appName=ylxdsq" appended.
                            String shareUrl = ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getShareUrl4()) ?
                                    shareGoodsModel.getData().getShareUrl4() : shareGoodsModel.getData().getShareUrl3() + "&appName=ylxdsq";
                            if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getShareUrl4())
                                    &&ValueUtils.isStrNotEmpty(configInfo.getShareCopywriting())) {//拼接口令
                                configInfo.setShareCopywriting(configInfo.getShareCopywriting() + shareGoodsModel.getData().getShareUrl4());
                            }
                            // configInfo itself is updated here (copywriting, extra share info,
                            // link), and saveShareImgWithQrCode and the share dialog read those
                            // fields from it.
                            configInfo.setAdditionalShareInfo(shareGoodsModel.getData().getAdditionalShareInfo());
                            configInfo.setLink(shareUrl);
                            // hasLink is false, so the returned link goes into the QR code
                            // unchanged.
                            saveShareImgWithQrCode(configInfo,false);
                        } else {
                            // A non-"0000" code shows the server message; transport errors are
                            // ignored.
                            ToastUtil.showShort(shareGoodsModel.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable e) {

                    }
                });

    }


    /**
     * 保存分享图
     */
    private void saveShareImgWithQrCode(MainPageDialogConfigModel.EventDialogConfigInfo configInfo,boolean hasLink) {
        if (currentPageFinished()) return;
        // Reset the completion flags for this image; the two load callbacks below read them to
        // decide which one draws.
        imageDone = false;
        imgStoreDone = false;
        saveDone = false;
        Bitmap qrCode;
        // The QR side is 98 dp, converted to pixels for the current display.
        if (hasLink)
            qrCode = UtilTools.createQRCode(UtilTools.constructWithStoreId(configInfo.getLink()), ViewUtils.dp2px(getV(), 98));
        else
            qrCode = UtilTools.createQRCode(configInfo.getLink(), ViewUtils.dp2px(getV(), 98));
        // The view is inflated without a parent and never attached. Measuring and laying it out at
        // a fixed 375 x 585 dp is required before draw(); otherwise it would have zero size and
        // render nothing.
        View storeView = LayoutInflater.from(getV()).inflate(R.layout.view_main_dialog_share_image, null);
        final InVisibleViewHolder imageViewHolder = new InVisibleViewHolder(storeView);
        imageViewHolder.tvStore.setText(AppManager.getAppManager().getUserInfo().getStationName());
        imageViewHolder.ivQrCode.setImageBitmap(qrCode);
        storeView.measure(View.MeasureSpec.makeMeasureSpec(ViewUtils.dp2px(storeView.getContext(), 375), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(ViewUtils.dp2px(storeView.getContext(), 585), View.MeasureSpec.EXACTLY));
        storeView.layout(0, 0, storeView.getMeasuredWidth(), storeView.getMeasuredHeight());
        // 商品图和头像都加载完之后才绘制并保存
        imageViewHolder.ivGoods.load(ValueUtils.isStrNotEmpty(configInfo.getShareImage())?configInfo.getShareImage() : configInfo.getImgUrl(), R.drawable.image_placeholder,
                (isComplete, percentage, bytesRead, totalBytes) -> {
                    // Whichever of the two loads reports second draws the laid-out view into an
                    // ARGB_8888 bitmap and saves it, and saveDone limits the save to one run.
                    // Example: the goods image reports first and sets imageDone; the avatar later
                    // finds imageDone true and saves.
                    imageDone = true;
                    if (imgStoreDone&&!saveDone){
                        saveDone=true;
                        Bitmap storeBitmap = Bitmap.createBitmap(storeView.getMeasuredWidth(), storeView.getMeasuredHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(storeBitmap);
                        storeView.draw(canvas);
                        saveImg(storeBitmap,configInfo);
                    }
                });
        imageViewHolder.ivUserStore.load(AppManager.getAppManager().getUserInfo().getImageUrl(),
                R.drawable.icon_user_info_new,
                (isComplete, percentage, bytesRead, totalBytes)
                        -> {
                    imgStoreDone = true;
                    if (imageDone&&!saveDone){
                        saveDone=true;
                        Bitmap storeBitmap = Bitmap.createBitmap(storeView.getMeasuredWidth(), storeView.getMeasuredHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(storeBitmap);
                        storeView.draw(canvas);
                        saveImg(storeBitmap,configInfo);

                    }
                });
    }

    /**
     * 保存图片，保存成功之后弹出分享框
     */
    private void saveImg(Bitmap storeBitmap,MainPageDialogConfigModel.EventDialogConfigInfo configInfo){
        if (currentPageFinished()) return;
        // The file name is the current epoch milliseconds plus .png, so repeated saves create
        // separate files under SAVE_REAL_PATH.
        File saveFile = new File(SAVE_REAL_PATH, System.currentTimeMillis() + ".png");
        // Both the file creation and the bitmap write must succeed before the share dialog opens;
        // either failure shows the same toast.
        if (FileUtils.createOrExistsFile(saveFile)) {
            if (FileUtils.saveBitmapToSd(getV(), storeBitmap, saveFile)) {

                /**
                 * 弹出分享框
                 */
                if (currentPageFinished()) return;
                // ShareInfo is filled from the user and the updated configInfo, and the dialog
                // offers only the two ShareMedia options listed.
                ShareInfo info=new ShareInfo().configByDialogConfigInfo(
                        AppManager.getAppManager().getUserInfo(), configInfo);
                new ShareDialog(getV()).setUleAnalyticsAgent(getV().getUleAnalyticsAgent())
                        .setShareInfo(info)
                        .setShareOptionList(ShareMedia.WEIXIN, ShareMedia.WEIXIN_CIRCLE)
                        .show();
            } else {
                ToastUtil.showShort("保存失败");
            }
        } else {
            ToastUtil.showShort("保存失败");
        }
    }
    /**
     * 分享图的保存目录
     */
    private String SAVE_REAL_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/StoreCommunity/sharePic" + File.separator;

    /**
     * 生成带二维码的分享图的布局
     */
    static class InVisibleViewHolder {
        /**
         * The fields are package-private so the binder class can assign them directly.
         */
        @BindView(R.id.iv_goods)
        UleImageView ivGoods;
        @BindView(R.id.iv_qr_code)
        UleImageView ivQrCode;
        @BindView(R.id.iv_user_store)
        CircularImageView ivUserStore;
        @BindView(R.id.tv_store)
        TextView tvStore;

        InVisibleViewHolder(View view) {
            // Binding goes through PSlideImpl$InVisibleViewHolder_ViewBinding. The returned
            // Unbinder is not kept, so the fields stay bound for the holder's life.
            ButterKnife.bind(this, view);
        }
    }

}
