/*
 * Holds the data for one row of a multi-type list. itemType selects which kind of row is drawn,
 * and spanSize gives the number of grid cells the row takes. Every constructor takes those two
 * values first and then fills only the fields that kind of row uses. The rest keep their defaults:
 * empty strings for most text fields, and null for the lists, the SparseArray and the nested
 * objects. The thirteen-argument goods constructor is the only one with logic: through
 * judgeGoodsHasSharedToday it reads per-user stored values to decide whether the goods id was
 * already shared today. MainPageBanner and IconsModel are serializable holders for the carousel
 * entries and icon cells that some rows carry in lists.
 */
package com.selrevio.storecommunity.model;

import android.util.SparseArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.utils.DateUtils;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.io.Serializable;
import java.util.List;

/**
 * Implements MultiItemEntity so a multi-type adapter can read getItemType for each row. The STYLE_
 * constants 1 to 11 are the values meant for itemType, and SPAN_SIZE or SPAN_SIZE_MIN are meant
 * for spanSize. The constructors accept any int, and nothing in this class checks either value.
 */
public class MainPageModel extends BaseModel implements MultiItemEntity {
    // 商品样式一
    public static final int STYLE_ONE = 1;
    // 商品样式2
    public static final int STYLE_TWO = 2;
    // 商品样式3
    public static final int STYLE_THREE = 3;
    //自定义开始
    public static final int STYLE_FOUR = 4;
    //自定义结束
    public static final int STYLE_FIVE = 5;
    //热门bannner开始
    public static final int STYLE_SIX = 6;
    //热门bannner结束
    public static final int STYLE_SEVEN = 7;
    //运营模块
    public static final int STYLE_EIGHT = 8;
    //分组--banner
    public static final int STYLE_NINE = 9;
    //金刚区
    public static final int STYLE_TEN = 10;
    //金刚区
    public static final int STYLE_ELEVEN = 11;
    //占两个单元格的样式
    public static final int SPAN_SIZE = 2;
    /**
     * Single-cell counterpart of SPAN_SIZE. getSpanSize returns whichever value the constructor or
     * setSpanSize stored, without translating it.
     */
    public static final int SPAN_SIZE_MIN = 1;

    /**
     * 商品的id
     */
    private String goodsId = "";
    /**
     * 商品样式一三
     * 商品icon
     */
    private String iconImage = "";
    /**
     * 已抢购
     */
    private String totalSold = "";
    /**
     * 已售数量
     */
    private String sales_volume = "";
    //金刚区
    private SparseArray<List<IconsModel>> iconModels;

    /**
     * 商品的其余信息
     * 市场价
     */
    private String marketPrice = "";
    /**
     * 售价
     */
    private String salePrice = "";
    /**
     * 佣金
     */
    private String commission = "";

    /**
     * No constructor sets the three jiFen fields. They stay empty strings unless setJiFenPrice,
     * setJiFenCahsPrice or setJiFenTitle is called after construction.
     */
    private String jiFenPrice = "";
    private String jiFenCahsPrice = "";
    private String jiFenTitle = "";
    /**
     * 自定义信息
     */
    private String customTitle = "";
    /**
     * Filled only by the eight-argument custom constructor and the eleven-argument goods
     * constructor; every other row leaves it as an empty string.
     */
    private String customDesc = "";
    /**
     * 宽高比
     */
    private String wh_rate = "";
    /**
     * ImgUrl
     */
    private String customImgUrl = "";
    /**
     * android去向
     */
    private String android_action = "";
    /**
     * 统计的活动标题
     */
    private String log_title = "";
    /**
     * Set by the three-argument String constructor and by both custom-block constructors (seven
     * and eight arguments). MainPageBanner and IconsModel keep their own separate title fields.
     */
    private String title = "";
    /**
     * 运营文字跑马灯
     */
    private List<IndexBottomBannerModel.IndexInfoBean> brief_news;
    /**
     * 更多的商品标题,去更多URL
     */
    private String more_title = "";
    /**
     * more_title and more_url are filled together, and only by the four-argument String
     * constructor.
     */
    private String more_url = "";
    /**
     * 商品图片
     */
    private List<String> imageList;
    //类型
    private int itemType;
    //占格子的数量
    private int spanSize;
    //是否是奇数项
    private boolean isOddItem = true;
    //是否第一行
    private boolean isFirstLine = false;
    //是否是分享过的商品
    private boolean isShared;
    /**
     * Only the thirteen-argument goods constructor sets this flag. setJiFenListing names its
     * parameter hotListing but writes this same field.
     */
    private boolean jiFenListing;

    /**
     * 当前地区动态
     */
    private String currentAreaOrderBackgroundUrl;
    /**
     * Arrives in the same constructor as banners and wh_rate, so one row holds the carousel and
     * this list together. currentAreaOrderBackgroundUrl, in contrast, is set by no constructor and
     * stays null until its setter runs.
     */
    private List<CurrentAreaOrderModel.NearByOrder> data;

    /**
     * firstCategoryBanner and categoryGoods are filled together by the constructor that takes
     * them; other rows leave both null.
     */
    private IndexBottomGoodsModel.DataBean firstCategoryBanner;
    private List<IndexBottomGoodsModel.DataBean> categoryGoods;
    /**
     * 轮播信息
     */
    private List<MainPageBanner> banners;

    /**
     * No constructor sets beltBanners, so it is null until setBeltBanners is called.
     */
    private List<IndexTopBannerModel.DataBean> beltBanners;

    public IndexBottomGoodsModel.DataBean getFirstCategoryBanner() {
        return firstCategoryBanner;
    }

    public void setFirstCategoryBanner(IndexBottomGoodsModel.DataBean firstCategoryBanner) {
        this.firstCategoryBanner = firstCategoryBanner;
    }

    public List<IndexBottomGoodsModel.DataBean> getCategoryGoods() {
        return categoryGoods;
    }

    public void setCategoryGoods(List<IndexBottomGoodsModel.DataBean> categoryGoods) {
        this.categoryGoods = categoryGoods;
    }

    public String getCurrentAreaOrderBackgroundUrl() {
        return currentAreaOrderBackgroundUrl;
    }


    public void setCurrentAreaOrderBackgroundUrl(String currentAreaOrderBackgroundUrl) {
        this.currentAreaOrderBackgroundUrl = currentAreaOrderBackgroundUrl;
    }

    /**
     * isFirstLine starts false and isOddItem starts true, and no constructor sets either one. Code
     * that lays out rows must call setFirstLine or setOddItem to change them.
     */
    public boolean isFirstLine() {
        return isFirstLine;
    }

    public void setFirstLine(boolean firstLine) {
        isFirstLine = firstLine;
    }

    public List<IndexBottomBannerModel.IndexInfoBean> getBrief_news() {
        return brief_news;
    }

    public void setBrief_news(List<IndexBottomBannerModel.IndexInfoBean> brief_news) {
        this.brief_news = brief_news;
    }

    /**
     * Icon-grid row. The SparseArray is stored as passed, not copied, so later changes the caller
     * makes to it show through getIconModels.
     */
    public MainPageModel(int itemType, int spanSize, SparseArray<List<IconsModel>> iconModels) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.iconModels = iconModels;
    }

    /**
     * Category row. It keeps the lead item and the goods list exactly as given, and leaves every
     * text field empty.
     */
    public MainPageModel(int itemType, int spanSize, IndexBottomGoodsModel.DataBean firstCategoryBanner, List<IndexBottomGoodsModel.DataBean> categoryGoods) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.firstCategoryBanner = firstCategoryBanner;
        this.categoryGoods = categoryGoods;
    }

    /**
     * Differs from the next constructor only by argument count. Passing one String after spanSize
     * sets title, while passing two sets more_title and more_url instead.
     */
    public MainPageModel(int itemType, int spanSize, String title) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.title = title;
    }

    /**
     * The first String goes to more_title and the second to more_url. Both are Strings, so a call
     * that swaps them still compiles.
     */
    public MainPageModel(int itemType, int spanSize, String more_title, String more_url) {
        this.itemType = itemType;
        this.more_title = more_title;
        this.more_url = more_url;
        this.spanSize = spanSize;
    }

    /**
     * Takes wh_rate, customImgUrl, log_title, title, android_action in that order. The
     * eight-argument form below puts android_action before log_title and title, and since all are
     * Strings the compiler cannot catch a call that mixes up the two orders.
     */
    public MainPageModel(int itemType, int spanSize, String wh_rate, String customImgUrl, String log_title, String title, String android_action) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.wh_rate = wh_rate;
        this.customImgUrl = customImgUrl;
        this.log_title = log_title;
        this.title = title;
        this.android_action = android_action;
    }

    /**
     * Adds customTitle and customDesc ahead of the image URL. Unlike the seven-argument form, it
     * leaves wh_rate empty.
     */
    public MainPageModel(int itemType, int spanSize, String customTitle, String customDesc, String customImgUrl, String android_action, String log_title, String title) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.customTitle = customTitle;
        this.customDesc = customDesc;
        this.customImgUrl = customImgUrl;
        this.android_action = android_action;
        this.log_title = log_title;
        this.title = title;
    }

    /**
     * Goods row built from a custom entry. It sets goodsId, prices and imageList but does not call
     * judgeGoodsHasSharedToday, so isShared stays false.
     */
    public MainPageModel(int itemType, int spanSize, String wh_rate, String goodsId, String salePrice, String commission, String customTitle, String customDesc, String customImgUrl, String android_action, List<String> imageList) {
        this.itemType = itemType;
        this.wh_rate = wh_rate;
        this.spanSize = spanSize;
        this.goodsId = goodsId;
        this.salePrice = salePrice;
        this.commission = commission;
        this.customTitle = customTitle;
        this.customDesc = customDesc;
        this.customImgUrl = customImgUrl;
        this.android_action = android_action;
        this.imageList = imageList;
    }

    /**
     * The only constructor that sets totalSold, marketPrice, iconImage and sales_volume. Its last
     * step calls judgeGoodsHasSharedToday, so building this row reads stored values and relies on
     * AppManager.getAppManager().getUserInfo() returning a user. isShared is fixed at that moment
     * and changes afterwards only through setShared.
     */
    public MainPageModel(int itemType, int spanSize, String goodsId, String customTitle, String customImgUrl, String totalSold, String marketPrice, String salePrice, String iconImage, List<String> imageList, String commission, String sales_volume, boolean jiFenListing) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.goodsId = goodsId;
        this.customTitle = customTitle;
        this.customImgUrl = customImgUrl;
        this.totalSold = totalSold;
        this.marketPrice = marketPrice;
        this.salePrice = salePrice;
        this.commission = commission;
        this.imageList = imageList;
        this.iconImage = iconImage;
        this.sales_volume = sales_volume;
        this.jiFenListing = jiFenListing;
        this.isShared = judgeGoodsHasSharedToday(goodsId);
    }

    /**
     * Carousel row. wh_rate, the banner list and the nearby-order list arrive together, and both
     * lists are kept by reference.
     */
    public MainPageModel(int itemType, int spanSize, String wh_rate, List<MainPageBanner> banners, List<CurrentAreaOrderModel.NearByOrder> data) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.wh_rate = wh_rate;
        this.banners = banners;
        this.data = data;
    }

    /**
     * Only brief_news is set; every text field stays an empty string and every other list stays
     * null.
     */
    public MainPageModel(int itemType, int spanSize, List<IndexBottomBannerModel.IndexInfoBean> brief_news) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.brief_news = brief_news;
    }

    /**
     * 判断今天是否分享过当前商品
     */
    private boolean judgeGoodsHasSharedToday(String goodsId) {
        // Reads two values whose keys are the user's mobile number plus a suffix, so each account
        // on the device has its own pair. The text under "shareDay" must be non-empty and equal
        // DateUtils.getDate(); a missing key falls back to "". For example, a stored day equal to
        // today plus an id-list text such as "1001,1002" with goodsId "1002" gives true. A stored
        // day that differs from today gives false without reading the list.
        if (!ValueUtils.isStrEmpty((String) AppManager.mAppSpDataUtils.get(AppManager.getAppManager().getUserInfo()
                .getMobileNumber() + "shareDay", "")) &&
                DateUtils.getDate().equals(AppManager.mAppSpDataUtils.get(AppManager.getAppManager().getUserInfo()
                        .getMobileNumber() + "shareDay", ""))) {
            // String.contains is applied to the stored text as a whole. This method only reads the
            // two stored values; nothing in this class writes them.
            if (((String) AppManager.mAppSpDataUtils.get(AppManager.getAppManager().getUserInfo()
                    .getMobileNumber() + "shareIdList", "")).contains(goodsId)) {
                // Reached only when the stored day equals DateUtils.getDate() and goodsId does
                // occur in the stored id list.
                return true;
            }
        }
        // Reached when no day is stored, the stored day is not today, or goodsId does not occur in
        // the stored text.
        return false;
    }

    /**
     * The adapter uses this value to choose the row's view. There is no setItemType, so the type
     * given to the constructor cannot change afterwards.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public List<CurrentAreaOrderModel.NearByOrder> getData() {
        return data;
    }

    public void setData(List<CurrentAreaOrderModel.NearByOrder> data) {
        this.data = data;
    }

    public List<MainPageBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<MainPageBanner> banners) {
        this.banners = banners;
    }

    public String getLog_title() {
        return log_title;
    }

    public void setLog_title(String log_title) {
        this.log_title = log_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getTotalSold() {
        return totalSold;
    }

    public String getIconImage() {
        return iconImage;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }


    public void setTotalSold(String totalSold) {
        this.totalSold = totalSold;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getCommission() {
        return commission;
    }

    public boolean isJiFenListing() {
        return jiFenListing;
    }

    public void setJiFenListing(boolean hotListing) {
        this.jiFenListing = hotListing;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public String getCustomTitle() {
        return customTitle;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public String getCustomDesc() {
        return customDesc;
    }

    public void setCustomDesc(String customDesc) {
        this.customDesc = customDesc;
    }

    public String getWh_rate() {
        return wh_rate;
    }

    public void setWh_rate(String wh_rate) {
        this.wh_rate = wh_rate;
    }

    public String getCustomImgUrl() {
        return customImgUrl;
    }

    public void setCustomImgUrl(String customImgUrl) {
        this.customImgUrl = customImgUrl;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getAndroid_action() {
        return android_action;
    }

    public void setAndroid_action(String android_action) {
        this.android_action = android_action;
    }

    public String getMore_title() {
        return more_title;
    }

    public void setMore_title(String more_title) {
        this.more_title = more_title;
    }

    public String getMore_url() {
        return more_url;
    }

    public void setMore_url(String more_url) {
        this.more_url = more_url;
    }

    public String getSales_volume() {
        return sales_volume;
    }

    public void setSales_volume(String sales_volume) {
        this.sales_volume = sales_volume;
    }

    public String getJiFenPrice() {
        return jiFenPrice;
    }

    public void setJiFenPrice(String jiFenPrice) {
        this.jiFenPrice = jiFenPrice;
    }

    public String getJiFenCahsPrice() {
        return jiFenCahsPrice;
    }

    public void setJiFenCahsPrice(String jiFenCahsPrice) {
        this.jiFenCahsPrice = jiFenCahsPrice;
    }

    public String getJiFenTitle() {
        return jiFenTitle;
    }

    public void setJiFenTitle(String jiFenTitle) {
        this.jiFenTitle = jiFenTitle;
    }

    /**
     * Unlike itemType, spanSize can be changed after construction through setSpanSize.
     */
    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public boolean isOddItem() {
        return isOddItem;
    }

    public void setOddItem(boolean oddItem) {
        isOddItem = oddItem;
    }

    public SparseArray<List<IconsModel>> getIconModels() {
        return iconModels;
    }

    public void setIconModels(SparseArray<List<IconsModel>> iconModels) {
        this.iconModels = iconModels;
    }

    public List<IndexTopBannerModel.DataBean> getBeltBanners() {
        return beltBanners;
    }

    public void setBeltBanners(List<IndexTopBannerModel.DataBean> beltBanners) {
        this.beltBanners = beltBanners;
    }

    /**
     * One carousel entry. All five fields come from the constructor, and id has a getter but no
     * setter, so it keeps its constructed value.
     */
    public static class MainPageBanner implements Serializable {
        /**
         * 轮播信息，图
         */
        private String customImgUrl;
        /**
         * 轮播去向
         */
        private String android_action;
        /**
         * 统计的活动标题
         */
        private String log_title;
        /**
         * 轮播title
         */
        private String title;
        /**
         * id
         */
        private String id;

        public MainPageBanner(String customImgUrl, String android_action, String log_title, String title, String id) {
            this.customImgUrl = customImgUrl;
            this.android_action = android_action;
            this.log_title = log_title;
            this.title = title;
            this.id = id;
        }

        public String getCustomImgUrl() {
            return customImgUrl;
        }

        public void setCustomImgUrl(String customImgUrl) {
            this.customImgUrl = customImgUrl;
        }

        public String getAndroid_action() {
            return android_action;
        }

        public void setAndroid_action(String android_action) {
            this.android_action = android_action;
        }

        public String getLog_title() {
            return log_title;
        }

        public void setLog_title(String log_title) {
            this.log_title = log_title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * One icon cell with two constructors. The seven-argument one leaves groupid and groupsort at
     * 0 and the four fields after background_url null; the thirteen-argument one fills all eleven
     * fields.
     */
    public static class IconsModel implements Serializable{

        private int groupid;
        /**
         * groupid can be changed through setGroupid, but groupsort has only a getter and keeps the
         * value given to the constructor.
         */
        private int groupsort;

        private String imgUrl;
        private String android_action;
        private String log_title;
        private String title;
        private String wh_rate;
        private String titlecolor;
        private String background_url;

        /**
         * These four fields are set only by the thirteen-argument constructor or their own
         * setters.
         */
        private String background_url_new;
        private String bubble_titleColor;
        private String bubble_title;
        private String bubble_backImg;


        public String getBackground_url() {
            return background_url;
        }

        public void setBackground_url(String background_url) {
            this.background_url = background_url;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getAndroid_action() {
            return android_action;
        }

        public void setAndroid_action(String android_action) {
            this.android_action = android_action;
        }

        public String getLog_title() {
            return log_title;
        }

        public void setLog_title(String log_title) {
            this.log_title = log_title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWh_rate() {
            return wh_rate;
        }

        public void setWh_rate(String wh_rate) {
            this.wh_rate = wh_rate;
        }

        public String getTitlecolor() {
            return titlecolor;
        }

        public void setTitlecolor(String titlecolor) {
            this.titlecolor = titlecolor;
        }

        public IconsModel(String imgUrl, String android_action, String log_title, String title, String wh_rate, String titlecolor, String background_url) {
            this.imgUrl = imgUrl;
            this.android_action = android_action;
            this.log_title = log_title;
            this.title = title;
            this.wh_rate = wh_rate;
            this.titlecolor = titlecolor;
            this.background_url = background_url;
        }

        /**
         * Argument order follows field order. Most parameters are Strings, so a call that swaps
         * neighbours such as background_url and background_url_new still compiles.
         */
        public IconsModel(int groupid, int groupsort, String imgUrl, String android_action, String log_title, String title, String wh_rate, String titlecolor, String background_url, String background_url_new, String bubble_titleColor, String bubble_title, String bubble_backImg) {
            this.groupid = groupid;
            this.groupsort = groupsort;
            this.imgUrl = imgUrl;
            this.android_action = android_action;
            this.log_title = log_title;
            this.title = title;
            this.wh_rate = wh_rate;
            this.titlecolor = titlecolor;
            this.background_url = background_url;
            this.background_url_new = background_url_new;
            this.bubble_titleColor = bubble_titleColor;
            this.bubble_title = bubble_title;
            this.bubble_backImg = bubble_backImg;
        }

        public int getGroupsort() {
            return groupsort;
        }

        public int getGroupid() {
            return groupid;
        }

        public void setGroupid(int groupid) {
            this.groupid = groupid;
        }

        public String getBackground_url_new() {
            return background_url_new;
        }

        public void setBackground_url_new(String background_url_new) {
            this.background_url_new = background_url_new;
        }

        public String getBubble_titleColor() {
            return bubble_titleColor;
        }

        public void setBubble_titleColor(String bubble_titleColor) {
            this.bubble_titleColor = bubble_titleColor;
        }

        public String getBubble_title() {
            return bubble_title;
        }

        public void setBubble_title(String bubble_title) {
            this.bubble_title = bubble_title;
        }

        public String getBubble_backImg() {
            return bubble_backImg;
        }

        public void setBubble_backImg(String bubble_backImg) {
            this.bubble_backImg = bubble_backImg;
        }
    }
}
