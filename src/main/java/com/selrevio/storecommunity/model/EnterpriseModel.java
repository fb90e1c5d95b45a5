/*
 * Holds a list of banner and module entries for a multi-type list. Each EnterpriseBannerItem
 * carries display fields (titles, images, links, prices, sales counts, a version range) plus an
 * optional nested DataBean with product and group-buy details. Each item implements
 * MultiItemEntity from BaseRecyclerViewAdapterHelper, whose multi-type adapters call getItemType
 * to choose a layout. Here that type is the parsed groupid, so items with the same groupid share a
 * layout. Most fields are strings returned unchanged, so unset ones read as null; more_title,
 * more_url, jiFenPrice and jiFenTitle start empty, and the two booleans start false.
 */
package com.selrevio.storecommunity.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvavel.ule.basenet.util.ValueUtils;

import java.io.Serializable;
import java.util.List;

public class EnterpriseModel extends BaseModel {


    /**
     * Public, and also reachable through getData/setData. It is null until assigned, so callers
     * must check it before iterating.
     */
    public List<EnterpriseBannerItem> data;


    public List<EnterpriseBannerItem> getData() {
        return data;
    }

    public void setData(List<EnterpriseBannerItem> data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created or deserialized without an EnterpriseModel
     * instance. Its fixed serialVersionUID keeps serialized items readable only while the value
     * stays unchanged.
     */
    public static class EnterpriseBannerItem implements Serializable, MultiItemEntity {
        private static final long serialVersionUID = -200254546893667145L;
        private String id;
        private String listingId;// 商品Id
        private String customImgUrl;
        private String orgType;
        private String title;
        private String android_action;
        private String back_image;
        private String commission;//佣金
        private String customDesc;
        private String customTitle;
        /**
         * Nested product details. This is null unless set, so every use of getData() must check it
         * before reading its fields.
         */
        private DataBean data;
        /**
         * Only read by getItemType below, which turns it into the item's view type.
         */
        private String groupid;
        private String groupsort;
        private String iconImage;
        /**
         * Both image lists start as null, not empty, so each must be checked before iterating.
         */
        private List<String> imageList;
        private String link;
        private String log_title;
        /**
         * The version bounds are plain strings, and this class does no comparison on them; they
         * are only stored and returned.
         */
        private String min_version;
        private String max_version;
        private String moduleKey;
        /**
         * These start as empty strings, so their getters return "" instead of null unless a setter
         * or deserialization stores null.
         */
        private String more_title = "";
        private String more_url = "";
        /**
         * Prices and commission are strings, so any sum or comparison needs parsing first, and an
         * unset value is null.
         */
        private String salePrice;
        private String sales_volume;
        private List<String> tag_imgs;
        private String titlecolor;
        /**
         * DataBean has its own totalSold field. The two are separate, so setting one leaves the
         * other unchanged.
         */
        private String totalSold;
        private String wh_rate;
        /**
         * The field is named isShared, but its accessors are isShared() and setShared(boolean), so
         * bean-style tools see a property called shared.
         */
        private boolean isShared = false;
        private String mInsuranceListingId;

        // 是否是积分商品
        private boolean jiFenListing = false;
        /**
         * 积分商品超值兑
         */
        private String jiFenPrice = "";
        /**
         * Like jiFenPrice, this starts as an empty string rather than null.
         */
        private String jiFenTitle = "";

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

        /**
         * Writes the isShared field. The parameter name drops the is prefix, so no this. qualifier
         * is needed to tell the two apart.
         */
        public void setShared(boolean shared) {
            isShared = shared;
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
         * Required by MultiItemEntity; the library's multi-type adapters call it for each item to
         * pick the layout registered for the returned int. The value comes from groupid through
         * ValueUtils.parseInt. For example, groupid "3" gives type 3, so items sharing a groupid
         * share a layout.
         */
        @Override
        public int getItemType() {
            return ValueUtils.parseInt(groupid);
        }

        /**
         * Product and group-buy details of one banner item. It is static so it can be created
         * without an enclosing item, and it has its own fixed serialVersionUID. Prices, counts and
         * ids are all strings.
         */
        public static class DataBean implements Serializable {

            private static final long serialVersionUID = -506602883443522234L;
            private String activityCode;
            /**
             * This listingId, and salePrice and totalSold below, are separate from the enclosing
             * item's fields of the same names. Setting one level leaves the other as it was.
             */
            private String listingId;
            private String goodsName;
            private String groupbuyPrice;
            private String price;
            private String countListingId;
            private String personNum;
            private String listingName;
            private String imgUrl;
            private String totalSold;
            private String limitWay;
            private String marketPrice;
            private String salePrice;
            private String storeId;
            /**
             * Spelled commistion here while the enclosing item uses commission. Code reading it
             * must call getCommistion on this class and getCommission on the outer item.
             */
            private String commistion;
            private String standardPrice;//标准价

            /**
             * Joins every field in declaration order with no separator, so values run together.
             * For example, activityCode "A1" and listingId "22" start the result as "A122", and
             * any null field appears as the text null. The result suits logging but cannot be
             * split back into fields.
             */
            @Override
            public String toString() {
                return activityCode + listingId + goodsName + groupbuyPrice + price + countListingId + personNum
                        + listingName + imgUrl + totalSold + limitWay + marketPrice + salePrice + storeId + commistion
                        + standardPrice;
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

            public String getStandardPrice() {
                return standardPrice;
            }

            public void setStandardPrice(String standardPrice) {
                this.standardPrice = standardPrice;
            }
        }

    }
}
