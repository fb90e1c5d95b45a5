/*
 * Holds a page of listing items: PickUpGoodData carries the reported total and the list of
 * HomeItem entries, and each HomeItem carries display, price and navigation fields plus an
 * optional DataBean payload and PromotionInfo list. HomeItem implements MultiItemEntity, so a
 * multi-type adapter from the chad adapter library can choose a layout per row from getItemType,
 * which derives the type from groupid. The classes are plain Serializable holders with getters and
 * setters and no validation. A field starts null, zero or false unless it is given a default here.
 */
package com.selrevio.storecommunity.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvavel.ule.basenet.util.ValueUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 商品集合 实体类
 */

public class PickUpGoodsModel extends BaseModel {

    /**
     * Null until setData is called, so readers must check it before reaching the page.
     */
    private PickUpGoodData data;

    /**
     * Returns the stored page object directly, with no copy.
     */
    public PickUpGoodData getData() {
        return data;
    }

    public void setData(PickUpGoodData data) {
        this.data = data;
    }

    /**
     * Serializable, so a whole page can be written out with Java serialization together with its
     * items, which are Serializable too.
     */
    public static class PickUpGoodData implements Serializable {

        /**
         * A primitive int, so it reads 0 when never set.
         */
        private int totalRecords;// 总页数

        /**
         * Null, not empty, until setResult runs, so callers that iterate it need a null check.
         */
        private List<HomeItem> result;

        public int getTotalRecords() {
            return totalRecords;
        }

        public void setTotalRecords(int totalRecords) {
            this.totalRecords = totalRecords;
        }

        public List<HomeItem> getResult() {
            return result;
        }

        /**
         * Stores the list reference as given, so later changes to the caller's list show through
         * getResult.
         */
        public void setResult(List<HomeItem> result) {
            this.result = result;
        }
    }

    /**
     * 主页List item 对象
     */
    public static class HomeItem implements Serializable, MultiItemEntity {

        /**
         * A fixed serial version keeps earlier serialized items readable as long as field changes
         * stay compatible.
         */
        private static final long serialVersionUID = -200254546893667145L;

        /**
         * The getter is isShared() and the setter setShared(), so bean-style accessors see a
         * property named shared.
         */
        private boolean isShared = false;// 判断是否已经分享过，默认false，没有分享

        private String id;

        private String orgType;// 招商类型

        private String title;

        private String link;

        private String moduleKey;// 接口编码

        private String wh_rate;// 仓库利率

        private String log_title;// log打印标题

        /**
         * Kept as a string, so any ordering by it is textual unless the caller parses it.
         */
        private String groupsort;

        private String titlecolor;

        /**
         * The version limits are raw strings; nothing here compares them, so any parsing or
         * ordering is up to the caller.
         */
        private String min_version;// 最小版本

        private String max_version;// 最大版本

        private String groupid;

        /**
         * Stored as an opaque string; this class does not interpret or validate it.
         */
        private String android_action;// 跳转地址

        private String back_image;

        private String sales_volume;

        /**
         * HomeItem's own listing id; the nested DataBean carries a separate listingId and a
         * countListingId.
         */
        private String listingId;

        private String customTitle;

        private String customDesc;

        /**
         * Money values such as commission and salePrice are strings, so arithmetic needs explicit
         * parsing by the caller.
         */
        private String commission;// 佣金

        private String customImgUrl;

        private String salePrice;// 商品现价

        private String iconImage;// 左下角图标

        private String totalSold;

        /**
         * The list fields have no initial value, so tag_imgs, services and imageList stay null
         * until their setters run.
         */
        private List<String> tag_imgs;// 左上角标签集合

        private List<String> services;// 支持服务集合,商品服务标志 支持服务：WGZY:仓库直邮，PJAZ：拼箱安装

        private List<String> imageList;

        /**
         * Optional nested payload whose listingId, salePrice and limitWay are independent of the
         * same-named fields on HomeItem.
         */
        private DataBean data;

        private String listingTag;//商品角标：秒杀：SEC
        /**
         * Distinct from DataBean's limitWay; the two are set independently.
         */
        private String limitWay;//购买限制
        /**
         * Null until set; each entry is a PromotionInfo id/name pair.
         */
        private List<PromotionInfo> promotionList;
        //积分商品判断
        private String groupFlag;
        /**
         * The points-listing fields default to false and empty strings, so their getters return ""
         * rather than null unless a caller sets null.
         */
        private boolean jiFenListing = false;//保存积分商品
        private String jiFenPrice = "";//保存积分商品积分
        private String jiFenTitle = "";//保存积分商品title

        /**
         * These also default to empty strings instead of null.
         */
        private String more_title = "";
        private String more_url = "";

        /**
         * The m prefix is part of the property name, which is why the accessors are
         * getmInsuranceListingId and setmInsuranceListingId.
         */
        private String mInsuranceListingId;

        public String getLimitWay() {
            return limitWay;
        }

        public void setLimitWay(String limitWay) {
            this.limitWay = limitWay;
        }

        public String getListingTag() {
            return listingTag;
        }

        public void setListingTag(String listingTag) {
            this.listingTag = listingTag;
        }

        public List<PromotionInfo> getPromotionList() {
            return promotionList;
        }

        public void setPromotionList(List<PromotionInfo> promotionList) {
            this.promotionList = promotionList;
        }

        public List<String> getServices() {
            return services;
        }

        public void setServices(List<String> services) {
            this.services = services;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getListingId() {
            return listingId;
        }

        public void setListingId(String listingId) {
            this.listingId = listingId;
        }

        public String getCustomImgUrl() {
            return customImgUrl;
        }

        public void setCustomImgUrl(String customImgUrl) {
            this.customImgUrl = customImgUrl;
        }

        public String getOrgType() {
            return orgType;
        }

        public void setOrgType(String orgType) {
            this.orgType = orgType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getModuleKey() {
            return moduleKey;
        }

        public void setModuleKey(String moduleKey) {
            this.moduleKey = moduleKey;
        }

        public String getWh_rate() {
            return wh_rate;
        }

        public void setWh_rate(String wh_rate) {
            this.wh_rate = wh_rate;
        }

        public String getLog_title() {
            return log_title;
        }

        public void setLog_title(String log_title) {
            this.log_title = log_title;
        }

        public String getGroupsort() {
            return groupsort;
        }

        public void setGroupsort(String groupsort) {
            this.groupsort = groupsort;
        }

        public String getTitlecolor() {
            return titlecolor;
        }

        public void setTitlecolor(String titlecolor) {
            this.titlecolor = titlecolor;
        }

        public String getMin_version() {
            return min_version;
        }

        public void setMin_version(String min_version) {
            this.min_version = min_version;
        }

        public String getMax_version() {
            return max_version;
        }

        public void setMax_version(String max_version) {
            this.max_version = max_version;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getAndroid_action() {
            return android_action;
        }

        public void setAndroid_action(String android_action) {
            this.android_action = android_action;
        }

        public String getBack_image() {
            return back_image;
        }

        public void setBack_image(String back_image) {
            this.back_image = back_image;
        }

        public String getSales_volume() {
            return sales_volume;
        }

        public void setSales_volume(String sales_volume) {
            this.sales_volume = sales_volume;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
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

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        public String getTotalSold() {
            return totalSold;
        }

        public void setTotalSold(String totalSold) {
            this.totalSold = totalSold;
        }

        public List<String> getTag_imgs() {
            return tag_imgs;
        }

        public void setTag_imgs(List<String> tag_imgs) {
            this.tag_imgs = tag_imgs;
        }

        public boolean isShared() {
            return isShared;
        }

        public void setShared(boolean isShared) {
            this.isShared = isShared;
        }

        public boolean isJiFenListing() {
            return jiFenListing;
        }

        public void setJiFenListing(boolean jiFenListing) {
            this.jiFenListing = jiFenListing;
        }

        public String getJiFenPrice() {
            return jiFenPrice;
        }

        public void setJiFenPrice(String jiFenPrice) {
            this.jiFenPrice = jiFenPrice;
        }

        public String getJiFenTitle() {
            return jiFenTitle;
        }

        public void setJiFenTitle(String jiFenTitle) {
            this.jiFenTitle = jiFenTitle;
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

        public String getIconImage() {
            return iconImage;
        }

        public void setIconImage(String iconImage) {
            this.iconImage = iconImage;
        }

        public String getmInsuranceListingId() {
            return mInsuranceListingId;
        }

        public void setmInsuranceListingId(String mInsuranceListingId) {
            this.mInsuranceListingId = mInsuranceListingId;
        }

        /**
         * The view type is ValueUtils.parseInt applied to groupid, so rows with equal groupid text
         * share a layout; no type is stored separately, and changing groupid changes the row's
         * layout choice.
         */
        @Override
        public int getItemType() {
            return ValueUtils.parseInt(groupid);
        }

        public String getGroupFlag() {
            return groupFlag;
        }

        public void setGroupFlag(String groupFlag) {
            this.groupFlag = groupFlag;
        }

        /**
         * Serializable on its own so it can travel with the HomeItem that holds it.
         */
        public static class DataBean implements Serializable {

            /**
             * Has its own fixed serial version, separate from HomeItem's.
             */
            private static final long serialVersionUID = -506602883443522234L;

            private String activityCode;// 活动编码

            private String listingId;// 商品编码,拼团商品编码-001,

            private String goodsName;// 原商品编码

            private String groupbuyPrice;// 拼团价格

            private String price;// 原价格

            private String countListingId;// 原商品编码

            private String personNum;// 参加人数

            private String listingName;// 商品名称

            private String imgUrl;// 图片地址

            private String totalSold;// 已出售的数量

            private String limitWay;// 限制购买的方式

            /**
             * marketPrice and standardPrice hold separate values, and this class never derives one
             * from the other.
             */
            private String marketPrice;//市场价

            private String salePrice;//销售价

            private String storeId;//供应商

            /**
             * HomeItem's field is commission while this one is commistion, so each class has its
             * own accessor names.
             */
            private String commistion;//佣金

            /**
             * Declared last, with its accessors placed first; it is also the final value in
             * toString.
             */
            private String standardPrice;//市场价

            public String getStandardPrice() {
                return standardPrice;
            }

            public void setStandardPrice(String standardPrice) {
                this.standardPrice = standardPrice;
            }

            /**
             * Concatenates all sixteen fields with no separators, and null fields print as "null";
             * for example activityCode "A1" and listingId "L2" with the rest unset give "A1L2"
             * followed by "null" fourteen times.
             */
            @Override
            public String toString() {
                String buffer = "";
                buffer = activityCode + listingId + goodsName +
                        groupbuyPrice + price + countListingId + personNum + listingName
                        + imgUrl + totalSold + limitWay + marketPrice + salePrice + storeId + commistion + standardPrice;
                return buffer;
            }

            public String getActivityCode() {
                return activityCode;
            }

            public void setActivityCode(String activityCode) {
                this.activityCode = activityCode;
            }

            public String getListingId() {
                return listingId;
            }

            public void setListingId(String listingId) {
                this.listingId = listingId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGroupbuyPrice() {
                return groupbuyPrice;
            }

            public void setGroupbuyPrice(String groupbuyPrice) {
                this.groupbuyPrice = groupbuyPrice;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCountListingId() {
                return countListingId;
            }

            public void setCountListingId(String countListingId) {
                this.countListingId = countListingId;
            }

            public String getPersonNum() {
                return personNum;
            }

            public void setPersonNum(String personNum) {
                this.personNum = personNum;
            }

            public String getListingName() {
                return listingName;
            }

            public void setListingName(String listingName) {
                this.listingName = listingName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getTotalSold() {
                return totalSold;
            }

            public void setTotalSold(String totalSold) {
                this.totalSold = totalSold;
            }

            public String getLimitWay() {
                return limitWay;
            }

            public void setLimitWay(String limitWay) {
                this.limitWay = limitWay;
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

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public String getCommistion() {
                return commistion;
            }

            public void setCommistion(String commistion) {
                this.commistion = commistion;
            }
        }

        /**
         * Declares no serialVersionUID, so Java derives one from the class shape, and a structural
         * change can make earlier serialized copies unreadable.
         */
        public static class PromotionInfo implements Serializable {
            private String id;

            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
