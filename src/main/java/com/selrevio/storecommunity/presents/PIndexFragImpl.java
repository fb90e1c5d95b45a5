/*
 * Builds the home page of the index fragment. One chained request fetches the top configuration, a
 * banner strip, the bottom goods and the nearby orders. Each response is sorted into a TreeMap of
 * rows keyed by list item type. That map is then flattened in key order into the list the view
 * renders, and the same list is cached as JSON. The row map and the goods lists are fields shared
 * by every handler and are cleared when a new top response arrives, so the top request must be
 * handled before the other three. After rendering, a theme lookup either updates the refresh image
 * or may open an activity web page chosen by server time. The remaining methods check location
 * permission, request signed insurance share data, and open the search, scan, nearby and location
 * screens.
 */
package com.selrevio.storecommunity.presents;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.CurrentAreaOrderModel;
import com.selrevio.storecommunity.model.IndexBottomBannerModel;
import com.selrevio.storecommunity.model.IndexBottomGoodsModel;
import com.selrevio.storecommunity.model.IndexBottomModel;
import com.selrevio.storecommunity.model.IndexModel;
import com.selrevio.storecommunity.model.IndexTopBannerModel;
import com.selrevio.storecommunity.model.IndexTopModel;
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
import com.selrevio.storecommunity.ui.GoodsSearchKeyWordActivity;
import com.selrevio.storecommunity.ui.LocationFailureActivity;
import com.selrevio.storecommunity.ui.LocationOpenTipActivity;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.ui.NearbyAddressActivity;
import com.selrevio.storecommunity.ui.ScanActivity;
import com.selrevio.storecommunity.ui.adapter.SparseArrayTypeAdapter;
import com.selrevio.storecommunity.ui.fragment.IndexFragment;
import com.selrevio.storecommunity.utils.IndexGpsDataUtil;
import com.selrevio.storecommunity.utils.JSONUtil;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.ServerTimeUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareRequestDataInitUtil;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Presenter bound to IndexFragment through BasePresent, where getV() returns the fragment. Nearly
 * every asynchronous callback here first checks currentPageFinished(), so it never touches a view
 * that has gone away.
 */
public class PIndexFragImpl extends BasePresent<IndexFragment> {

	/**
	 * Goods from the top response in display order: points goods first, then one goods per
	 * groupsort in ascending order, then the rest. handleGoodsData fills it, and the doOnNext in
	 * getIndexPageData clears it.
	 */
	private List<IndexModel.DataBean> mAllGoodsList = new ArrayList<>();

	/**
	 * Page rows keyed by item type. TreeMap iteration is ascending, so setIndexData emits key 1
	 * (the header) before 2 (icons), then 3, 4, 5, 7, 8, 10 and 11. A key may map to an empty
	 * list, which adds nothing to the page.
	 */
	private SortedMap<Integer, List<MainPageModel>> mSortedMap = new TreeMap<>();

	/**
	 * Rows of item type 5 built from the first two goods; the same list object is stored in
	 * mSortedMap.
	 */
	private List<MainPageModel> mAheadGoods = new ArrayList<>();

	/**
	 * Rows of item type 7 built from the third goods onwards; the same list object is stored in
	 * mSortedMap.
	 */
	private List<MainPageModel> mBackGoods = new ArrayList<>();

	private List<MainPageModel> mHeaderLineList = new ArrayList<>(1);

	private static final String INDEX = "INDEX";

	private static final String H5 = "H5";

	private static final String INSURANCE = "INSURANCE";

	/**
	 * Insurance rows of item type 3, in the order the top response lists them.
	 */
	private List<MainPageModel> mInsuranceLineList = new ArrayList<>(1);

	private static final String SEARCHID = "SEARCHID";

	/**
	 * Rows of item type 8, made for entries that carry both a more title and a more url.
	 */
	private List<MainPageModel> mMoreGoodsLineList = new ArrayList<>(1);

	/**
	 * Config entry with group id 12 from the top response. Its background_url_new goes onto the
	 * header when the nearby orders arrive later in the same chain. Nothing resets this field
	 * between loads.
	 */
	private IndexBottomBannerModel.IndexInfoBean currentAreaOrderBackgroundModel;

	/**
	 * Config entry with group id 13. setIndexData passes it to the view together with the rows.
	 * Like the field above, nothing resets it between loads.
	 */
	private IndexBottomBannerModel.IndexInfoBean bannerAndHeaderControl;

	/**
	 * Blocks overlapping runs of checkGpsPermission. It is set at the start and cleared only when
	 * location is usable or when either button of the tip dialog is pressed.
	 */
	private boolean isCheckingPermission = false;

	/**
	 * Hook from BasePresent. The share info reaches the fragment only while the page has not
	 * finished; the same rule holds for the preview url below.
	 */
	@Override
	protected void showShareDialog(ShareInfo transcodeShareInfo) {
		if (!currentPageFinished()) {
			getV().showShareDialog(transcodeShareInfo);
		}
	}

	@Override
	protected void showGoodsPreviewUrl(String previewUrl) {
		if (!currentPageFinished()) {
			getV().setPreviewUrl(previewUrl);
		}
	}

	/**
	 * 获取保险商品分享数据
	 *
	 * @param itemModel
	 */
	public void getInsuranceShareUrl(final MainPageModel itemModel) {
		// The share info starts from the current user and the insurance item. The server response
		// later supplies the url and may replace the title and content.
		UserInfo userInfo = AppManager.getAppManager().getUserInfo();
		final ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("保险专区").configByIndexMedicalInsurance(userInfo, itemModel);
		String shareJson = ShareRequestDataInitUtil.initIndexInsuranceJsonData(itemModel, shareInfo.getShareTitle(),"1");
		// Signing headers. One timestamp string is used three times: to derive the key with the
		// token, inside the signed params, and as a header. The TreeMap keeps the three signed
		// params in key order.
		SortedMap<String, String> mHeaderMap = new TreeMap<>();
		try {
			String timeStamp = String.valueOf(System.currentTimeMillis());
			byte[] md5KeyByte = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);
			SortedMap<String, Object> signParams = new TreeMap();
			signParams.put("X-EMP-TIMESTAMP", timeStamp);
			signParams.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
			signParams.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
			String feedbackSign = EncryptUtils.getFeedbackSign(md5KeyByte, signParams);
			mHeaderMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
			mHeaderMap.put("X-Emp-Signature", feedbackSign);
			mHeaderMap.put("X-Emp-Timestamp", timeStamp);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs with a progress dialog on the fragment's activity. Errors are ignored, so the view
		// receives nothing when the request fails.
		Api.getYlxdApiServer().getInsuranceShareUrl(mHeaderMap, shareJson)
				.compose(RxApiUtil.defaultTransformer(getV()))
				.compose(RxApiUtil.progressDialogTransformer(getV().getActivity()))
				.subscribe(new ApiSubscriber<ShareGoodsModel>() {
					@Override
					public void onError(ResponseThrowable e) {

					}

					@Override
					public void onNext(ShareGoodsModel shareGoodsModel) {
						// The result is dropped if the page or its activity has gone while the
						// request was running.
						if (currentPageFinished()) {
							return;
						}
						if (!ValueUtils.isNotEmpty(getV().getActivity()) || getV().getActivity().isFinishing()) {
							return;
						}
						// Success means code "0000" with data present. shareUrl4 is used when it
						// is not empty. Otherwise shareUrl3 is used with "&appName=ylxdsq"
						// appended as it stands.
						if ("0000".equals(shareGoodsModel.getCode())
								&& ValueUtils.isNotEmpty(shareGoodsModel.getData())) {
							if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getShareUrl4())) {
								shareInfo.setShareUrl(shareGoodsModel.getData().getShareUrl4());
							} else {
								shareInfo.setShareUrl(shareGoodsModel.getData().getShareUrl3() + "&appName=ylxdsq");
							}
							shareInfo.setAdditionalShareInfo(shareGoodsModel.getData().getAdditionalShareInfo());
							shareInfo.setShareCommissionLongText(shareGoodsModel.getData().getShareCommissionLongText());
							// One section is picked at random; with 3 sections, nextInt(3) yields
							// 0, 1 or 2. That section's attribute1 and attribute2 replace the
							// title and content only when they are not empty.
							if (ValueUtils.isListNotEmpty(shareGoodsModel.getData().getSectionList())) {
								int position = new Random().nextInt(shareGoodsModel.getData().getSectionList().size());
								if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getSectionList().get(position).getAttribute1())) {
									shareInfo.setShareTitle(shareGoodsModel.getData().getSectionList().get(position).getAttribute1());
								}
								if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getSectionList().get(position).getAttribute2())) {
									shareInfo.setShareContent(shareGoodsModel.getData().getSectionList().get(position).getAttribute2());
								}
							}
							getV().setInsuranceShareUrl(shareInfo);
						}
					}
				});

	}
	/**
	 * GPS 定位权限判断
	 */
	@SuppressLint("CheckResult")
	public void checkGpsPermission() {
		// A check already in progress makes this call a no-op. Each outcome below clears the flag
		// again.
		if (isCheckingPermission) {
			return;
		}
		isCheckingPermission = true;
		// Built on the fragment. With several permissions, RxPermissions.request emits one
		// Boolean, which is true only when every requested permission is granted.
		RxPermissions rxPermissions = new RxPermissions(getV());
		rxPermissions.setLogging(true);
		// Captured so the inner click listener can reach goLocationFailureActivity on this
		// presenter.
		PIndexFragImpl present = this;
		rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
				.subscribeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(final Boolean granted) throws Exception {
						Logger.i("checkGpsPermission granted is " + granted);
						if (currentPageFinished()) {
							return;
						}
						// Location starts only when permission is granted and the device location
						// service is on. Otherwise the tip dialog is shown, and the flag stays set
						// until one of its buttons is pressed.
						if(granted&& UtilTools.isLocationOpened(getActivityContext())){
							isCheckingPermission = false;
							getV().startLocation();
							return;
						}
						getV().showPermissionTipDialog("未获取定位，请进入设置打开"+"定位"+"权限", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getV().dismissPermissionTipDialog();
								isCheckingPermission = false;
								if(currentPageFinished()){
									return;
								}
								// Denied permission opens the app details settings. Granted
								// permission with location off opens the location settings. If
								// location was switched on while the dialog was up, nothing opens.
								if(!granted) {
									Logger.i("定位权限未开启");
									UtilTools.launchAppDetailsSettings(getActivityContext());
								}else {
									if(!UtilTools.isLocationOpened(getActivityContext())){
										Logger.i("不可以GPS和网络定位");
										UtilTools.launchGpsSetting(getActivityContext());
									}
								}
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								/**
								 * 暂不授权
								 */
								getV().dismissPermissionTipDialog();
								isCheckingPermission = false;
								// Declining leads to the location failure screen through the
								// captured presenter.
								present.goLocationFailureActivity();
							}
						});
					}
				});

	}

	/**
	 * Returns null once the presenter no longer has a view. Callers hand the result to UtilTools
	 * and Router.
	 */
	public Activity getActivityContext(){
		return hasV() ? getV().getActivity() : null;
	}



	/**
	 * 获取首页顶部主要信息
	 */
	private Flowable<IndexTopModel> getIndexTop(String code) {
		// Queried with the city code that getIndexPageData reads from IndexGpsDataUtil. The
		// reply's banner and category lists feed the header, the icons and the config fields.
		return Api.getYlxdStaticServer().getIndexTop(code).compose(RxApiUtil.<IndexTopModel>defaultTransformer(getV()));

	}

	/**
	 * 获取分类区域、banner区域、商品集合
	 *
	 * @param code 地区的code
	 */
	private Flowable<IndexBottomModel> getIndexBottom(String code) {
		// Uses the same city code as getIndexTop. Only the reply's today_best_product list is
		// read, in getIndexPageData.
		return Api.getYlxdStaticServer().getIndexBottom(code).compose(RxApiUtil.<IndexBottomModel>defaultTransformer(getV()));
	}

	private Flowable<IndexTopBannerModel> getIndexTopBanner(){
		HashMap<String,Object> params = new HashMap<>();
		// A missing lastOrgId is sent as an empty orgCode rather than being left out of the
		// params.
		String orgCode = TextUtils.isEmpty(AppManager.getAppManager().getUserInfo().getLastOrgId()) ? ""
				: AppManager.getAppManager().getUserInfo().getLastOrgId();
		params.put("orgCode", orgCode);
		//社区首页轮播图标识
		params.put("sectionKey", "post_community_index_top_banner");
		return Api.getYlxdApiServer().getIndexTopBanner(params)
				.compose(RxApiUtil.<IndexTopBannerModel>defaultTransformer(getV()));
	}

	/**
	 * 获取首页数据
	 */

	@SuppressLint("CheckResult")
	public void getIndexPageData(boolean isProgressDialog, final boolean isSetRefreshImage) {
		// City code for the top and bottom requests only. The nearby orders use the province
		// chosen in getCurrentAreaOrderData instead.
		String provinceCode =IndexGpsDataUtil.getInstance().getChooseCityCode();
		// The four requests run one after another in this order, and any error is held back until
		// all four have finished, so a failing request does not stop the others. Because of this
		// order, the top model (which clears the old data) is handled before the banner strip, the
		// bottom goods and the nearby orders add to it. Both onError and onComplete then render
		// whatever has been collected.
		Flowable.concatArrayDelayError(getIndexTop(provinceCode),getIndexTopBanner(),getIndexBottom(provinceCode),getCurrentAreaOrderData())
				.compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV().getActivity(),isProgressDialog))
				.doOnNext(new Consumer<BaseModel>() {
					@Override
					public void accept(BaseModel mainPageModel) throws Exception {
						// doOnNext runs before the subscriber's onNext for the same item, so a new
						// top response always starts from empty rows and goods lists. The two
						// config fields are not cleared here.
						if (mainPageModel != null) {
							if (mainPageModel instanceof IndexTopModel) {
								Logger.i("doOnNext clear data");
								mAllGoodsList.clear();
								mSortedMap.clear();
								mBackGoods.clear();
								mAheadGoods.clear();
								mInsuranceLineList.clear();
								mMoreGoodsLineList.clear();
							}
						}
					}
				})
				.subscribe(new ApiSubscriber<BaseModel>() {
									   @Override
									   public void onError(ResponseThrowable e) {
										   // On error the partial map is still rendered and the
										   // theme still fetched, exactly as on completion.
										   setIndexData(mSortedMap, bannerAndHeaderControl);
										   getTheme(isSetRefreshImage);
									   }

									   @Override
									   public void onComplete() {
										   super.onComplete();
										   setIndexData(mSortedMap, bannerAndHeaderControl);
										   getTheme(isSetRefreshImage);
									   }

									   @Override
									   public void onNext(BaseModel obj) {
										   if (obj instanceof IndexTopModel) {
											   IndexTopModel mIndexTopModel = (IndexTopModel) obj;

											   if (mIndexTopModel.getBanner() != null
													   && mIndexTopModel.getBanner().size() > 0) {
												   Logger.d("主要数据 size()=" + mIndexTopModel.getBanner().size());
												   // Banner entries outside the app's version range are
												   // dropped before handleGoodsData sorts them into
												   // rows.
												   filterDataByVersionCode(mIndexTopModel.getBanner());
											   }
											   if (mIndexTopModel.getCategory() != null &&
													   mIndexTopModel.getCategory().size() > 0) {

												   //将二级icon中所有tab的icon进行分组排序 存进map
												   List<IndexBottomBannerModel.IndexInfoBean> allIconsModels =
														   mIndexTopModel.getCategory();
												   // Icons are grouped in a SparseArray keyed by
												   // groupsort. For example, two different icons with
												   // groupsort 3 end up in one list at key 3, in
												   // arrival order.
												   SparseArray<List<MainPageModel.IconsModel>> allIcons = new SparseArray<>();
												   List<IndexBottomBannerModel.IndexInfoBean> redInfo = new ArrayList<>();
												   for (int i = 0; i < allIconsModels.size(); i++) {
													   //如果TAB标签在版本要求内 就在分组中加上该标签 否则过滤掉
													   if (UtilTools.isVersionMatch(allIconsModels.get(i).getMin_version(), allIconsModels.get(i).getMax_version())) {
														   // Group ids 6, 12, 13, 14 and 15 are config entries
														   // and are taken aside. Only entries with any other
														   // group id that pass the version check become icons.
														   if (6 == allIconsModels.get(i).getGroupid()) {
															   //悬浮按钮
															   if (!currentPageFinished()) {
																   // Posted on the RxBus only while the page has not
																   // finished.
																   RxBusManager.postIndexFloatButton(allIconsModels.get(i));
															   }

														   } else if (12 == allIconsModels.get(i).getGroupid()) {
															   //当地订单模块背景配置
															   currentAreaOrderBackgroundModel = allIconsModels.get(i);
														   } else if (13 == allIconsModels.get(i).getGroupid()){
															   //控制顶部背景和导航栏颜色
															   bannerAndHeaderControl = allIconsModels.get(i);
														   } else if (14 == allIconsModels.get(i).getGroupid()){
															   //保留现有红点的功能
															   redInfo.add(allIconsModels.get(i));

														   }else if (15 == allIconsModels.get(i).getGroupid()){
															   // Only the background url of a group 15 entry is
															   // posted; the rest of the entry is not kept.
															   RxBusManager.postIndexHeaderBackgroundConfig(allIconsModels.get(i).getBackground_url());
														   }else {
															   MainPageModel.IconsModel iconsModel = new MainPageModel.IconsModel
																	   (allIconsModels.get(i).getGroupid(),
																			   allIconsModels.get(i).getGroupsort(), allIconsModels.get(i).getImgUrl(),
																			   allIconsModels.get(i).getAndroid_action(), allIconsModels.get(i).getLog_title(),
																			   allIconsModels.get(i).getTitle(), allIconsModels.get(i).getWh_rate(),
																			   allIconsModels.get(i).getTitlecolor(), allIconsModels.get(i).getBackground_url(),
																			   allIconsModels.get(i).getBackground_url_new(), allIconsModels.get(i).getBubble_titleColor(),
																			   allIconsModels.get(i).getBubble_title(), allIconsModels.get(i).getBubble_backImg());
															   //查找sparseArray中是否有相同groupSort类的list
															   // 如果有，在后面添加，如果没有放入
															   if (ValueUtils.isListNotEmpty(allIcons.get(allIconsModels.get(i).getGroupsort()))
																	   && !allIcons.get(allIconsModels.get(i).getGroupsort()).contains(iconsModel)) {

																   allIcons.get(allIconsModels.get(i).getGroupsort()).add(iconsModel);
															   } else {
																   List<MainPageModel.IconsModel> newList = new ArrayList<>();
																   newList.add(iconsModel);
																   allIcons.put(allIconsModels.get(i).getGroupsort(), newList);
															   }

														   }
														}
												   }
												   // Red dot entries become a single model under item
												   // type 10, or an empty list when there are none,
												   // which adds nothing to the page. Both this row and
												   // the icon row are set only when the category list
												   // is not empty.
												   MainPageModel redInfoModel = new MainPageModel(10,2,redInfo);
												   mSortedMap.put(redInfoModel.getItemType(), redInfo.size() > 0 ? Collections
														   .singletonList(redInfoModel) : new ArrayList<MainPageModel>());
												   // The icon row goes under item type 2, or an empty
												   // list when no icon passed the filters.
												   MainPageModel mIconsModel = new MainPageModel(2, 2, allIcons);
												   mSortedMap.put(
														   mIconsModel.getItemType(),
														   allIcons.size() > 0 ? Collections
																   .singletonList(mIconsModel) : new ArrayList<MainPageModel>());

											   }

										   }else if(obj instanceof IndexTopBannerModel){
											   // The strip attaches to the header row (key 1). A
											   // header is created when the top response produced
											   // none.
											   handleBeltBanner((IndexTopBannerModel)obj);
										   } else if (obj instanceof IndexBottomModel) {
											   IndexBottomModel indexBottomModel = (IndexBottomModel) obj;
											   if (indexBottomModel.getToday_best_product() != null
													   && indexBottomModel.getToday_best_product().size() > 0) {
												   //今日优品标题
												   MainPageModel mGoodsTitleModel = new MainPageModel(4, 2, "今日优品");
												   // Uses the same key 4 as the title that
												   // handleGoodsData puts. The bottom response is
												   // handled after the top one, so this title replaces
												   // that one when both exist.
												   mSortedMap.put(
														   mGoodsTitleModel.getItemType(),
														   Collections.singletonList(mGoodsTitleModel));
												   // Goods are version filtered and grouped by
												   // groupsort into item type 11 rows.
												   handleBootomGoods(indexBottomModel.getToday_best_product());
											   }
										   } else if (obj instanceof CurrentAreaOrderModel) {
											   // The nearby orders go to the header built from the top
											   // response; without it they are dropped.
											   CurrentAreaOrderModel currentAreaOrderModel = (CurrentAreaOrderModel) obj;
											   List<MainPageModel> headList = mSortedMap.get(1);
											   if (ValueUtils.isListNotEmpty(currentAreaOrderModel.getData()) && ValueUtils.isListNotEmpty(headList)) {
												   // Only the first header model receives the orders.
												   // The group 12 background is applied only if that
												   // entry appeared in this or an earlier top response.
												   headList.get(0).setData(currentAreaOrderModel.getData());
												   if (null != currentAreaOrderBackgroundModel) {
													   headList.get(0).setCurrentAreaOrderBackgroundUrl(currentAreaOrderBackgroundModel.getBackground_url_new());
												   }
											   }
										   }
									   }
								   }
				);
	}

	/**
	 * 处理下方banner条数据
	 */
	private void handleBeltBanner(IndexTopBannerModel indexTopBannerModel){
		// fromIterable, filter and toList run synchronously on the calling thread here. mSortedMap
		// is therefore updated before onNext returns and before the next response in the chain is
		// handled; the same holds for the two filters below.
		if(indexTopBannerModel!=null&&!ValueUtils.isListEmpty(indexTopBannerModel.getData())){
			Flowable.fromIterable(indexTopBannerModel.getData())
					.filter(new Predicate<IndexTopBannerModel.DataBean>() {
						@Override
						public boolean test(IndexTopBannerModel.DataBean dataBean) throws Exception {
							return UtilTools.isVersionMatch(dataBean.getMin_version(),dataBean.getMax_version());
						}
					})
					.toList().subscribe(new SingleObserver<List<IndexTopBannerModel.DataBean>>() {
				@Override
				public void onSubscribe(Disposable d) {

				}

				@Override
				public void onSuccess(List<IndexTopBannerModel.DataBean> dataBeans) {
					// Reuses the header that handleGoodsData put when one exists. Otherwise it
					// adds a bare header with an empty wh_rate, no banners and no orders, so
					// nearby orders arriving later still find a header.
					List<MainPageModel> resultData = mSortedMap.get(1);
					if(ValueUtils.isListEmpty(resultData)){
						MainPageModel mainPageModel = new MainPageModel(1,2,"",new ArrayList<MainPageModel.MainPageBanner>(),new ArrayList<CurrentAreaOrderModel.NearByOrder>());
						resultData = new ArrayList<MainPageModel>();
						resultData.add(mainPageModel);
						mSortedMap.put(mainPageModel.getItemType(),resultData);
					}
					resultData.get(0).setBeltBanners(new ArrayList<>(dataBeans));
				}

				@Override
				public void onError(Throwable e) {

				}
			});
		}else {
			// With no strip data, a header is still created if missing, and its strip is set to an
			// empty list.
			List<MainPageModel> resultData = mSortedMap.get(1);
			if(ValueUtils.isListEmpty(resultData)){
				MainPageModel mainPageModel = new MainPageModel(1,2,"",new ArrayList<MainPageModel.MainPageBanner>(),new ArrayList<CurrentAreaOrderModel.NearByOrder>());
				resultData = new ArrayList<MainPageModel>();
				resultData.add(mainPageModel);
				mSortedMap.put(mainPageModel.getItemType(),resultData);
			}
			resultData.get(0).setBeltBanners(new ArrayList<>());
		}

	}
	/**
	 * 首页处理底部商品数据
	 */
	private void handleBootomGoods(List<IndexBottomGoodsModel.DataBean> dataList) {
		// Keeps only entries in the app's version range, then builds at most one item type 11 row
		// per groupsort.
		Flowable.fromIterable(dataList)
				.filter(new Predicate<IndexBottomGoodsModel.DataBean>() {
					@Override
					public boolean test(IndexBottomGoodsModel.DataBean dataBean) throws Exception {
						return UtilTools.isVersionMatch(dataBean.getMin_version(),dataBean.getMax_version());
					}
				})
				.toList()
				.subscribe(new SingleObserver<List<IndexBottomGoodsModel.DataBean>>() {
							   @Override
							   public void onSubscribe(Disposable d) {

							   }

							   @Override
							   public void onSuccess(List<IndexBottomGoodsModel.DataBean> dataBeans) {
								   //建立包含七类商品的map
								   SortedMap<Integer, ArrayList<IndexBottomGoodsModel.DataBean>> groupSeven = new TreeMap<>();
								   //建立包含八类商品的map
								   SortedMap<Integer, ArrayList<IndexBottomGoodsModel.DataBean>> groupEight = new TreeMap<>();
								   //用来将分组八七排序用的list
								   ArrayList<Integer> allGoodsSort = new ArrayList<>();

								   for (IndexBottomGoodsModel.DataBean dataBean : dataBeans) {
									   // groupsort and groupid arrive as strings and are parsed
									   // with ValueUtils.parseInt. Every groupsort is recorded,
									   // including those of entries whose group id is neither 7
									   // nor 8.
									   int goodsSort = ValueUtils.parseInt(dataBean.getGroupsort());
									   int goodsId = ValueUtils.parseInt(dataBean.getGroupid());
									   allGoodsSort.add(goodsSort);
									   // Entries are bucketed by groupsort, separately for group 7
									   // and group 8. Entries of any other group id are not kept.
									   if (goodsId == 7) {

										   ArrayList<IndexBottomGoodsModel.DataBean> groupSevenList = groupSeven.get(goodsSort);
										   if (groupSevenList == null) {
											   groupSevenList = new ArrayList<>();
										   }
										   groupSevenList.add(dataBean);
										   groupSeven.put(goodsSort, groupSevenList);
									   } else if (goodsId == 8) {
										   ArrayList<IndexBottomGoodsModel.DataBean> groupEightList = groupEight.get(goodsSort);
										   if (groupEightList == null) {
											   groupEightList = new ArrayList<>();
										   }
										   groupEightList.add(dataBean);
										   groupEight.put(goodsSort, groupEightList);

									   }
								   }
								   //在加起来，添加规则，品牌单品只有一个，所以分组7中只取前一个,分组8中不作改变，
								   SortedMap<Integer, MainPageModel> tempSorterMap = new TreeMap<>();
								   if (ValueUtils.isListNotEmpty(allGoodsSort)) {
									   // Plain ascending order. Duplicate groupsort values stay in
									   // the list, but tempSorterMap keys on groupsort, so a
									   // repeat rebuilds and overwrites the same row.
									   Collections.sort(allGoodsSort, new Comparator<Integer>() {
										   @Override
										   public int compare(Integer o1, Integer o2) {
											   if (o1 > o2) {
												   return 1;
											   } else if (o1.intValue() == o2.intValue()) {
												   return 0;
											   } else {
												   return -1;
											   }
										   }
									   });
									   for (Integer goodsSort : allGoodsSort) {
										   List<IndexBottomGoodsModel.DataBean> eigehtlList = groupEight.get(goodsSort);
										   List<IndexBottomGoodsModel.DataBean> sevenList = groupSeven.get(goodsSort);
										   // Example: groupsort 2 with group 7 entries A and B and
										   // group 8 entries C and D gives one row holding A and
										   // [C, D]. A groupsort with neither kind of entry gets
										   // no row.
										   IndexBottomGoodsModel.DataBean sevenBean = null;
										   if (ValueUtils.isListNotEmpty(sevenList)) {
											   sevenBean = sevenList.get(0);
										   }
										   if (sevenBean != null || ValueUtils.isListNotEmpty(eigehtlList)) {
											   MainPageModel bottomGoodMainPageModel = new MainPageModel(11, 2, sevenBean, eigehtlList);
											   tempSorterMap.put(goodsSort, bottomGoodMainPageModel);
										   }

									   }

								   }
								   // tempSorterMap is ordered by groupsort, so the type 11 models
								   // are appended under key 11 in ascending groupsort, after the
								   // list of an earlier refresh is dropped.
								   mSortedMap.remove(11);
								   for (Map.Entry<Integer, MainPageModel> entry : tempSorterMap.entrySet()) {
									   List<MainPageModel> models =
											   mSortedMap.get(entry.getValue().getItemType());
									   if (models == null) {
										   models = new ArrayList<>();
									   }
									   models.add(entry.getValue());
									   mSortedMap.put(entry.getValue().getItemType(), models);
								   }
							   }

							   @Override
							   public void onError(Throwable e) {

							   }
						   }

				);
	}

	/**
	 * 是否首页中的banner 社区课堂、banner、nav、底部分类商品是否在该版本显示
	 * @param dataBeans
	 */
	private void filterDataByVersionCode(List<IndexModel.DataBean> dataBeans){
		final int currentVersion =AppManager.getAppManager().appinfo.versionCode;
		// Drops banner list entries outside the app's version range and passes the remaining ones
		// to handleGoodsData.
		Flowable.fromIterable(dataBeans)
				.filter(new Predicate<IndexModel.DataBean>() {
					@Override
					public boolean test(IndexModel.DataBean dataBean) throws Exception {
						return UtilTools.isVersionMatch(dataBean.getMin_version(), dataBean.getMax_version());
					}
				}).toList()
				.subscribe(new SingleObserver<List<IndexModel.DataBean>>() {
					           @Override
					           public void onSubscribe(Disposable d) {

					           }

					           @Override
					           public void onSuccess(List<IndexModel.DataBean> dataBeans) {
						           Logger.d("dataBeans.size()=" + dataBeans.size());
						           handleGoodsData(dataBeans);
					           }

					           @Override
					           public void onError(Throwable e) {

					           }
				           }

				);

	}

	/**
	 * 处理首页商品数据
	 *
	 * @param dataBeans
	 */
	private void handleGoodsData(List<IndexModel.DataBean> dataBeans) {
		//积分商品List
		List<IndexModel.DataBean> integralList = new ArrayList<>();
		//常规商品List
		List<IndexModel.DataBean> normalList = new ArrayList<>();
		//排序商品集合
		SortedMap<Integer, IndexModel.DataBean> sortedList = new TreeMap<Integer, IndexModel.DataBean>();
		Logger.d("dataBeans.size() = [" + dataBeans.size() + "]");
		// An empty list leaves mSortedMap untouched, so no header is made here; handleBeltBanner
		// may add a header later.
		if (ValueUtils.isListNotEmpty(dataBeans)) {
			ArrayList<MainPageModel.MainPageBanner> mBanners = new ArrayList<>();
			ArrayList<CurrentAreaOrderModel.NearByOrder> nearByOrders = new ArrayList<>();
			// The header (item type 1) takes its wh_rate from the first entry. Each banner entry
			// below overwrites it, so the last banner's value is kept.
			MainPageModel mHeaderModel =
					new MainPageModel(1, 2, dataBeans.get(0).getWh_rate(), mBanners, nearByOrders);
			List<MainPageModel> headerList = new ArrayList<>();
			headerList.add(mHeaderModel);
			mSortedMap.put(mHeaderModel.getItemType(), headerList);
			// Each entry lands in the first matching bucket: banner module key, points goods,
			// insurance module key, more title with more url, a groupsort not seen yet, or normal.
			// Example: with two entries of groupsort 5, the first becomes the sorted goods for 5
			// and the second falls into the normal list.
			for (int i = 0; i < dataBeans.size(); i++) {
				IndexModel.DataBean dataBean = dataBeans.get(i);
				//为首页所有数据排版
				if (ValueUtils.isStrNotEmpty(dataBean.getModuleKey()) && dataBean.getModuleKey().contains("banner")) {
					Logger.d("数据类型=首页顶部banner  " + i);
					MainPageModel.MainPageBanner mainPageBanner = new MainPageModel.MainPageBanner(dataBean.getCustomImgUrl(),
							dataBean.getAndroid_action(), dataBean.getLog_title(), dataBean.getTitle(), dataBean.getId());
					// A banner equal to one already added, by MainPageBanner equality, is not
					// added again.
					if (!mHeaderModel.getBanners().contains(mainPageBanner))
						mHeaderModel.getBanners().add(mainPageBanner);
					mHeaderModel.setWh_rate(dataBean.getWh_rate());

				} else if (dataBean.isJiFenListing()) {
					//加入到积分商品List中
					Logger.d("数据类型=积分商品");
					integralList.add(dataBean);

				} else if (ValueUtils.isStrNotEmpty(dataBean.getModuleKey()) && dataBean.getModuleKey().contains("poststore_index_insurance")) {
					Logger.d("数据类型=保险商品  " + i);
					MainPageModel mainPageModel = new MainPageModel(3, 2, dataBean.getWh_rate(),
							dataBean.getMInsuranceListingId(), dataBean.getSalePrice(), dataBean.getCommission(),
							dataBean.getCustomTitle(), dataBean.getCustomDesc(),
							dataBean.getCustomImgUrl(), dataBean.getAndroid_action(), dataBean.getImageList());
					mInsuranceLineList.add(mainPageModel);
				} else if (ValueUtils.isStrNotEmptyAndNull(dataBean.getMore_title()) &&
						ValueUtils.isStrNotEmptyAndNull(dataBean.getMore_url())) {
					//更多爆款
					Logger.d("数据类型=更多爆款  " + i);
					MainPageModel mainPageModel = new MainPageModel(8, 2, dataBean.getMore_title(), dataBean.getMore_url());
					mMoreGoodsLineList.add(mainPageModel);
				} else if (ValueUtils.isStrNotEmpty(dataBean.getGroupsort())
						&& !(sortedList.keySet().contains(ValueUtils.parseInt(dataBean.getGroupsort())))) {
					//顶部有序聚合商品  注意 key值是groupsort字段
					Logger.d("数据类型=排序商品  " + i);
					sortedList.put(ValueUtils.parseInt(dataBean.getGroupsort()), dataBean);
				} else {
					//其他普通商品加入到普通商品List
					Logger.d("数据类型=一般商品  " + i);
					normalList.add(dataBean);
				}
			}
			// Goods order is points goods, then sorted goods in ascending groupsort, then normal
			// goods.
			if (ValueUtils.isListNotEmpty(integralList)) {
				mAllGoodsList.addAll(integralList);
			}
			//排列（商品分组）按商品组排序字段
			if (sortedList.size() > 0) {
				for (Integer key : sortedList.keySet()) {
					if (ValueUtils.isNotEmpty(sortedList.get(key)))
						mAllGoodsList.add(sortedList.get(key));
				}
			}

			if (ValueUtils.isListNotEmpty(normalList))

				mAllGoodsList.addAll(normalList);

			Logger.d("商品总数：" + mAllGoodsList.size());
			//商品行
			for (int i = 0; i < mAllGoodsList.size(); i++) {
				IndexModel.DataBean dataBean = mAllGoodsList.get(i);
				if (i < 2) {
					MainPageModel mGoodsModel = new MainPageModel(5, 1, dataBean.getListingId(),
							dataBean.getCustomTitle(), dataBean.getCustomImgUrl(), dataBean.getTotalSold(),
							dataBean.getSalePrice(), dataBean.getSalePrice(), dataBean.getIconImage(),
							dataBean.getImageList(), dataBean.getCommission(), dataBean.getSales_volume(),
							dataBean.isJiFenListing());
					mGoodsModel.setFirstLine(true);
					if (dataBean.isJiFenListing()) {
						mGoodsModel.setJiFenCahsPrice(dataBean.getJiFenCahsPrice());
						mGoodsModel.setJiFenPrice(dataBean.getJiFenPrice());
						mGoodsModel.setJiFenTitle(dataBean.getJiFenTitle());
					}
					boolean isOddItem = i % 2 == 1 ? true : false;
					mGoodsModel.setOddItem(isOddItem);
					mAheadGoods.add(mGoodsModel);
				} else {
					MainPageModel mGoodsModel = new MainPageModel(7, 1, dataBean.getListingId(),
							dataBean.getCustomTitle(), dataBean.getCustomImgUrl(), dataBean.getTotalSold(),
							dataBean.getSalePrice(), dataBean.getSalePrice(), dataBean.getIconImage(),
							dataBean.getImageList(), dataBean.getCommission(), dataBean.getSales_volume(),
							dataBean.isJiFenListing());
					if (i == 2 || i == 3) {
						mGoodsModel.setFirstLine(true);
					}
					if (dataBean.isJiFenListing()) {
						mGoodsModel.setJiFenCahsPrice(dataBean.getJiFenCahsPrice());
						mGoodsModel.setJiFenPrice(dataBean.getJiFenPrice());
						mGoodsModel.setJiFenTitle(dataBean.getJiFenTitle());
					}
					boolean isOddItem = i % 2 == 1 ? true : false;
					mGoodsModel.setOddItem(isOddItem);
					mBackGoods.add(mGoodsModel);
				}
			}

			// The "优品推荐" title is added only when leading goods exist. The field lists themselves
			// go into the map, so clearing the fields also empties those rows.
			if (ValueUtils.isListNotEmpty(mAheadGoods)) {
				MainPageModel mGoodsTitleModel = new MainPageModel(4, 2, "优品推荐");
				mSortedMap.put(mGoodsTitleModel.getItemType(), Collections.singletonList(mGoodsTitleModel));
				mSortedMap.put(mAheadGoods.get(0).getItemType(), mAheadGoods);
			}
			if (ValueUtils.isListNotEmpty(mBackGoods)) {
				mSortedMap.put(mBackGoods.get(0).getItemType(), mBackGoods);
			}
			//保险商品
			if (ValueUtils.isListNotEmpty(mInsuranceLineList)) {
				mSortedMap.put(mInsuranceLineList.get(0).getItemType(), mInsuranceLineList);
			}
			//更多爆款
			if (ValueUtils.isListNotEmpty(mMoreGoodsLineList)) {
				mSortedMap.put(mMoreGoodsLineList.get(0).getItemType(), mMoreGoodsLineList);
			}

		}
		Logger.d("商品 保险 头条总共 mSortedMap.size() = [" + mSortedMap.size() + "]");
	}


	/**
	 * 设置首页数据并缓存
	 */
	private void setIndexData(SortedMap<Integer, List<MainPageModel>> sortedMap, IndexBottomBannerModel.IndexInfoBean bannerAndHeaderControl) {
		// Flattens the map in ascending key order into one list. Keys with empty lists add
		// nothing.
		Logger.d("sortedMap.size()==" + sortedMap.size());
		List<MainPageModel> mainPageModels = new ArrayList<>();
		for (Integer integer : sortedMap.keySet()
				) {
			List<MainPageModel> itemModels = sortedMap.get(integer);
			if (ValueUtils.isListNotEmpty(itemModels)) {
				mainPageModels.addAll(itemModels);
			}
			if (integer == 8) {
				Logger.d("itemModels.size()==" + JSONUtil.createJsonString(itemModels));
			}
		}

		Logger.d("mainPageModels.size()=" + mainPageModels.size());

		// Rendering and caching are both skipped once the page has finished. The cache stores the
		// rows as JSON in app preferences, under a key ending in the user id. Gson is given the
		// SparseArray adapter so the icon groups inside the item type 2 model can be written.
		if (!currentPageFinished()) {
			getV().setIndexData(mainPageModels,bannerAndHeaderControl);
			Type iconType = new TypeToken<SparseArray<List<MainPageModel.IconsModel>>>() {
			}.getType();
			Type iconModelType = new TypeToken<List<MainPageModel.IconsModel>>() {
			}.getType();
			Gson gson = new GsonBuilder().registerTypeAdapter(
					iconType, new SparseArrayTypeAdapter<List<MainPageModel.IconsModel>>(iconModelType)
			).create();
			AppManager.mAppSpDataUtils.put("index_first_data" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), gson.toJson(mainPageModels));

		}

	}


	/**
	 * 获取当地订单数据
	 */
	private Flowable<CurrentAreaOrderModel> getCurrentAreaOrderData() {
		UserInfo userInfo = AppManager.getAppManager().getUserInfo();
		String provinceCode = "";
		// Province choice: the user's org province unless it is empty or equals "58093", then
		// AppManager.province, else the literal string "null".
		if (ValueUtils.isStrNotEmpty(userInfo.getOrgProvince()) && !TextUtils.equals("58093", userInfo.getOrgProvince())) {
			provinceCode = userInfo.getOrgProvince();
		} else if (ValueUtils.isStrNotEmpty(AppManager.province)) {
			provinceCode = AppManager.province;
		} else {
			provinceCode = "null";
		}

		return Api.getYlxdStaticServer().getCurrentAreaOrderData(provinceCode).compose(RxApiUtil.<CurrentAreaOrderModel>defaultTransformer(getV()));
	}

	/**
	 * 获取主题资源
	 */
	public void getTheme(final boolean isSetRefreshImage) {
		// The theme result decides the follow-up. With isSetRefreshImage, the view gets the theme
		// for its refresh image. Otherwise the activity sessions are fetched, which may open a web
		// page. A failure does nothing.
		if (!currentPageFinished()) {
			new RedPacketThemeUtil().setListener(new RedPacketThemeUtil.RedPacketThemeListener() {
				@Override
				public void onGetThemeSuccess(final NineOneNineTheme nineOneNineTheme) {
					if (currentPageFinished()) {
						return;
					}
					//用户如果在当前界面未退出
					if (isSetRefreshImage) {
						getV().setRefreshImage(nineOneNineTheme);
					} else {
						getActivities(nineOneNineTheme);
					}
				}

				@Override
				public void onFailure() {
				}
			}).getTheme(true);
		}
	}

	private void getActivities(final NineOneNineTheme themes) {
		// Fetches sessions for the theme with the argument "4". The chain continues only when both
		// a default url and an activity url are present.
		new RedPacketActivitiesUtil().setListener(new RedPacketActivitiesUtil.RedPacketActivitiesListener() {
			@Override
			public void onGetActivitiesSuccess(NineOneNineSessionList
													   nineOneNineSessionList) {
				if (currentPageFinished()) {
					return;
				}
				if (ValueUtils.isNotEmpty(nineOneNineSessionList) && ValueUtils.isStrNotEmpty(nineOneNineSessionList.getDefaultUrl()) && ValueUtils.isStrNotEmpty(nineOneNineSessionList.getActivityUrl())) {
					judgeActivityPage(nineOneNineSessionList, nineOneNineSessionList.getDefaultUrl(), nineOneNineSessionList.getActivityUrl());
				}
			}

			@Override
			public void onFailure() {
			}
		}).getActivityAndField(themes, "4");
	}

	private void judgeActivityPage(final NineOneNineSessionList nineOneNineSessionList, final String default_url, final String activity_url) {
		new ServerTimeUtil().setServerTimeListener(new ServerTimeUtil.ServerTimeListener() {
			@Override
			public void onSuccess(long serverTime) {
				if (currentPageFinished()) {
					return;
				}
				Logger.e("serverTime==" + serverTime);
				// The first session whose range holds the time, inclusive at both ends, opens the
				// activity url with its activity code as codeid, and the method then returns.
				// Example: start 100, end 200 and time 200 match. With no matching session, the
				// default url opens instead.
				for (int i = 0; i < nineOneNineSessionList.getContent().size(); i++) {
					Long endTime = ValueUtils.parseLong(nineOneNineSessionList.getContent().get(i).getEndTime());
					Long startTime = ValueUtils.parseLong(nineOneNineSessionList.getContent().get(i).getStartTime());
					if (serverTime <= endTime && serverTime >= startTime) {
						if (ValueUtils.isStrNotEmpty(activity_url))

							Router.newIntent((IndexFragment) getV())
									.to(MyBusinessWebView.class)
									.putString("load_url", activity_url + "?codeid=" + nineOneNineSessionList.getContent().get(i).getActivityCode())
									.putBoolean("isFromGame", true).putString("needTitle", "false").launch();
						return;
					}
				}
				if (ValueUtils.isStrNotEmpty(default_url))
					Router.newIntent((IndexFragment) getV())
							.to(MyBusinessWebView.class)
							.putString("load_url", default_url)
							.putString("needTitle", "false")
							.launch();
			}

			@Override
			public void onFailure() {
			}
		}).getSystemTime();
	}

	/**
	 * 去搜索页面
	 */
	public void goSearch() {
		// Each navigation method below returns early when the page has finished or the fragment
		// has no activity.
		if (currentPageFinished()) {
			return;
		}
		if (!ValueUtils.isNotEmpty(getV().getActivity())) {
			return;
		}
		Router.newIntent(getV().getActivity()).to(GoodsSearchKeyWordActivity.class).launch();

	}


	/**
	 * 去首页附近订单
	 */
	public void goNearbyAdress() {
		if (currentPageFinished()) {
			return;
		}
		if (!ValueUtils.isNotEmpty(getV().getActivity())) {
			return;
		}
		Router.newIntent(getV().getActivity()).to(NearbyAddressActivity.class).launch();

	}

	/**
	 * 打开扫一扫
	 */
	public void goQrScan() {
		if (currentPageFinished()) {
			return;
		}
		if (!ValueUtils.isNotEmpty(getV().getActivity())) {
			return;
		}
		Router.newIntent(getV().getActivity()).to(ScanActivity.class).launch();
	}

	/**
	 * 暂不授权
	 */
	public void goLocationFailureActivity() {
		if (currentPageFinished()) {
			return;
		}
		if (!ValueUtils.isNotEmpty(getV().getActivity())) {
			return;
		}
		// getActivityContext returns the same activity that was checked just above.
		Router.newIntent(getActivityContext()).to(LocationFailureActivity.class).launch();
	}
	/**
	 * 去设置页面
	 */
	public void goLocationOpenTipActivity() {
		if (currentPageFinished()) {
			return;
		}
		if (!ValueUtils.isNotEmpty(getV().getActivity())) {
			return;
		}
		// The tip screen is launched with the no-animation intent flag and anim(-1, -1).
		Router.newIntent(getActivityContext()).to(LocationOpenTipActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).anim(-1, -1).launch();
	}
	/**
	 * 初始化注册 事件订阅
	 */
	public void onCreate() {
		//悬浮按钮显示
		RxBusManager.subscribeShowFloat(getV());
		//接受tab选项卡被点击的订阅
		RxBusManager.subscribeIndexTabSelect(getV());
		//首页背景色和导航栏颜色修改
		RxBusManager.subscribeIndexHeaderBackgroundConfig(getV());
		//接受gps切换地址
		RxBusManager.subscribeIndexGPSAddress(getV());
	}

	/**
	 * 关闭订阅
	 */
	public void onDestroy() {
		// Counterpart of onCreate: hands the fragment to RxBusManager to drop its index event
		// subscriptions.
		RxBusManager.unsubscribeIndexFragmentEvent(getV());

	}
}
