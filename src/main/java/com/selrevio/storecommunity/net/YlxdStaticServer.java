/*
 * Declares Retrofit GET calls for home page layout, banners, storey and bottom recommendations,
 * wallet, share templates, enterprise and goods listings, updates and guide pages. No call takes
 * headers or a body, and every input becomes a URL path segment. Many calls differ only in a fixed
 * file key under the same featured-content prefix. Each result is an RxJava Flowable that sends
 * its request only when subscribed.
 */
package com.selrevio.storecommunity.net;

import com.selrevio.storecommunity.model.CurrentAreaOrderModel;
import com.selrevio.storecommunity.model.EnterpriseListModel;
import com.selrevio.storecommunity.model.EnterpriseModel;
import com.selrevio.storecommunity.model.FourSAddressModel;
import com.selrevio.storecommunity.model.GoodsListModel;
import com.selrevio.storecommunity.model.GuidePageModel;
import com.selrevio.storecommunity.model.HeadLineModel;
import com.selrevio.storecommunity.model.HomeBottomBarModel;
import com.selrevio.storecommunity.model.HomeStoreModel;
import com.selrevio.storecommunity.model.IndexBottomBannerModel;
import com.selrevio.storecommunity.model.IndexBottomGoodsModel;
import com.selrevio.storecommunity.model.IndexBottomModel;
import com.selrevio.storecommunity.model.IndexBottomStoreyModel;
import com.selrevio.storecommunity.model.IndexFeatureModel;
import com.selrevio.storecommunity.model.IndexFeaturedGetModel;
import com.selrevio.storecommunity.model.IndexModel;
import com.selrevio.storecommunity.model.IndexTopModel;
import com.selrevio.storecommunity.model.MainPageDialogConfigModel;
import com.selrevio.storecommunity.model.MedicalInsuranceModel;
import com.selrevio.storecommunity.model.NineOneNineSession;
import com.selrevio.storecommunity.model.NineOneNineTheme;
import com.selrevio.storecommunity.model.PickUpGoodsModel;
import com.selrevio.storecommunity.model.SettingsCenterModel;
import com.selrevio.storecommunity.model.ShareQrTemplateModel;
import com.selrevio.storecommunity.model.StoreInvitedConfigModel;
import com.selrevio.storecommunity.model.UpdateModel;
import com.selrevio.storecommunity.model.WalletDataModel;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface YlxdStaticServer {

    /**
     * This is the general form of the fixed-key calls below, and the key fills one path segment.
     * For example, getBannerList("poststore_index_banner") requests the same URL as getUleMoney.
     * Retrofit URL-encodes the key and throws if it is null.
     */
    @GET("mobilead/v2/recommend/indexFeaturedGet/app/0/{sectionKeys}.html")
    Flowable<IndexFeatureModel> getBannerList(@Path("sectionKeys") String sectionKeys);

    /**
     * Uses the same prefix with the key ule_cancel_reason_new fixed, so it matches
     * getBannerList("ule_cancel_reason_new").
     */
    @GET("mobilead/v2/recommend/indexFeaturedGet/app/0/ule_cancel_reason_new.html")
    Flowable<IndexFeatureModel> getCancelReason();

    @GET("mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_index_banner.html")
    Flowable<IndexFeatureModel> getUleMoney();

    /**
     * Uses the shared prefix but parses the reply into MedicalInsuranceModel instead of
     * IndexFeatureModel. The reply for this key must therefore fit that model's shape.
     */
    @GET("mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_index_insurance.html")
    Flowable<MedicalInsuranceModel> getMedicalInsurance();

    @GET("mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_index_refresh.html")
    Flowable<IndexFeatureModel> getIndexRefreshData();

    /**
     * The storey_1st and storey_2nd keys map to different model types, so the two floors are
     * parsed separately.
     */
    @GET("mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_index_storey_1st.html")
    Flowable<IndexBottomBannerModel> getFirstBannerData();

    @GET("mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_index_storey_2nd.html")
    Flowable<IndexBottomStoreyModel> getBottomStoreyData();

    @GET("mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_community_wallet.html")
    Flowable<WalletDataModel> getWalletData();

    @GET("mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_share_image.html")
    Flowable<ShareQrTemplateModel> getShareQrTemplate();

    @GET("mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_toutiao_list.html")
    Flowable<HeadLineModel> getHeadLineData();

    @GET("mobilead/v2/recommend/indexFeaturedGet/app/0/post_community_store.html")
    Flowable<HomeStoreModel> getHomeData();

    /**
     * The area value is the last path segment and has no file suffix, so an area string x ends the
     * path as .../indexTop/app/x.
     */
    @GET("yxdcdn/freshRecommend/indexTop/app/{area}")
    Flowable<IndexTopModel> getIndexTop(@Path("area") String area);

    @GET("yxdcdn/freshRecommend/indexBottom/app/{area}")
    Flowable<IndexBottomModel> getIndexBottom(@Path("area") String area);

    /**
     * The merchant email is placed in the path, and Retrofit percent-encodes any characters that
     * are not valid in a path segment.
     */
    @GET("yxdcdn/v2/address/get4SAddress/app/{merchantUsrEmail}")
    Flowable<FourSAddressModel> getFourSAddressInfo(@Path("merchantUsrEmail") String merchantUsrEmail);

    //温馨提示
    @GET("mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_proceeds_info.html")
    Flowable<IndexFeaturedGetModel> getRealNameHint();

    /**
     * Uses a fixed key and takes no parameters. Its result shares IndexFeatureModel with the
     * banner calls, unlike the real-name hint above, which uses IndexFeaturedGetModel.
     */
    @GET("mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_selfgoods_income_tips.html")
    Flowable<IndexFeatureModel> getSelfGoodsIncomeHint();

    /**
     * Uses a different prefix and has no .html suffix, so getBannerList cannot reach it.
     */
    @GET("yxdcdn/v2/recommend/qryIndexBottomRecommend/app/poststore_index_bottom_recommend")
    Flowable<IndexBottomGoodsModel> getIndexBottomRecommend();

    @GET("mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_community_store_invited.html")
    Flowable<StoreInvitedConfigModel> getStoreInvitedConfig();

    @GET("mobilead/v2/recommend/indexFeaturedGet/app/0/poststore_index_tab.html")
    Flowable<IndexFeatureModel> getIndexTabs();

    @GET("mobilead/v2/recommend/indexFeaturedGet/app/0/post_community_order_list.html")
    Flowable<IndexFeatureModel> getOrderClasses();

    @GET("mobilead/v2/recommend/indexFeaturedGet/app/0/post_community_activity_dialog.html")
    Flowable<MainPageDialogConfigModel> getMainPageDialogConfig();

    @GET("mobilead/v2/recommend/indexFeaturedGet/app/0/post_community_bottom.html")
    Flowable<HomeBottomBarModel> getHomeBottomBarData();

    /**
     * Fills seven segments in the order they are declared, and the ints are written as decimals.
     * For example, pageIndex 1 and pageSize 10 give .../{orgType}/1/10/.... Pass province, city
     * and county in that order.
     */
    @GET("yxdcdn/v2/recommend/ylxdRecommends/app/{orgType}/{pageIndex}/{pageSize}/{province}/{city}/{county}/{recommends}")
    Flowable<EnterpriseModel> getEnterpriseBannerData(@Path("orgType") String orgType,
                                                      @Path("pageIndex") int pageIndex,
                                                      @Path("pageSize") int pageSize,
                                                      @Path("province") String province,
                                                      @Path("city") String city,
                                                      @Path("county") String county,
                                                      @Path("recommends") String recommends);

    /**
     * The path order here is city, area, province, then orgType and the paging values. This
     * differs from the province-first order of getEnterpriseBannerData, so arguments must follow
     * this signature, not the other one. The path ends with .html.
     */
    @GET("mobilead/v2/recommend/dgRecommend/app/{orgCity}/{orgArea}/{orgProvince}/{orgType}/{pageIndex}/{pageSize}.html")
    Flowable<EnterpriseListModel> getEnterpriseListData(@Path("orgCity") String orgCity,
                                                        @Path("orgArea") String orgArea,
                                                        @Path("orgProvince") String orgProvince,
                                                        @Path("orgType") String orgType,
                                                        @Path("pageIndex") int pageIndex,
                                                        @Path("pageSize") int pageSize);

    /**
     * Uses a fixed key for update info and parses the reply into UpdateModel. It takes no
     * arguments, so it always requests the same URL.
     */
    @GET("mobilead/v2/recommend/indexFeaturedGet/app/0/post_community_android_update.html")
    Flowable<UpdateModel> getUpdateModel();

    @GET("mobilead/v2/recommend/indexFeaturedGet/app/0/post_community_usercenter.html")
    Flowable<SettingsCenterModel> getUserCenter();


    /**
     * Fills nine segments, adding town, provinceNameOrId and versionFlag to the enterprise layout.
     * Any null argument makes Retrofit throw before the request is sent. With pageIndex 2 and
     * pageSize 20, the URL holds .../{orgType}/2/20/{province}/....
     */
    @GET("yxdcdn/v2/recommend/ylxdRecommends4/app/{orgType}/{pageIndex}/{pageSize}/{province}/{city}/{county}/{town}/{provinceNameOrId}/{versionFlag}")
    Flowable<IndexModel> getContentData(@Path("orgType") String orgType,
                                        @Path("pageIndex") int pageIndex,
                                        @Path("pageSize") int pageSize,
                                        @Path("province") String province,
                                        @Path("city") String city,
                                        @Path("county") String county,
                                        @Path("town") String town,
                                        @Path("provinceNameOrId") String provinceNameOrId,
                                        @Path("versionFlag") String versionFlag);

    /**
     * Both red-envelope calls hard-code the same 600000 segment, so any change to it must be made
     * in both paths.
     */
    @GET("yxdcdn/v2/act/redenvelopes/getTheme/app/600000")
    Flowable<NineOneNineTheme> getActivityThemes();

    /**
     * The theme code is the only variable segment, and it comes after the fixed one.
     */
    @GET("yxdcdn/v2/act/redenvelopes/getActivityInfos/app/600000/{themeCode}")
    Flowable<NineOneNineSession> getActivities(@Path("themeCode") String themeCode);

    /**
     * Takes one province name or id as the last segment. A name with non-ASCII characters is
     * percent-encoded in the URL.
     */
    @GET("yxdcdn/v2/item/homePageScrolling/app/{provinceNameOrId}")
    Flowable<CurrentAreaOrderModel> getCurrentAreaOrderData(@Path("provinceNameOrId") String provinceNameOrId);

    /**
     * The path puts paging first, then the province and category ids. For example, pageIndex 1 and
     * pageSize 20 give .../findRecListingAround/app/1/20/{provinceId}/{categoryId}.
     */
    @GET("yxdcdn/v2/recommend/findRecListingAround/app/{pageIndex}/{pageSize}/{provinceId}/{categoryId}")
    Flowable<GoodsListModel> getGoodsList(@Path("pageIndex") int pageIndex,
                                          @Path("pageSize") int pageSize,
                                          @Path("provinceId") String provinceId,
                                          @Path("categoryId") String categoryId);

    /**
     * @param orgType     营销地址类型
     * @param pageIndex   pageIndex
     * @param pageSize    pageSize
     * @param province    营销地址：省ID
     * @param city        营销地址：市ID
     * @param county      营销地址：区/县ID
     * @param town        营销地址：乡镇/街道ID
     * @return PickUpGoodsModel
     */
    @GET("yxdcdn/v2/recommend/ylxdSelfServiceListing/app/{orgType}/{pageIndex}/{pageSize}/{province}/{city}/{county}/{town}")
    Flowable<PickUpGoodsModel> getPickUpData(@Path("orgType") String orgType,
                                             @Path("pageIndex") int pageIndex,
                                             @Path("pageSize") int pageSize,
                                             @Path("province") String province,
                                             @Path("city") String city,
                                             @Path("county") String county,
                                             @Path("town") String town);

    /**
     * Another fixed-key featured call, whose reply is parsed as GuidePageModel.
     */
    @GET("mobilead/v2/recommend/indexFeaturedGet/app/0/post_community_guide_page.html")
    Flowable<GuidePageModel> getGuidePagerModel();

}
