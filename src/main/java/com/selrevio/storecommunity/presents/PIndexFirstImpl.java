/*
 * Builds the home feed for IndexFirstFragment by merging several server responses into one ordered
 * list. It also prepares insurance share data and may open a themed activity page. getData
 * subscribes to seven request streams one after another, turns each response into MainPageModel
 * items, and stores them in mSortedMap under each model's item type, so ascending keys set the
 * order of sections on the page. When the stream ends, with or without errors, setIndexData
 * flattens the map, gives it to the view and caches it as JSON per user. getTheme then starts a
 * chain of theme, activity and server time lookups. Callbacks that reach the view check
 * currentPageFinished first.
 */
package com.selrevio.storecommunity.presents;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.CurrentAreaOrderModel;
import com.selrevio.storecommunity.model.HeadLineModel;
import com.selrevio.storecommunity.model.IndexBottomBannerModel;
import com.selrevio.storecommunity.model.IndexBottomGoodsModel;
import com.selrevio.storecommunity.model.IndexBottomStoreyModel;
import com.selrevio.storecommunity.model.IndexDataModel;
import com.selrevio.storecommunity.model.IndexModel;
import com.selrevio.storecommunity.model.MainPageModel;
import com.selrevio.storecommunity.model.NineOneNineSessionList;
import com.selrevio.storecommunity.model.NineOneNineTheme;
import com.selrevio.storecommunity.model.ShareGoodsModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.BasePresent;
import com.selrevio.storecommunity.redpacket.RedPacketActivitiesUtil;
import com.selrevio.storecommunity.redpacket.RedPacketThemeUtil;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.ui.adapter.SparseArrayTypeAdapter;
import com.selrevio.storecommunity.ui.fragment.IndexFirstFragment;
import com.selrevio.storecommunity.utils.JSONUtil;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.ServerTimeUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareRequestDataInitUtil;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Presenter bound to IndexFirstFragment through BasePresent, reached with getV(). Its fields keep
 * state from one refresh to the next, so the order in which getData handles its responses decides
 * what the page shows.
 */
public class PIndexFirstImpl extends BasePresent<IndexFirstFragment> {

    /**
     * The version-matched bottom banner entry with groupid 13, passed to the view along with the
     * feed. It is only replaced when a later response has such an entry, so after a refresh
     * without one the old value is still sent.
     */
    private IndexBottomBannerModel.IndexInfoBean bannerAndHeaderControl;

    /**
     * Called by the base class. Nothing is shown once the page is finished, so a late callback
     * never reaches a fragment that is gone.
     */
    @Override
    protected void showShareDialog(ShareInfo shareInfo) {
        if (!currentPageFinished()) {
            getV().showShareDialog(shareInfo);
        }
    }

    /**
     * Uses the same guard as showShareDialog: the preview URL only reaches the view while the page
     * is alive.
     */
    @Override
    protected void showGoodsPreviewUrl(String url) {
        if (!currentPageFinished()) {
            getV().setPreviewUrl(url);
        }
    }

    /**
     * Builds a share for an insurance item. Local ShareInfo fields come from the user and the
     * item, then a signed request fetches the share URL and text. The filled ShareInfo goes to the
     * view only on a "0000" response that carries data.
     */
    public void getInsuranceShareUrl(final MainPageModel bean) {
        final UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        final ShareInfo shareInfo = new ShareInfo()
                .setCurrentPageTitle("保险专区")
                .configByIndexMedicalInsurance(userInfo, bean);
        // The request body uses the title already set on shareInfo, so the ShareInfo setup above
        // must run first.
        String shareJsonData = ShareRequestDataInitUtil.initIndexInsuranceJsonData(bean, shareInfo.getShareTitle(), "1");
        // The TreeMap keeps header names sorted. It is filled inside the try, so if key or
        // signature creation throws, the stack trace is printed and the request still goes out
        // with only the headers put before that point.
        SortedMap<String, String> heards = new TreeMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());//获取时间戳
            // The key comes from both the user token and this timestamp, so the same timestamp
            // string goes into the signed map and into the X-Emp-Timestamp header.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);//获取密钥
            // The signed fields are kept in a TreeMap, so getFeedbackSign receives them in
            // ascending key order.
            SortedMap<String, Object> smap = new TreeMap<>();
            smap.put("X-EMP-TIMESTAMP", timeStamp);
            smap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            smap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String reqSign = EncryptUtils.getFeedbackSign(key, smap);//获取签名
            heards.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            heards.put("X-Emp-Signature", reqSign);
            heards.put("X-Emp-Timestamp", timeStamp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The default transformer is applied first and the progress dialog transformer second; the
        // first is tied to the fragment and the second to its activity.
        Api.getYlxdApiServer().getInsuranceShareUrl(heards, shareJsonData)
                .compose(RxApiUtil.<ShareGoodsModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<ShareGoodsModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<ShareGoodsModel>() {
                    @Override
                    public void onNext(final ShareGoodsModel shareGoodsModel) {
                        // The page state and the activity are checked again because the response
                        // can arrive after the user has left. If any check fails, the result is
                        // dropped without notice.
                        if (!currentPageFinished() && ValueUtils.isNotEmpty(getV().getActivity()) && !getV().getActivity().isFinishing()) {
                            if ("0000".equals(shareGoodsModel.getCode()) && ValueUtils.isNotEmpty(shareGoodsModel.getData())) {
                                // shareUrl4 is used when it is non-empty. Otherwise shareUrl3 is
                                // used with an appName parameter appended after "&".
                                if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getShareUrl4())) {
                                    shareInfo.setShareUrl(shareGoodsModel.getData().getShareUrl4());
                                } else {
                                    shareInfo.setShareUrl(shareGoodsModel.getData().getShareUrl3() + "&appName=ylxdsq");
                                }
                                shareInfo.setAdditionalShareInfo(shareGoodsModel.getData().getAdditionalShareInfo());
                                shareInfo.setShareCommissionLongText(shareGoodsModel.getData().getShareCommissionLongText());
                                // One section is picked at random to vary the copy; with 4
                                // sections, nextInt(4) gives an index from 0 to 3. Its attribute1
                                // replaces the title and its attribute2 the content, each only
                                // when non-empty, so otherwise the values set by
                                // configByIndexMedicalInsurance remain.
                                if (ValueUtils.isListNotEmpty(shareGoodsModel.getData().getSectionList())) {
                                    Random random = new Random();
                                    int index = random.nextInt(shareGoodsModel.getData().getSectionList().size());
                                    if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getSectionList().get(index).getAttribute1())) {
                                        shareInfo.setShareTitle(shareGoodsModel.getData().getSectionList().get(index).getAttribute1());
                                    }
                                    if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getSectionList().get(index).getAttribute2())) {
                                        shareInfo.setShareContent(shareGoodsModel.getData().getSectionList().get(index).getAttribute2());
                                    }
                                }
                                getV().setInsuranceShareUrl(shareInfo);
                            }
                        }
                    }

                    // Failures end here: the view is not told and shareInfo is never delivered.
                    @Override
                    public void onError(ResponseThrowable t) {
                    }
                });
    }

    /**
     * Flat product list rebuilt by handleGoodsData. Points products come first, then group-sorted
     * products in ascending groupsort, then the rest.
     */
    private List<IndexModel.DataBean> mAllGoodsList = new ArrayList<>();
    /**
     * Feed sections keyed by item type. setIndexData walks the keys in ascending order, so a
     * section's key is its place on the page. Only handleGoodsData clears the map; every other key
     * keeps its last value until it is written again.
     */
    private SortedMap<Integer, List<MainPageModel>> mSortedMap = new TreeMap<>();
    /**
     * Cards for product positions 0 and 1. This same list object is stored in mSortedMap, so
     * clearing it also empties that feed entry until it is refilled.
     */
    private List<MainPageModel> mAheadGoods = new ArrayList<>();
    /**
     * Cards for product positions 2 and up, shared with mSortedMap in the same way as mAheadGoods.
     */
    private List<MainPageModel> mBackGoods = new ArrayList<>();
    /**
     * Holds at most one headline model. mSortedMap stores this same instance, which is why it is
     * cleared before each new headline response is applied.
     */
    private List<MainPageModel> mHeaderLineList = new ArrayList<>(1);
    /**
     * Filled by handleGoodsData from entries whose moduleKey contains poststore_index_insurance.
     * All of them go into one feed entry under the first one's item type.
     */
    private List<MainPageModel> mInsuranceLineList = new ArrayList<>(1);//保险商品内容
    /**
     * Filled from entries that have both a more_title and a more_url. They are stored under the
     * first model's item type.
     */
    private List<MainPageModel> mMoreGoodsLineList = new ArrayList<>(1);//更多爆款内容
    /**
     * Set from the groupid 12 entry of the bottom banner response and read when the nearby order
     * response is applied. This is one reason getCurrentAreaOrderData runs after
     * getFirstBottomBannerData.
     */
    private IndexBottomBannerModel.IndexInfoBean currentAreaOrderBackgroundModel;//附近订单背景

    /**
     * Each call runs a full refresh. showProgress controls the progress dialog, and
     * isSetRefreshImage is passed on to getTheme.
     */
    @SuppressLint("CheckResult")
    public void getData(final boolean showProgress, final boolean isSetRefreshImage) {
        // concatArrayDelayError subscribes to the sources one at a time in this order and holds
        // any error until all have run. The order matters. getContentData goes first because
        // handleGoodsData clears mSortedMap. The bottom banner goes before the nearby orders
        // because it sets the background they read. getCurrentAreaOrderData goes last because it
        // edits the top banner model built from the content data.
        Flowable.concatArrayDelayError(getContentData(), getHeadLineData(), getFirstBottomBannerData(), getIndexGoods()
                , getBottomStoreyData(), getBottomRecommendGoodsData(), getCurrentAreaOrderData())
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV().getActivity(), showProgress))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    // Because errors are delayed, this runs only after every source has finished.
                    // The feed is then built from whatever responses arrived, exactly as in
                    // onComplete.
                    @Override
                    public void onError(ResponseThrowable t) {
                        setIndexData(mSortedMap, bannerAndHeaderControl);
                        getTheme(isSetRefreshImage);
                    }

                    @Override
                    public void onComplete() {
                        setIndexData(mSortedMap, bannerAndHeaderControl);
                        getTheme(isSetRefreshImage);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // IndexModel comes from getContentData. Its entries are version-filtered
                        // and then rebuild the whole feed in handleGoodsData.
                        if (baseModel instanceof IndexModel) {
                            IndexModel model = (IndexModel) baseModel;
                            Logger.d("主要数据 size()=" + (model.getData() == null ? 0 : model.getData().size()));
                            if (ValueUtils.isListNotEmpty(model.getData())) {
                                filterDataByVersionCode(model.getData());
                            }
                        } else if (baseModel instanceof IndexBottomBannerModel) {
                            IndexBottomBannerModel bottomBannerModel = (IndexBottomBannerModel) baseModel;
                            Logger.d("底部banner size()=" + bottomBannerModel.getIndexInfo().size());
                            // Entries are used only on code "0000" with a non-empty list.
                            // Otherwise the bubble tip and header icon sections keep their earlier
                            // values.
                            if ("0000".equals(baseModel.getCode()) && ValueUtils.isListNotEmpty(bottomBannerModel.getIndexInfo())) {
                                List<IndexBottomBannerModel.IndexInfoBean> indexInfoList = bottomBannerModel.getIndexInfo();
                                SparseArray<List<MainPageModel.IconsModel>> sparseArray = new SparseArray<>();
                                List<IndexBottomBannerModel.IndexInfoBean> bubbleTips = new ArrayList<>();
                                boolean versionMatch;
                                for (int i = 0; i < indexInfoList.size(); i++) {
                                    // Entries outside the app's min and max version range are
                                    // skipped before any groupid handling.
                                    versionMatch = UtilTools.isVersionMatch(indexInfoList.get(i).getMin_version(), indexInfoList.get(i).getMax_version());
                                    if (!versionMatch) {
                                        continue;
                                    }
                                    // The groupid decides how an entry is used. 6 is posted on
                                    // RxBusManager as the float button config, but only while the
                                    // page is alive. 12 and 13 are kept in fields, and 14 is
                                    // collected as a bubble tip. For 15 only its background URL is
                                    // posted on the bus. Any other groupid becomes an icon.
                                    if (6 == indexInfoList.get(i).getGroupid()) {
                                        if (!currentPageFinished()) {
                                            RxBusManager.postIndexFloatButton(indexInfoList.get(i));
                                        }
                                    } else if (12 == indexInfoList.get(i).getGroupid()) {
                                        currentAreaOrderBackgroundModel = indexInfoList.get(i);
                                    } else if (13 == indexInfoList.get(i).getGroupid()) {
                                        bannerAndHeaderControl = indexInfoList.get(i);
                                    } else if (14 == indexInfoList.get(i).getGroupid()) {
                                        bubbleTips.add(indexInfoList.get(i));
                                    } else if (15 == indexInfoList.get(i).getGroupid()) {
                                        RxBusManager.postIndexHeaderBackgroundConfig(indexInfoList.get(i).getBackground_url());
                                    } else {
                                        MainPageModel.IconsModel iconsModel = new MainPageModel.IconsModel(indexInfoList.get(i).getGroupid()
                                                , indexInfoList.get(i).getGroupsort()
                                                , indexInfoList.get(i).getImgUrl()
                                                , indexInfoList.get(i).getAndroid_action()
                                                , indexInfoList.get(i).getLog_title()
                                                , indexInfoList.get(i).getTitle()
                                                , indexInfoList.get(i).getWh_rate()
                                                , indexInfoList.get(i).getTitlecolor()
                                                , indexInfoList.get(i).getBackground_url()
                                                , indexInfoList.get(i).getBackground_url_new()
                                                , indexInfoList.get(i).getBubble_titleColor()
                                                , indexInfoList.get(i).getBubble_title()
                                                , indexInfoList.get(i).getBubble_backImg());
                                        // Icons are grouped by groupsort in the SparseArray, and
                                        // an icon equal to one already in its group is skipped.
                                        // For example, three entries with groupsort 2, where the
                                        // third equals the first, leave a list of two under key 2.
                                        if (ValueUtils.isListNotEmpty(sparseArray.get(indexInfoList.get(i).getGroupsort()))
                                                && !sparseArray.get(indexInfoList.get(i).getGroupsort()).contains(iconsModel)) {
                                            sparseArray.get(indexInfoList.get(i).getGroupsort()).add(iconsModel);
                                        } else if (!ValueUtils.isListNotEmpty(sparseArray.get(indexInfoList.get(i).getGroupsort()))) {
                                            List<MainPageModel.IconsModel> iconsModelList = new ArrayList<>();
                                            iconsModelList.add(iconsModel);
                                            sparseArray.put(indexInfoList.get(i).getGroupsort(), iconsModelList);
                                        }
                                    }
                                }
                                // On a "0000" response both sections are always written, as an
                                // empty list when nothing qualified. This replaces stale tips or
                                // icons from the last refresh.
                                MainPageModel bubbleTipModel = new MainPageModel(10, 2, bubbleTips);
                                mSortedMap.put(bubbleTipModel.getItemType(), bubbleTips.size() > 0 ? Collections.singletonList(bubbleTipModel) : new ArrayList<MainPageModel>());
                                MainPageModel headerIconsModel = new MainPageModel(2, 2, sparseArray);
                                mSortedMap.put(headerIconsModel.getItemType(), sparseArray.size() > 0 ? Collections.singletonList(headerIconsModel) : new ArrayList<MainPageModel>());
                            }
                        } else if (baseModel instanceof IndexBottomStoreyModel) {
                            // The storey response needs code "0000" and a non-empty list. If every
                            // entry then fails the version check, a model with an empty
                            // SparseArray is still stored.
                            if ("0000".equals(baseModel.getCode())) {
                                IndexBottomStoreyModel bottomStoreyModel = (IndexBottomStoreyModel) baseModel;
                                if (ValueUtils.isListNotEmpty(bottomStoreyModel.getIndexInfo())) {
                                    List<IndexBottomStoreyModel.IndexInfoBean> indexInfoList = bottomStoreyModel.getIndexInfo();
                                    SparseArray<List<MainPageModel.IconsModel>> sparseArray = new SparseArray<>();//底部楼层使用
                                    boolean versionMatch;
                                    for (int i = 0; i < indexInfoList.size(); i++) {
                                        versionMatch = UtilTools.isVersionMatch(indexInfoList.get(i).getMin_version(), indexInfoList.get(i).getMax_version());
                                        if (versionMatch) {
                                            // Storey icons use the same groupsort grouping and
                                            // duplicate check as the header icons above.
                                            MainPageModel.IconsModel iconsModel = new MainPageModel.IconsModel(indexInfoList.get(i).getGroupid()
                                                    , indexInfoList.get(i).getGroupsort()
                                                    , indexInfoList.get(i).getImgUrl()
                                                    , indexInfoList.get(i).getAndroid_action()
                                                    , indexInfoList.get(i).getLog_title()
                                                    , indexInfoList.get(i).getTitle()
                                                    , indexInfoList.get(i).getWh_rate()
                                                    , indexInfoList.get(i).getTitlecolor()
                                                    , indexInfoList.get(i).getBackground_url()
                                                    , indexInfoList.get(i).getBackground_url_new()
                                                    , indexInfoList.get(i).getBubble_titleColor()
                                                    , indexInfoList.get(i).getBubble_title()
                                                    , indexInfoList.get(i).getBubble_backImg());

                                            if (ValueUtils.isListNotEmpty(sparseArray.get(indexInfoList.get(i).getGroupsort()))
                                                    && !sparseArray.get(indexInfoList.get(i).getGroupsort()).contains(iconsModel)) {
                                                sparseArray.get(indexInfoList.get(i).getGroupsort()).add(iconsModel);
                                            } else if (!ValueUtils.isListNotEmpty(sparseArray.get(indexInfoList.get(i).getGroupsort()))) {
                                                List<MainPageModel.IconsModel> iconsModelList = new ArrayList<>();
                                                iconsModelList.add(iconsModel);
                                                sparseArray.put(indexInfoList.get(i).getGroupsort(), iconsModelList);
                                            }
                                        }
                                    }
                                    // All storey groups go into one model, stored as a single-item
                                    // list.
                                    List<MainPageModel> threeIconList = new ArrayList<>();
                                    MainPageModel threeIconsModel = new MainPageModel(9, 2, sparseArray);
                                    threeIconList.add(threeIconsModel);
                                    mSortedMap.put(threeIconsModel.getItemType(), threeIconList);
                                }
                            }
                        } else if (baseModel instanceof HeadLineModel) {
                            //先清空上一次的数据
                            mHeaderLineList.clear();
                            HeadLineModel headLineModel = ((HeadLineModel) baseModel);
                            Logger.d("有料 size()=" + headLineModel.getIndexInfo().size());
                            List<HeadLineModel.IndexInfoBean> contentList = headLineModel.getIndexInfo();
                            // Only the first headline entry is used, and its key is passed for two
                            // constructor arguments. If the response fails this check, the
                            // headline section stays empty, because the list was cleared above.
                            if ("0000".equals(baseModel.getCode()) && ValueUtils.isListNotEmpty(contentList)) {
                                MainPageModel model = new MainPageModel(6, 2
                                        , contentList.get(0).getTitle()
                                        , contentList.get(0).getAttribute1()
                                        , contentList.get(0).getImgUrl()
                                        , contentList.get(0).getLink()
                                        , contentList.get(0).getKey()
                                        , contentList.get(0).getKey()
                                );
                                mHeaderLineList.add(model);
                                mSortedMap.put(model.getItemType(), mHeaderLineList);
                            }
                        } else if (baseModel instanceof IndexDataModel) {
                            // IndexDataModel comes from getIndexGoods, which emits only when the
                            // index flag is "1". Its products replace the cards built by
                            // handleGoodsData. Clearing mAheadGoods and mBackGoods also empties
                            // the entries already in mSortedMap, and the refilled lists are stored
                            // again below.
                            IndexDataModel indexDataModel = (IndexDataModel) baseModel;
                            if (ValueUtils.isListNotEmpty(indexDataModel.getData())) {
                                mAheadGoods.clear();
                                mBackGoods.clear();
                                int size = indexDataModel.getData().size();
                                for (int i = 0; i < size; i++) {
                                    IndexDataModel.DataBean data = indexDataModel.getData().get(i);
                                    MainPageModel goods;
                                    // Positions 0 and 1 become first-row cards; the rest become
                                    // cards of a second item type. Positions 2 and 3 are also
                                    // marked as first line, and odd positions as odd items. With
                                    // five products, 0 and 1 go to mAheadGoods, 2, 3 and 4 go to
                                    // mBackGoods, and items 1 and 3 are odd.
                                    if (i < 2) {
                                        goods = new MainPageModel(5
                                                , 1
                                                , data.getListingId()
                                                , data.getCustomTitle()
                                                , data.getCustomImgUrl()
                                                , data.getTotalSold()
                                                , data.getSalePrice()
                                                , data.getSalePrice()
                                                , data.getIconImage()
                                                , data.getImageList()
                                                , data.getCommission()
                                                , data.getSales_volume()
                                                , data.isJiFenListing()
                                        );
                                        goods.setFirstLine(true);
                                        // Points products carry extra price and title fields that
                                        // plain products leave unset.
                                        if (data.isJiFenListing()) {
                                            goods.setJiFenCahsPrice(data.getJiFenCahsPrice());
                                            goods.setJiFenPrice(data.getJiFenPrice());
                                            goods.setJiFenTitle(data.getJiFenTitle());
                                        }
                                        goods.setOddItem(i % 2 == 1);
                                        mAheadGoods.add(goods);
                                    } else {
                                        goods = new MainPageModel(7
                                                , 1
                                                , data.getListingId()
                                                , data.getCustomTitle()
                                                , data.getCustomImgUrl()
                                                , data.getTotalSold()
                                                , data.getSalePrice()
                                                , data.getSalePrice()
                                                , data.getIconImage()
                                                , data.getImageList()
                                                , data.getCommission()
                                                , data.getSales_volume()
                                                , data.isJiFenListing()
                                        );
                                        if (i == 2 || i == 3) {
                                            goods.setFirstLine(true);
                                        }
                                        if (data.isJiFenListing()) {
                                            goods.setJiFenCahsPrice(data.getJiFenCahsPrice());
                                            goods.setJiFenPrice(data.getJiFenPrice());
                                            goods.setJiFenTitle(data.getJiFenTitle());
                                        }
                                        goods.setOddItem(i % 2 == 1);
                                        mBackGoods.add(goods);
                                    }
                                }
                                // A title model is stored just before the first-row cards, and
                                // both share the same condition, so the title appears only when
                                // there are products to follow it.
                                if (ValueUtils.isListNotEmpty(mAheadGoods)) {
                                    MainPageModel recommend = new MainPageModel(4, 2, "优品推荐");
                                    mSortedMap.put(recommend.getItemType(), Collections.singletonList(recommend));
                                    mSortedMap.put(mAheadGoods.get(0).getItemType(), mAheadGoods);
                                }
                                if (ValueUtils.isListNotEmpty(mBackGoods)) {
                                    mSortedMap.put(mBackGoods.get(0).getItemType(), mBackGoods);
                                }
                            }
                        } else if (baseModel instanceof CurrentAreaOrderModel) {
                            CurrentAreaOrderModel currentAreaOrderModel = (CurrentAreaOrderModel) baseModel;
                            if (ValueUtils.isListNotEmpty(currentAreaOrderModel.getData())) {
                                // Nearby orders are attached to the first model under key 1, where
                                // handleGoodsData stores the top banner model with an empty nearby
                                // order list. If that key is missing or empty, the orders are
                                // dropped.
                                List<MainPageModel> headList = mSortedMap.get(1);
                                if (ValueUtils.isListNotEmpty(headList)) {
                                    headList.get(0).setData(currentAreaOrderModel.getData());
                                    // The background URL is set only if a groupid 12 entry was
                                    // seen in this or an earlier bottom banner response.
                                    if (null != currentAreaOrderBackgroundModel) {
                                        headList.get(0).setCurrentAreaOrderBackgroundUrl(currentAreaOrderBackgroundModel.getBackground_url_new());
                                    }
                                }
                            }
                        } else if (baseModel instanceof IndexBottomGoodsModel) {
                            // Bottom recommendations are grouped and stored by handleBootomGoods.
                            IndexBottomGoodsModel indexBottomGoodsModel = (IndexBottomGoodsModel) baseModel;
                            if (ValueUtils.isListNotEmpty(indexBottomGoodsModel.getData())) {
                                handleBootomGoods(indexBottomGoodsModel.getData());
                            }
                        }
                    }
                });
    }

    /**
     * Turns the bottom recommendation response into one card per groupsort. Items are
     * version-filtered and split by groupid into sorted goods (7) and content goods (8) for each
     * groupsort. Each groupsort with groupid 7 items gets a card built from its first sorted
     * product and up to three content items.
     */
    private void handleBootomGoods(List<IndexBottomGoodsModel.DataBean> data) {
        // fromIterable and toList with no scheduler run the filter and onSuccess on the calling
        // thread. mSortedMap is therefore updated before getData's onNext returns.
        Flowable.fromIterable(data)
                .filter(new Predicate<IndexBottomGoodsModel.DataBean>() {
                    @Override
                    public boolean test(IndexBottomGoodsModel.DataBean dataBean) throws Exception {
                        boolean versionMatch = UtilTools.isVersionMatch(dataBean.getMin_version(), dataBean.getMax_version());
                        return versionMatch;
                    }
                }).toList().subscribe(new SingleObserver<List<IndexBottomGoodsModel.DataBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<IndexBottomGoodsModel.DataBean> dataBeans) {
                //组级别排序商品
                SortedMap<Integer, ArrayList<IndexBottomGoodsModel.DataBean>> groupGoodsSortMap = new TreeMap<>();
                //组级别推荐商品内容
                SortedMap<Integer, ArrayList<IndexBottomGoodsModel.DataBean>> groupGoodsContentMap = new TreeMap<>();
                // groupsort and groupid arrive as strings and are parsed with ValueUtils.parseInt.
                // Entries with any other groupid are ignored.
                for (IndexBottomGoodsModel.DataBean dataBean : dataBeans) {
                    int groupSort = ValueUtils.parseInt(dataBean.getGroupsort());
                    int groupId = ValueUtils.parseInt(dataBean.getGroupid());
                    if (groupId == 7) {
                        // Each groupsort gets its own list, created on first use; the TreeMap
                        // keeps groupsort keys in ascending order.
                        ArrayList<IndexBottomGoodsModel.DataBean> sortGoods = groupGoodsSortMap.get(groupSort);
                        if (sortGoods == null) {
                            sortGoods = new ArrayList<>();
                        }
                        sortGoods.add(dataBean);
                        groupGoodsSortMap.put(groupSort, sortGoods);
                    } else if (groupId == 8) {
                        ArrayList<IndexBottomGoodsModel.DataBean> recommendGroupList = groupGoodsContentMap.get(groupSort);
                        if (recommendGroupList == null) {
                            recommendGroupList = new ArrayList<>();
                        }
                        recommendGroupList.add(dataBean);
                        groupGoodsContentMap.put(groupSort, recommendGroupList);
                    }
                }
                //已拿到 组级别商品排序map 和  推荐商品内容map 现需要拿到同级别的商品排序 和 内容进行对应 组装   groupGoodsSortMap  对应  groupGoodsContentMap
                SortedMap<Integer, MainPageModel> bottomData = new TreeMap<>();
                // Only groupsorts that have groupid 7 entries are visited. Content items under a
                // groupsort with no sorted goods never form a card.
                for (Map.Entry<Integer, ArrayList<IndexBottomGoodsModel.DataBean>> entry : groupGoodsSortMap.entrySet()) {
                    List<IndexBottomGoodsModel.DataBean> recommendContentList = groupGoodsContentMap.get(entry.getKey());
                    List<IndexBottomGoodsModel.DataBean> recommendSortGoods = entry.getValue();
                    //处理一下 内容数组
                    boolean isContentEmpty = ValueUtils.isListNotEmpty(recommendContentList);
                    if (isContentEmpty) {
                        if (recommendContentList.size() > 3) {
                            //取前三个
                            recommendContentList = recommendContentList.subList(0, 3);
                        } else if (recommendContentList.size() < 3) {
                            recommendContentList = null;
                        }
                    }
                    //商品内容和排序商品非空判断
                    boolean isSortEmpty = ValueUtils.isListNotEmpty(recommendSortGoods);

                    IndexBottomGoodsModel.DataBean firstGoods = null;
                    if (isSortEmpty) {
                        firstGoods = recommendSortGoods.get(0);
                    }
                    // Every visited groupsort holds at least one groupid 7 item, so firstGoods is
                    // set for each card, while the content list may be null.
                    if (null != firstGoods || ValueUtils.isListNotEmpty(recommendContentList)) {
                        MainPageModel mainPageModel = new MainPageModel(11, 2, firstGoods, recommendContentList);
                        bottomData.put(entry.getKey(), mainPageModel);
                    }
                    // Removes the matched groupsort from the content map. The map is local and is
                    // discarded after this loop.
                    groupGoodsContentMap.remove(entry.getKey());
                }

                // bottomData is iterated in ascending groupsort, so groups are appended in that
                // order. Any list left under that item type by an earlier refresh is dropped
                // first, and the groups are then collected into one list.
                mSortedMap.remove(11);
                for (Map.Entry<Integer, MainPageModel> entry : bottomData.entrySet()) {
                    // Because of the remove above, the first card finds no list and creates one;
                    // later cards of the same type are appended to it.
                    List<MainPageModel> mainPageModels = mSortedMap.get(entry.getValue().getItemType());
                    if (null == mainPageModels) {
                        mainPageModels = new ArrayList<>();
                    }
                    mainPageModels.add(entry.getValue());
                    mSortedMap.put(entry.getValue().getItemType(), mainPageModels);
                }
            }

            // If the filter fails, the bottom cards are not rebuilt and the map keeps its current
            // entry for them.
            @Override
            public void onError(Throwable e) {

            }
        });

    }

    //根据版本号过滤数据
    private void filterDataByVersionCode(List<IndexModel.DataBean> dataBeans) {
        final int versionCode = AppManager.getAppManager().appinfo.versionCode;
        // Uses the same synchronous filter as handleBootomGoods. The filtered entries reach
        // handleGoodsData before getData's onNext returns, so later responses in the concat add to
        // the map it has just rebuilt.
        Flowable.fromIterable(dataBeans)
                .filter(new Predicate<IndexModel.DataBean>() {
                    @Override
                    public boolean test(IndexModel.DataBean dataBeans) throws Exception {
                        boolean versionMatch = UtilTools.isVersionMatch(dataBeans.getMin_version(), dataBeans.getMax_version());
                        return versionMatch;
                    }
                }).toList()
                .subscribe(new SingleObserver<List<IndexModel.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<IndexModel.DataBean> dataBeans) {
                        Logger.d("dataBeans.size()=" + dataBeans.size());
                        // If every entry fails the version check, an empty list arrives and
                        // handleGoodsData leaves all earlier state as it was.
                        handleGoodsData(dataBeans);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    //处理商品数据
    private void handleGoodsData(List<IndexModel.DataBean> dataBeans) {
        // Products go into three buckets so they can be joined in a fixed order: points products,
        // then group-sorted products, then normal ones.
        List<IndexModel.DataBean> jiFenGoodsList = new ArrayList<>();//封装的积分商品
        List<IndexModel.DataBean> normalGoodsList = new ArrayList<>();//封装的一般商品
        SortedMap<Integer, IndexModel.DataBean> orderRecommendGoods = new TreeMap<>();//排序商品
        Logger.d("dataBeans.size() = [" + dataBeans.size() + "]");
        // Only a non-empty list resets state. The map and all shared lists are cleared here, which
        // drops every section of the previous refresh, including header icons, headline and bottom
        // sections, until later responses fill them again.
        if (ValueUtils.isListNotEmpty(dataBeans)) {
            mAllGoodsList.clear();
            mSortedMap.clear();
            mBackGoods.clear();
            mAheadGoods.clear();
            mInsuranceLineList.clear();
            mMoreGoodsLineList.clear();
            ArrayList<MainPageModel.MainPageBanner> banners = new ArrayList<>();
            ArrayList<CurrentAreaOrderModel.NearByOrder> nearByOrderList = new ArrayList<>();
            // The top banner model starts with the first entry's wh_rate and empty banner and
            // nearby order lists. It is stored before the loop so that banners are added to it in
            // place and the nearby order response can find it later.
            MainPageModel topBannerBeanModel = new MainPageModel(1
                    , 2
                    , dataBeans.get(0).getWh_rate()
                    , banners
                    , nearByOrderList);
            List<MainPageModel> topBannerList = new ArrayList<>();
            topBannerList.add(topBannerBeanModel);
            mSortedMap.put(topBannerBeanModel.getItemType(), topBannerList);
            for (int i = 0; i < dataBeans.size(); i++) {
                IndexModel.DataBean dataBean = dataBeans.get(i);
                // The order of checks decides the bucket when an entry matches more than one. A
                // moduleKey containing "banner" comes first, then the points flag, insurance,
                // "more" links, a new groupsort, and finally the normal bucket.
                if (ValueUtils.isStrNotEmpty(dataBean.getModuleKey()) && dataBean.getModuleKey().contains("banner")) {
                    //顶部banner
                    Logger.d("数据类型=首页顶部banner  " + i);
                    MainPageModel.MainPageBanner bannerBean = new MainPageModel.MainPageBanner(dataBean.getCustomImgUrl()
                            , dataBean.getAndroid_action()
                            , dataBean.getLog_title()
                            , dataBean.getTitle()
                            , dataBean.getId());
                    // A banner equal to one already added is skipped. Every banner entry
                    // overwrites wh_rate, so the last banner's ratio is kept.
                    if (!topBannerBeanModel.getBanners().contains(bannerBean)) {
                        topBannerBeanModel.getBanners().add(bannerBean);
                    }
                    topBannerBeanModel.setWh_rate(dataBean.getWh_rate());
                } else if (dataBean.isJiFenListing()) {
                    //积分商品单独封装出来
                    Logger.d("数据类型=积分商品");
                    jiFenGoodsList.add(dataBean);
                } else if (ValueUtils.isStrNotEmpty(dataBean.getModuleKey()) && dataBean.getModuleKey().contains("poststore_index_insurance")) {
                    Logger.d("数据类型=保险商品  " + i);
                    MainPageModel insuranceGoods = new MainPageModel(3
                            , 2
                            , dataBean.getWh_rate()
                            , dataBean.getMInsuranceListingId()
                            , dataBean.getSalePrice()
                            , dataBean.getCommission()
                            , dataBean.getCustomTitle()
                            , dataBean.getCustomDesc()
                            , dataBean.getCustomImgUrl()
                            , dataBean.getAndroid_action()
                            , dataBean.getImageList());
                    mInsuranceLineList.add(insuranceGoods);
                } else if (ValueUtils.isStrNotEmptyAndNull(dataBean.getMore_title()) && ValueUtils.isStrNotEmptyAndNull(dataBean.getMore_url())) {
                    Logger.d("数据类型=更多爆款  " + i);
                    MainPageModel moreGoods = new MainPageModel(8, 2, dataBean.getMore_title(), dataBean.getMore_url());
                    mMoreGoodsLineList.add(moreGoods);
                } else if (ValueUtils.isStrNotEmpty(dataBean.getGroupsort()) && !orderRecommendGoods.keySet().contains(ValueUtils.parseInt(dataBean.getGroupsort()))) {
                    Logger.d("数据类型=排序商品  " + i);
                    orderRecommendGoods.put(ValueUtils.parseInt(dataBean.getGroupsort()), dataBean);
                } else {
                    Logger.d("数据类型=一般商品  " + i);
                    normalGoodsList.add(dataBean);
                }
            }
            if (ValueUtils.isListNotEmpty(jiFenGoodsList)) {
                mAllGoodsList.addAll(jiFenGoodsList);
            }
            // Going through the TreeMap's keys adds sorted products in ascending groupsort order.
            if (orderRecommendGoods.size() > 0) {
                for (Integer key : orderRecommendGoods.keySet()) {
                    if (ValueUtils.isNotEmpty(orderRecommendGoods.get(key))) {
                        mAllGoodsList.add(orderRecommendGoods.get(key));
                    }
                }
            }
            if (ValueUtils.isListNotEmpty(normalGoodsList)) {
                mAllGoodsList.addAll(normalGoodsList);
            }
            Logger.d("商品总数：" + mAllGoodsList.size());
            // Uses the same position rules as the IndexDataModel branch in getData. Because points
            // products lead the list, they are the first ones to fill the two first-row cards.
            for (int i = 0; i < mAllGoodsList.size(); i++) {
                IndexModel.DataBean data = mAllGoodsList.get(i);
                MainPageModel goods;
                if (i < 2) {
                    goods = new MainPageModel(5
                            , 1
                            , data.getListingId()
                            , data.getCustomTitle()
                            , data.getCustomImgUrl()
                            , data.getTotalSold()
                            , data.getSalePrice()
                            , data.getSalePrice()
                            , data.getIconImage()
                            , data.getImageList()
                            , data.getCommission()
                            , data.getSales_volume()
                            , data.isJiFenListing()
                    );
                    goods.setFirstLine(true);
                    if (data.isJiFenListing()) {
                        goods.setJiFenCahsPrice(data.getJiFenCahsPrice());
                        goods.setJiFenPrice(data.getJiFenPrice());
                        goods.setJiFenTitle(data.getJiFenTitle());
                    }
                    goods.setOddItem(i % 2 == 1);
                    mAheadGoods.add(goods);
                } else {
                    goods = new MainPageModel(7
                            , 1
                            , data.getListingId()
                            , data.getCustomTitle()
                            , data.getCustomImgUrl()
                            , data.getTotalSold()
                            , data.getSalePrice()
                            , data.getSalePrice()
                            , data.getIconImage()
                            , data.getImageList()
                            , data.getCommission()
                            , data.getSales_volume()
                            , data.isJiFenListing()
                    );
                    if (i == 2 || i == 3) {
                        goods.setFirstLine(true);
                    }
                    if (data.isJiFenListing()) {
                        goods.setJiFenCahsPrice(data.getJiFenCahsPrice());
                        goods.setJiFenPrice(data.getJiFenPrice());
                        goods.setJiFenTitle(data.getJiFenTitle());
                    }
                    goods.setOddItem(i % 2 == 1);
                    mBackGoods.add(goods);
                }

            }
            // Each non-empty section is stored under its first model's item type. Empty sections
            // get no entry at all, since the map was cleared above.
            if (ValueUtils.isListNotEmpty(mAheadGoods)) {
                MainPageModel recommend = new MainPageModel(4, 2, "优品推荐");
                mSortedMap.put(recommend.getItemType(), Collections.singletonList(recommend));
                mSortedMap.put(mAheadGoods.get(0).getItemType(), mAheadGoods);
            }
            if (ValueUtils.isListNotEmpty(mBackGoods)) {
                mSortedMap.put(mBackGoods.get(0).getItemType(), mBackGoods);
            }
            if (ValueUtils.isListNotEmpty(mInsuranceLineList)) {
                mSortedMap.put(mInsuranceLineList.get(0).getItemType(), mInsuranceLineList);
            }
            if (ValueUtils.isListNotEmpty(mMoreGoodsLineList)) {
                mSortedMap.put(mMoreGoodsLineList.get(0).getItemType(), mMoreGoodsLineList);
            }
        }

        Logger.d("商品 保险 头条总共 mSortedMap.size() = [" + mSortedMap.size() + "]");
    }

    /**
     * Flattens the map in ascending key order into one list, skipping empty sections. It then
     * gives the list to the view with indexBubbleTips and saves it as JSON.
     */
    private void setIndexData(SortedMap<Integer, List<MainPageModel>> sortedMap, IndexBottomBannerModel.IndexInfoBean indexBubbleTips) {
        Logger.d("sortedMap.size()==" + sortedMap.size());
        List<MainPageModel> mainPageModels = new ArrayList<>();
        for (Integer key : sortedMap.keySet()) {
            List<MainPageModel> models = sortedMap.get(key);
            if (ValueUtils.isListNotEmpty(models)) {
                mainPageModels.addAll(models);
            }
            // The section under key 8 is also logged as JSON; the other keys are only counted.
            if (key == 8) {
                Logger.d("itemModels.size()==" + JSONUtil.createJsonString(models));
            }
        }
        Logger.d("mainPageModels.size()=" + mainPageModels.size());
        // Both the view update and the cache write happen only while the page is alive, so a
        // finished page leaves the last saved feed unchanged.
        if (!currentPageFinished()) {
            getV().setIndexData(mainPageModels, indexBubbleTips);
            // The two TypeTokens register SparseArrayTypeAdapter for SparseArray of IconsModel
            // lists, the type of the icon groups inside the header and storey models, so Gson
            // writes those groups through that adapter.
            Type objectType = new TypeToken<SparseArray<List<MainPageModel.IconsModel>>>() {
            }.getType();
            Type listType = new TypeToken<List<MainPageModel.IconsModel>>() {
            }.getType();
            Gson gson = new GsonBuilder().registerTypeAdapter(objectType, new SparseArrayTypeAdapter<List<MainPageModel.IconsModel>>(listType)).create();
            // The cache key joins a fixed prefix with the user's usrOnlyid, so each user has a
            // separate saved feed. It is overwritten on every refresh.
            AppManager.mAppSpDataUtils.put("index_first_data" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), gson.toJson(mainPageModels));
        }
    }

    /**
     * The province is the user's orgProvince when it is non-empty and not "58093". Otherwise it is
     * AppManager.province when that is non-empty, and failing both it is sent as the literal
     * string "null".
     */
    private Flowable<CurrentAreaOrderModel> getCurrentAreaOrderData() {
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        String province = "null";
        if (ValueUtils.isStrNotEmpty(userInfo.getOrgProvince()) && !TextUtils.equals("58093", userInfo.getOrgProvince())) {
            province = userInfo.getOrgProvince();
        } else if (ValueUtils.isStrNotEmpty(AppManager.province)) {
            province = AppManager.province;
        }
        return Api.getYlxdStaticServer().getCurrentAreaOrderData(province)
                .compose(RxApiUtil.<CurrentAreaOrderModel>defaultTransformer(getV()));
    }

    //顶部banner及商品数据请求
    private Flowable<IndexModel> getContentData() {
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        String province = "null";
        if (ValueUtils.isStrNotEmpty(userInfo.getOrgProvince()) && !TextUtils.equals("58093", userInfo.getOrgProvince())) {
            province = userInfo.getOrgProvince();
        } else if (ValueUtils.isStrNotEmpty(AppManager.province)) {
            province = AppManager.province;
        }
        // Each missing org field is sent as the string "null". The raw orgProvince goes in its own
        // argument and the resolved province in a separate one; the other fixed arguments are
        // passed as written.
        return Api.getYlxdStaticServer().getContentData(TextUtils.isEmpty(userInfo.getOrgType()) ? "null" : userInfo.getOrgType(), 1, 15, TextUtils.isEmpty(userInfo.getOrgProvince()) ? "null" : userInfo.getOrgProvince(),
                TextUtils.isEmpty(userInfo.getOrgCity()) ? "null" : userInfo.getOrgCity(), TextUtils.isEmpty(userInfo.getOrgArea()) ? "null" : userInfo.getOrgArea(),
                TextUtils.isEmpty(userInfo.getOrgTown()) ? "null" : userInfo.getOrgTown(), province,
                "1")
                .compose(RxApiUtil.<IndexModel>defaultTransformer(getV()));
    }

    /**
     * This stream and the next three only build request streams with the default transformer. None
     * of them is subscribed until getData joins them.
     */
    private Flowable<HeadLineModel> getHeadLineData() {
        return Api.getYlxdStaticServer().getHeadLineData()
                .compose(RxApiUtil.<HeadLineModel>defaultTransformer(getV()));
    }

    private Flowable<IndexBottomBannerModel> getFirstBottomBannerData() {
        return Api.getYlxdStaticServer().getFirstBannerData()
                .compose(RxApiUtil.<IndexBottomBannerModel>defaultTransformer(getV()));
    }

    private Flowable<IndexBottomStoreyModel> getBottomStoreyData() {
        return Api.getYlxdStaticServer().getBottomStoreyData()
                .compose(RxApiUtil.<IndexBottomStoreyModel>defaultTransformer(getV()));
    }

    private Flowable<IndexBottomGoodsModel> getBottomRecommendGoodsData() {
        return Api.getYlxdStaticServer().getIndexBottomRecommend()
                .compose(RxApiUtil.<IndexBottomGoodsModel>defaultTransformer(getV()));
    }

    /**
     * Fetches the theme. With isSetRefreshImage true the theme goes to the view for the refresh
     * image; otherwise it starts the activity lookup. Nothing happens on failure or once the page
     * is finished.
     */
    public void getTheme(final boolean isSetRefreshImage) {
        if (!currentPageFinished()) {
            RedPacketThemeUtil redPacketThemeUtil = new RedPacketThemeUtil();
            redPacketThemeUtil.setListener(new RedPacketThemeUtil.RedPacketThemeListener() {
                @Override
                public void onGetThemeSuccess(NineOneNineTheme data) {
                    if (currentPageFinished()) return;
                    if (isSetRefreshImage) {
                        getV().setRefreshImage(data);
                    } else {
                        getActivities(data);
                    }
                }

                @Override
                public void onFailure() {
                }
            }).getTheme(true);
        }
    }

    /**
     * Fetches the activity sessions for the theme, with "4" passed as given. judgeActivityPage
     * runs only when the default and activity URLs are both non-empty.
     */
    private void getActivities(final NineOneNineTheme data) {
        RedPacketActivitiesUtil redPacketActivitiesUtil = new RedPacketActivitiesUtil();
        redPacketActivitiesUtil.setListener(new RedPacketActivitiesUtil.RedPacketActivitiesListener() {
            @Override
            public void onGetActivitiesSuccess(NineOneNineSessionList content) {
                if (currentPageFinished()) return;
                if (ValueUtils.isNotEmpty(content) && ValueUtils.isStrNotEmpty(content.getDefaultUrl()) && ValueUtils.isStrNotEmpty(content.getActivityUrl())) {
                    judgeActivityPage(content, content.getDefaultUrl(), content.getActivityUrl());
                }
            }

            @Override
            public void onFailure() {
            }
        }).getActivityAndField(data, "4");
    }

    /**
     * Compares the server time with each session's time window and opens one of the two URLs in
     * MyBusinessWebView.
     */
    private void judgeActivityPage(final NineOneNineSessionList content, final String gameDefaultUrl, final String gameUrl) {
        ServerTimeUtil serverTimeUtil = new ServerTimeUtil();
        serverTimeUtil.setServerTimeListener(new ServerTimeUtil.ServerTimeListener() {
            @Override
            public void onSuccess(long serverTime) {
                if (currentPageFinished()) return;
                Logger.e("serverTime==" + serverTime);
                // Sessions are checked in list order, and the first whose start and end times,
                // parsed from strings, include serverTime wins, ends included. With serverTime
                // 1500 and a session from 1000 to 2000, the game URL opens with that session's
                // activityCode as codeid and the method returns. If no session matches, the
                // default URL opens without the isFromGame flag.
                for (int i = 0; i < content.getContent().size(); i++) {
                    Long endTime = ValueUtils.parseLong(content.getContent().get(i).getEndTime());
                    Long startTime = ValueUtils.parseLong(content.getContent().get(i).getStartTime());
                    if (serverTime <= endTime && serverTime >= startTime) {
                        if (ValueUtils.isStrNotEmpty(gameUrl)) {
                            Router.newIntent(getV())
                                    .to(MyBusinessWebView.class)
                                    .putString("load_url", gameUrl + "?codeid=" + content.getContent().get(i).getActivityCode())
                                    .putBoolean("isFromGame", true)
                                    .putString("needTitle", "false")
                                    .launch();
                        }
                        return;
                    }
                }
                if (ValueUtils.isStrNotEmpty(gameDefaultUrl)) {
                    Router.newIntent(getV())
                            .to(MyBusinessWebView.class)
                            .putString("load_url", gameDefaultUrl)
                            .putString("needTitle", "false")
                            .launch();
                }
            }

            @Override
            public void onFailure() {
            }
        });
        // The listener is set before the request starts, so the result always has a handler.
        serverTimeUtil.getSystemTime();
    }

    /**
     * The signed request is made only when the index flag is "1". Otherwise Flowable.empty()
     * completes at once with no item, the concat in getData moves on, and the goods built by
     * handleGoodsData stay.
     */
    private Flowable<IndexDataModel> getIndexGoods() {
        if ("1".equals(AppManager.getAppManager().getIndexFlag())) {
            // Headers are built as in getInsuranceShareUrl. If building them throws, the trace is
            // printed and the request goes out with only the headers added before that point.
            SortedMap<String, String> heards = new TreeMap<>();
            try {
                String timeStamp = String.valueOf(System.currentTimeMillis());//获取时间戳
                byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);//获取密钥
                SortedMap<String, Object> smap = new TreeMap<String, Object>();
                smap.put("X-EMP-TIMESTAMP", timeStamp);
                smap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
                smap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                String reqSign = EncryptUtils.getFeedbackSign(key, smap);//获取签名
                heards.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
                heards.put("X-Emp-Signature", reqSign);
                heards.put("X-Emp-Timestamp", timeStamp);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return Api.getYlxdApiServer().getIndexGoods(heards)
                    .compose(RxApiUtil.<IndexDataModel>defaultTransformer(getV()));
        } else {
            return Flowable.empty();
        }
    }

}
