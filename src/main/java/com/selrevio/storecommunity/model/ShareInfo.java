/*
 * Builds the payload for a share action. One of the configBy methods first fills title, content,
 * image, item id, name and prices from a page's data, and the trans methods then merge the
 * server's share response: the URL, the options, a randomly chosen title and content template, and
 * the mini-program fields. Every builder returns this, so calls chain, and the trans methods read
 * sharePrice, listName and shareImageUrl, so the configBy step must run first. URLs are stored raw
 * and get the srcid applied only when read through their getters.
 */
package com.selrevio.storecommunity.model;

import android.text.TextUtils;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.analytics.ConstUleSrcid;
import com.selrevio.storecommunity.config.Config;
import com.selrevio.storecommunity.utils.UleImageUtils;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.List;
import java.util.Random;

/**
 * Mutable holder whose fields are declared below the methods; defaults come from the constructor
 * and from field initializers.
 */
public class ShareInfo extends BaseModel {

    /**
     * Starts with the success callback allowed, single-image sharing, and shareMode at -1 until
     * setShareMode picks one.
     */
    public ShareInfo() {
        canShareOkCallBack = true;
        isMultiImage = false;
        shareMode = -1;
    }

    /**
     * Overwrites all ten fields at once, empty strings included, so calling it after a trans
     * method would discard the title and content that method chose. The argument order puts
     * shareUrl before shareImageUrl, the reverse of the assignment order below.
     */
    public ShareInfo configShareInfo(String shareTitle, String shareContent, String shareUrl, String shareImageUrl, String listId, String listName, String sharePrice,
                                     String marketPrice, String shareCommission, String shareFrom) {
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImageUrl = shareImageUrl;
        this.shareUrl = shareUrl;
        this.listId = listId;
        this.listName = listName;
        this.sharePrice = sharePrice;
        this.marketPrice = marketPrice;
        this.shareCommission = shareCommission;
        this.shareFrom = shareFrom;
        return this;
    }

    /**
     * Price comes from the item's minimum price, while the maximum price fills marketPrice and the
     * total commission fills shareCommission. The share URL is left empty here; the trans methods
     * set it from the server response.
     */
    public ShareInfo configByLoveGoods(UserInfo userInfo, LoveHelpGoodsModel.DataBean.EventUlestorepoorDtBean eventUlestorepoorDtBean) {
        String shareTitle, sharePrice;
        // Title is the station name when present, otherwise the user name with a fixed suffix;
        // every configBy method opens with this same rule.
        shareTitle = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        // An empty price gives "0.00", and thousands separators are removed, e.g. "1,280.50"
        // becomes "1280.50".
        sharePrice = ValueUtils.isStrEmpty(eventUlestorepoorDtBean.getMinPrice()) ? "0.00" :
                eventUlestorepoorDtBean.getMinPrice().contains(",") ? eventUlestorepoorDtBean.getMinPrice().replace(",", "") : eventUlestorepoorDtBean.getMinPrice();
        return configShareInfo(shareTitle, eventUlestorepoorDtBean.getListingName(), "", eventUlestorepoorDtBean.getImgUrl(), eventUlestorepoorDtBean.getListingId(),
                eventUlestorepoorDtBean.getListingName(), sharePrice, eventUlestorepoorDtBean.getMaxPrice(), eventUlestorepoorDtBean.getDgTotalCommission(), "");
    }

    /**
     * 根据互助列表页分享
     */
    public ShareInfo configByMedicalInsurance(UserInfo userInfo, MedicalInsuranceModel.MedicalInsuranceInfo medicalInsuranceInfo) {
        String shareTitle;
        shareTitle = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        // Only title, image and listId are set, and listId carries the insurance type here. Every
        // other field, sharePrice and listName included, becomes an empty string, so the later
        // placeholder replacement never receives null from this builder.
        return configShareInfo(shareTitle, "", "", medicalInsuranceInfo.getImgUrl(), medicalInsuranceInfo.getInsurance_type(),
                "", "", "", "", "");
    }

    /**
     * 主页分享互助信息
     */
    public ShareInfo configByIndexMedicalInsurance(UserInfo userInfo, MainPageModel mainPageModel) {
        String shareTitle;
        shareTitle = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        // setListImage runs checkImageUrls, so relative entries become full https URLs here.
        // Because shareImageUrl is left empty below, a trans method later takes the first of these
        // images as the mini-program image.
        setListImage(mainPageModel.getImageList());
        return configShareInfo(shareTitle, "", "", "", mainPageModel.getGoodsId(),
                "", "", "", "", "");
    }

    public ShareInfo configByCollectionGoods(UserInfo userInfo, CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo collectGoodsInfo) {
        String shareTitle, sharePrice;
        shareTitle = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        sharePrice = ValueUtils.isStrEmpty(collectGoodsInfo.getSalePrice()) ? "0.00" :
                collectGoodsInfo.getSalePrice().contains(",") ? collectGoodsInfo.getSalePrice().replace(",", "") : collectGoodsInfo.getSalePrice();
        // The default image URL is preferred; the plain image URL is used only when the default is
        // empty.
        return configShareInfo(shareTitle, collectGoodsInfo.getListName(), "", TextUtils.isEmpty(collectGoodsInfo.getDefImgUrl()) ? collectGoodsInfo.getImgUrl() : collectGoodsInfo.getDefImgUrl(), collectGoodsInfo.getListId(),
                collectGoodsInfo.getListName(), sharePrice, collectGoodsInfo.getMarketPrice(), collectGoodsInfo.getCommission(), "");
    }

    public ShareInfo configByDialogConfigInfo(UserInfo userInfo, MainPageDialogConfigModel.EventDialogConfigInfo configInfo) {
        String shareTitle, sharePrice;
        shareTitle = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        // The price is read from the config's show-province field, with commas removed as in the
        // other builders.
        sharePrice = ValueUtils.isStrEmpty(configInfo.getShowProvince()) ? "0.00" :
                configInfo.getShowProvince().contains(",") ? configInfo.getShowProvince().replace(",", "") : configInfo.getShowProvince();

        // Values that parse to zero or less become "0.00". The same price then fills both
        // sharePrice and marketPrice.
        sharePrice = ValueUtils.parseDouble(sharePrice) <= 0 ? "0.00" : sharePrice;
        // The title doubles as content and listName. This is the only builder that passes a share
        // URL, taken from the config's link.
        return configShareInfo(shareTitle, shareTitle, configInfo.getLink(), configInfo.getImgUrl(), configInfo.getListId(),
                shareTitle, sharePrice, sharePrice, "", "");
    }

    public ShareInfo configByCouponGoods(UserInfo userInfo, CouponGoodsModel.DataBean.RecommendInfo recommendInfo) {
        String shareTitle, sharePrice;
        shareTitle = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        sharePrice = ValueUtils.isStrEmpty(recommendInfo.getSharePrice()) ? "0.00" :
                recommendInfo.getSharePrice().contains(",") ? recommendInfo.getSharePrice().replace(",", "") : recommendInfo.getSharePrice();
        // A share price parsing to zero or less falls back to the minimum price, turned into text
        // by string concatenation. For example, sharePrice "0.00" with a minimum price of 9.9
        // yields "9.9".
        sharePrice = ValueUtils.parseDouble(sharePrice) <= 0 ? recommendInfo.getMinPrice() + "" : sharePrice;
        return configShareInfo(shareTitle, recommendInfo.getListName(), "", recommendInfo.getDefImgUrl(), recommendInfo.getListId(),
                recommendInfo.getListName(), sharePrice, recommendInfo.getMaxPrice(), recommendInfo.getCommission(), "");
    }

    public ShareInfo configByEnterpriseGoods(UserInfo userInfo, EnterpriseListModel.Data.GoodsInfo goodsInfo) {
        String shareTitle, sharePrice;
        shareTitle = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        sharePrice = ValueUtils.isStrEmpty(goodsInfo.getSharePrice()) ? "0.00" :
                goodsInfo.getSharePrice().contains(",") ? goodsInfo.getSharePrice().replace(",", "") : goodsInfo.getSharePrice();
        // Same fallback as the coupon builder: a non-positive share price is replaced by the
        // minimum price as text.
        sharePrice = ValueUtils.parseDouble(sharePrice) <= 0 ? goodsInfo.getMinPrice() + "" : sharePrice;
        return configShareInfo(shareTitle, goodsInfo.getListName(), "", goodsInfo.getDefImgUrl(), goodsInfo.getListId(),
                goodsInfo.getListName(), sharePrice, goodsInfo.getMaxPrice(), goodsInfo.getCommission(), "");
    }

    public ShareInfo configByPickUpGoods(UserInfo userInfo, PickUpGoodsModel.HomeItem item) {
        String shareTitle, sharePrice;
        shareTitle = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        sharePrice = ValueUtils.isStrEmpty(item.getSalePrice()) ? "0.00" :
                item.getSalePrice().contains(",") ? item.getSalePrice().replace(",", "") : item.getSalePrice();
        // Non-positive prices become "0.00", while marketPrice receives the raw sale price, commas
        // included.
        sharePrice = ValueUtils.parseDouble(sharePrice) <= 0 ? "0.00" : sharePrice;
        return configShareInfo(shareTitle, item.getCustomDesc(), "", item.getCustomImgUrl(), item.getListingId(),
                item.getCustomDesc(), sharePrice, item.getSalePrice(), item.getCommission(), "");
    }

    public ShareInfo configByIndexGoods(UserInfo userInfo, GoodsListModel.DataBean.ResultBean resultBean) {
        String shareTitle, sharePrice;
        shareTitle = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        // No comma removal happens here, unlike the list builders above; the raw sale price goes
        // straight to the zero check.
        sharePrice = ValueUtils.isStrEmpty(resultBean.getSalePrice()) ? "0.00" : resultBean.getSalePrice();
        sharePrice = ValueUtils.parseDouble(sharePrice) <= 0 ? resultBean.getMinPrice() + "" : sharePrice;
        return configShareInfo(shareTitle, resultBean.getListingName(), "", resultBean.getImgUrl(), resultBean.getListingId(),
                resultBean.getListingName(), sharePrice, resultBean.getMaxPrice(), resultBean.getCommission(), "");
    }

    public ShareInfo configByMainPageModel(UserInfo userInfo, MainPageModel mainPageModel) {
        String shareTitle, sharePrice;
        shareTitle = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        sharePrice = ValueUtils.isStrEmpty(mainPageModel.getSalePrice()) ? "0.00" : mainPageModel.getSalePrice();
        // The fallback here is "0.0" rather than "0.00", and the same price also fills
        // marketPrice.
        sharePrice = ValueUtils.parseDouble(sharePrice) <= 0 ? "0.0" : sharePrice;
        return configShareInfo(shareTitle, mainPageModel.getCustomTitle(), "", mainPageModel.getCustomImgUrl(), mainPageModel.getGoodsId(),
                mainPageModel.getCustomTitle(), sharePrice, sharePrice, mainPageModel.getCommission(), "");
    }

    public ShareInfo configByIndexBottomGOodsModel(UserInfo userInfo, IndexBottomGoodsModel.DataBean dataBean){
        String shareTitle, sharePrice;
        shareTitle = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        sharePrice = ValueUtils.isStrEmpty(dataBean.getSalePrice()) ? "0.00" : dataBean.getSalePrice();
        // Same rule as configByMainPageModel: the fallback is "0.0" and marketPrice repeats the
        // share price.
        sharePrice = ValueUtils.parseDouble(sharePrice) <= 0 ? "0.0" : sharePrice;
        return configShareInfo(shareTitle, dataBean.getTitle(), "", dataBean.getCustomImgUrl(), dataBean.getListingId(),
                dataBean.getTitle(), sharePrice, sharePrice, dataBean.getCommission(), "");
    }

    public ShareInfo configByStoreGoods(UserInfo userInfo, CouponGoodsModel.DataBean.RecommendInfo recommendInfo) {
        String shareTitle, sharePrice;
        shareTitle = ValueUtils.isStrNotEmpty(userInfo.getStationName()) ? userInfo.getStationName() : userInfo.getUsrName() + "的小店";
        sharePrice = ValueUtils.isStrEmpty(recommendInfo.getSharePrice()) ? "0.00" :
                recommendInfo.getSharePrice().contains(",") ? recommendInfo.getSharePrice().replace(",", "") : recommendInfo.getSharePrice();
        // Same steps as configByCouponGoods, on the same input type.
        sharePrice = ValueUtils.parseDouble(sharePrice) <= 0 ? recommendInfo.getMinPrice() + "" : sharePrice;
        return configShareInfo(shareTitle, recommendInfo.getListName(), "", recommendInfo.getDefImgUrl(), recommendInfo.getListId(),
                recommendInfo.getListName(), sharePrice, recommendInfo.getMaxPrice(), recommendInfo.getCommission(), "");
    }

    /**
     * Merges the server share response into the already configured fields. A null response or null
     * data leaves the object unchanged.
     */
    public ShareInfo transShareListing(ShareGoodsModel shareGoodsModel) {
        if (shareGoodsModel == null || null == shareGoodsModel.getData()) {
            return this;
        }
        // shareUrl4 wins whenever it is non-empty.
        if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getShareUrl4())) {
            setShareUrl(shareGoodsModel.getData().getShareUrl4());
        } else {
            // Without shareUrl4, shareUrl3 is used with an appName parameter appended after '&',
            // so shareUrl3 is expected to already carry a query string.
            setShareUrl(shareGoodsModel.getData().getShareUrl3() + "&appName=ylxdsq");
        }
        setFavsListingStr(shareGoodsModel.getData().getFavsListingStr());
        setAdditionalShareInfo(shareGoodsModel.getData().getAdditionalShareInfo());
        setShareCommissionLongText(shareGoodsModel.getData().getShareCommissionLongText());
        setImageBanner(shareGoodsModel.getData().getImageBanner());
        // Existing shareOptions are kept when the response gives none.
        if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getShareOptions())) {
            setShareOptions(shareGoodsModel.getData().getShareOptions());
        }
        if (ValueUtils.isListNotEmpty(shareGoodsModel.getData().getSectionList())) {
            // nextInt(size) picks an index from 0 to size-1, and a new Random on each call means
            // repeated shares can get different texts. Title and content both come from the same
            // chosen section.
            int index = new Random().nextInt(shareGoodsModel.getData().getSectionList().size());
            if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getSectionList().get(index).getAttribute1())) {
                // String.replace throws NullPointerException on a null replacement, so sharePrice
                // and listName must be non-null here. For example, the template "only #salePrice#
                // for #listName#" with sharePrice "9.90" and listName "Tea" becomes "only 9.90 for
                // Tea".
                setShareTitle(shareGoodsModel.getData().getSectionList().get(index).getAttribute1().replace("#salePrice#", getSharePrice()).replace("#listName#", getListName()));
            }
            if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getSectionList().get(index).getAttribute2())) {
                setShareContent(shareGoodsModel.getData().getSectionList().get(index).getAttribute2().replace("#salePrice#", getSharePrice()).replace("#listName#", getListName()));
            }
        }
        if (shareGoodsModel.getData().getMiniWxShareInfo() != null) {
            this.setWXMiniProgram_OriginalId(shareGoodsModel.getData().getMiniWxShareInfo().getOriginalId());
            this.setWXMiniProgram_path(shareGoodsModel.getData().getMiniWxShareInfo().getPath());
            // Stores the raw shareUrl field rather than getShareUrl(); the srcid is applied when
            // getWXMiniProgram_pageUrl is read.
            this.setWXMiniProgram_pageUrl(shareUrl);
            // The preview image is shareImageUrl when set, otherwise the first list image, and
            // stays unset when both are absent.
            if (!TextUtils.isEmpty(getShareImageUrl())) {
                this.setWXMiniProgram_image(getShareImageUrl());
            } else if (getListImage() != null) {
                if (getListImage().size() > 0) {
                    this.setWXMiniProgram_image(getListImage().get(0));
                }
            }
        }
        return this;
    }

    /**
     * Identical to transShareListing except that shareOptions come from the index-page variant of
     * the options field.
     */
    public ShareInfo transShareIndexListing(ShareGoodsModel shareGoodsModel) {
        if (shareGoodsModel == null || null == shareGoodsModel.getData()) {
            return this;
        }
        if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getShareUrl4())) {
            setShareUrl(shareGoodsModel.getData().getShareUrl4());
        } else {
            setShareUrl(shareGoodsModel.getData().getShareUrl3() + "&appName=ylxdsq");
        }
        setFavsListingStr(shareGoodsModel.getData().getFavsListingStr());
        setAdditionalShareInfo(shareGoodsModel.getData().getAdditionalShareInfo());
        setShareCommissionLongText(shareGoodsModel.getData().getShareCommissionLongText());
        setImageBanner(shareGoodsModel.getData().getImageBanner());
        if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getShareOptionsIndex())) {
            setShareOptions(shareGoodsModel.getData().getShareOptionsIndex());
        }
        if (ValueUtils.isListNotEmpty(shareGoodsModel.getData().getSectionList())) {
            int index = new Random().nextInt(shareGoodsModel.getData().getSectionList().size());
            if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getSectionList().get(index).getAttribute1())) {
                setShareTitle(shareGoodsModel.getData().getSectionList().get(index).getAttribute1().replace("#salePrice#", getSharePrice()).replace("#listName#", getListName()));
            }
            if (ValueUtils.isStrNotEmpty(shareGoodsModel.getData().getSectionList().get(index).getAttribute2())) {
                setShareContent(shareGoodsModel.getData().getSectionList().get(index).getAttribute2().replace("#salePrice#", getSharePrice()).replace("#listName#", getListName()));
            }
        }
        if (shareGoodsModel.getData().getMiniWxShareInfo() != null) {
            this.setWXMiniProgram_OriginalId(shareGoodsModel.getData().getMiniWxShareInfo().getOriginalId());
            this.setWXMiniProgram_path(shareGoodsModel.getData().getMiniWxShareInfo().getPath());
            this.setWXMiniProgram_pageUrl(shareUrl);
            if (!TextUtils.isEmpty(getShareImageUrl())) {
                this.setWXMiniProgram_image(getShareImageUrl());
            } else if (getListImage() != null) {
                if (getListImage().size() > 0) {
                    this.setWXMiniProgram_image(getListImage().get(0));
                }
            }
        }
        return this;
    }

    public ShareInfo transShareStore(ShareStoreModel shareStoreModel) {
        if (shareStoreModel == null || null == shareStoreModel.getData()) {
            return this;
        }
        // The title falls back to the user name held by AppManager plus the fixed suffix, so
        // AppManager must hold a user whenever the station name is empty.
        setShareTitle(ValueUtils.isStrEmpty(shareStoreModel.getData().getStationName()) ? AppManager.getAppManager().getUserInfo().getUsrName() + "的小店" : shareStoreModel.getData().getStationName());
        // A fixed default description is used when the store gives none.
        setShareContent(ValueUtils.isStrEmpty(shareStoreModel.getData().getStoreNameDescribe()) ? "发现一家好店铺，分享你哦！" : shareStoreModel.getData().getStoreNameDescribe());
        // The test is reversed relative to the listing methods, but the preference is the same:
        // shareUrl4 first, then shareUrl3 with the appName parameter.
        if (TextUtils.isEmpty(shareStoreModel.getData().getShareUrl4())) {
            setShareUrl(shareStoreModel.getData().getShareUrl3() + "&appName=ylxdsq");
        } else {
            setShareUrl(shareStoreModel.getData().getShareUrl4());
        }
        // Image chain: the store image, then the user's image from AppManager, then the configured
        // default icon.
        if (!TextUtils.isEmpty(shareStoreModel.getData().getImageUrl())) {
            setShareImageUrl(shareStoreModel.getData().getImageUrl());
        } else if (!TextUtils.isEmpty(AppManager.getAppManager().getUserInfo().getImageUrl())) {
            setShareImageUrl(AppManager.getAppManager().getUserInfo().getImageUrl());
        } else {
            setShareImageUrl(Config.getUserDefIcon());
        }
        // Set unconditionally, so an empty value from the server replaces any earlier options.
        setShareOptions(shareStoreModel.getData().getShareOptions());
        if (shareStoreModel.getData().getMiniWxShareInfo() != null) {
            this.setWXMiniProgram_OriginalId(shareStoreModel.getData().getMiniWxShareInfo().getOriginalId());
            this.setWXMiniProgram_path(shareStoreModel.getData().getMiniWxShareInfo().getPath());
            this.setWXMiniProgram_pageUrl(shareUrl);
            // Since the chain above ends with the default icon, the list-image branch is reached
            // only when that icon is empty too.
            if (!TextUtils.isEmpty(getShareImageUrl())) {
                this.setWXMiniProgram_image(getShareImageUrl());
            } else if (getListImage() != null) {
                if (getListImage().size() > 0) {
                    this.setWXMiniProgram_image(getListImage().get(0));
                }
            }
        }
        return this;
    }

    public ShareInfo transSharePk(SharePkInvite sharePkInvite) {
        setSharePkInvite(sharePkInvite);
        return this;
    }

    /**
     * 非社区邀请开店
     */
    public ShareInfo transShareStoreInvite(PopularizePostStoreModel model) {
        // The response data is the invite URL itself; when it is null or empty, nothing changes.
        if (model == null || TextUtils.isEmpty(model.getData())) {
            return this;
        }
        setShareUrl(model.getData());
        // Title and content are fixed texts that replace whatever was configured before.
        setShareTitle("30秒快速注册，马上拥有属于您的小店");
        setShareContent("精选商品一键分享朋友圈，自己购买得返利，拼团购买享低价！你只管省钱就行");
        return this;
    }

    /**
     * Returns this so it can be chained with the builders.
     */
    public ShareInfo setCurrentPageTitle(String currentPageTitle) {
        this.currentPageTitle = currentPageTitle;
        return this;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Passes the stored URL through ConstUleSrcid.getUrlWithSrcid with the current srcid, so a
     * srcid set after the URL still reaches the result. setShareUrl stores the raw value.
     */
    public String getShareUrl() {
        return ConstUleSrcid.getUrlWithSrcid(shareUrl, srcid);
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public String getSharePrice() {
        return sharePrice;
    }

    public void setSharePrice(String sharePrice) {
        this.sharePrice = sharePrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getShareCommission() {
        return shareCommission;
    }

    public void setShareCommission(String shareCommission) {
        this.shareCommission = shareCommission;
    }

    public List<String> getListImage() {
        return listImage;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and checkImageUrls rewrites its entries
     * in place. The list must therefore be mutable, and the caller sees the rewritten URLs.
     */
    public void setListImage(List<String> listImage) {
        this.listImage = listImage;
        checkImageUrls();
    }

    public int getShareMode() {
        return shareMode;
    }

    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    public String getShareOptions() {
        return shareOptions;
    }

    public void setShareOptions(String shareOptions) {
        this.shareOptions = shareOptions;
    }

    public String getCurrentPageTitle() {
        return currentPageTitle;
    }

    public String getShareFrom() {
        return shareFrom;
    }

    public void setShareFrom(String shareFrom) {
        this.shareFrom = shareFrom;
    }

    public boolean isMultiImage() {
        return isMultiImage;
    }

    public void setMultiImage(boolean multiImage) {
        isMultiImage = multiImage;
    }

    public String getJsFunction() {
        return jsFunction;
    }

    public void setJsFunction(String jsFunction) {
        this.jsFunction = jsFunction;
    }

    public String getIsOldShareMode() {
        return isOldShareMode;
    }

    public void setIsOldShareMode(String isOldShareMode) {
        this.isOldShareMode = isOldShareMode;
    }

    public boolean isCanShareOkCallBack() {
        return canShareOkCallBack;
    }

    public void setCanShareOkCallBack(boolean canShareOkCallBack) {
        this.canShareOkCallBack = canShareOkCallBack;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getGameFlag() {
        return gameFlag;
    }

    public void setGameFlag(String gameFlag) {
        this.gameFlag = gameFlag;
    }

    public String getInsuranceFlag() {
        return insuranceFlag;
    }

    public void setInsuranceFlag(String insuranceFlag) {
        this.insuranceFlag = insuranceFlag;
    }

    public String getAdditionalShareInfo() {
        return additionalShareInfo;
    }

    public void setAdditionalShareInfo(String additionalShareInfo) {
        this.additionalShareInfo = additionalShareInfo;
    }

    public String getShareCommissionLongText() {
        return shareCommissionLongText;
    }

    public void setShareCommissionLongText(String shareCommissionLongText) {
        this.shareCommissionLongText = shareCommissionLongText;
    }

    public String getImageBanner() {
        return imageBanner;
    }

    public void setImageBanner(String imageBanner) {
        this.imageBanner = imageBanner;
    }

    /**
     * Like getShareUrl, applies the srcid only at read time to the stored raw URL.
     */
    public String getWXMiniProgram_pageUrl() {
        return ConstUleSrcid.getUrlWithSrcid(WXMiniProgram_pageUrl, srcid);
    }

    public void setWXMiniProgram_pageUrl(String WXMiniProgram_pageUrl) {
        this.WXMiniProgram_pageUrl = WXMiniProgram_pageUrl;
    }

    public String getWXMiniProgram_OriginalId() {
        return WXMiniProgram_OriginalId;
    }

    public void setWXMiniProgram_OriginalId(String WXMiniProgram_OriginalId) {
        this.WXMiniProgram_OriginalId = WXMiniProgram_OriginalId;
    }

    public String getWXMiniProgram_path() {
        return WXMiniProgram_path;
    }

    public void setWXMiniProgram_path(String WXMiniProgram_path) {
        this.WXMiniProgram_path = WXMiniProgram_path;
    }

    public String getWXMiniProgram_image() {
        return WXMiniProgram_image;
    }

    public void setWXMiniProgram_image(String WXMiniProgram_image) {
        this.WXMiniProgram_image = WXMiniProgram_image;
    }

    public int getWXMiniProgram_Type() {
        return WXMiniProgram_Type;
    }

    public void setWXMiniProgram_Type(int WXMiniProgram_Type) {
        this.WXMiniProgram_Type = WXMiniProgram_Type;
    }

    public String getWXMiniProgram_Title() {
        return WXMiniProgram_Title;
    }

    public void setWXMiniProgram_Title(String WXMiniProgram_Title) {
        this.WXMiniProgram_Title = WXMiniProgram_Title;
    }

    public String getWXMiniProgram_DialogName() {
        return WXMiniProgram_DialogName;
    }

    public void setWXMiniProgram_DialogName(String WXMiniProgram_DialogName) {
        this.WXMiniProgram_DialogName = WXMiniProgram_DialogName;
    }

    public SharePkInvite getSharePkInvite() {
        return sharePkInvite;
    }

    public void setSharePkInvite(SharePkInvite sharePkInvite) {
        this.sharePkInvite = sharePkInvite;
    }

    /**
     * Does nothing for a null or empty list; otherwise it walks each index and replaces entries in
     * place.
     */
    public void checkImageUrls() {
        if (listImage == null || listImage.size() == 0) {
            return;
        }
        for (int i = 0; i < listImage.size(); i++) {
            // Null entries, empty entries and entries already starting with "http" (https
            // included) are left untouched. Any other entry, such as a protocol-relative one
            // starting with "//", is resized to XL by UleImageUtils and prefixed with "https:".
            if (listImage.get(i) != null && listImage.get(i).length() != 0 && !listImage.get(i).startsWith("http")) {
                listImage.set(i, "https:" + UleImageUtils.getImageUrlBySize(listImage.get(i), UleImageUtils.ImageSize.XL));
            }
        }
    }

    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String shareUrl;
    private String listId;
    private String listName;
    private String sharePrice;
    private String marketPrice;
    private String shareCommission;
    /**
     * Holds -1 until setShareMode is called; the constructor sets this default.
     */
    private int shareMode;
    /**
     * Entries are normalized to absolute URLs whenever the list is set through setListImage.
     */
    private List<String> listImage;
    private String shareOptions;
    private String currentPageTitle;
    private String shareFrom;
    private boolean isMultiImage;
    private String jsFunction;
    private String isOldShareMode;
    /**
     * 是否允许分享成功回调,默认为可以回调
     */
    private boolean canShareOkCallBack = true;
    /**
     * Fixed serialization version identifier.
     */
    private static final long serialVersionUID = 20180126L;

    private String gameFlag;
    private String insuranceFlag;
    private String additionalShareInfo;
    private String shareCommissionLongText;
    private String imageBanner;

    private String WXMiniProgram_pageUrl;//分享页面url
    private String WXMiniProgram_OriginalId;//小程序原始id
    private String WXMiniProgram_path;//小程序页面路径
    private String WXMiniProgram_image;//小程序新版本的预览图URL
    private int WXMiniProgram_Type = 0;//小程序类型（0:正式，1:测试，2:体验）
    private String WXMiniProgram_Title;//分享标题
    private String WXMiniProgram_DialogName;//简短的分享标题
    private SharePkInvite sharePkInvite;
    private int position = -1;//分享的商品位置

    /**
     * Filled from the share response by the listing trans methods; the store and invite builders
     * leave it alone.
     */
    private String favsListingStr;
    private String ruleDescription;//规则说明
    private String posterImageUrl;//海报图片地址

    /**
     * Source id that is added to shareUrl and WXMiniProgram_pageUrl only when their getters are
     * read.
     */
    private String srcid;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSrcid() {
        return srcid;
    }

    /**
     * Chainable, unlike most setters, so it can follow the builders. Because the id is applied at
     * read time, its order relative to the URL setters does not matter.
     */
    public ShareInfo setSrcid(String srcid) {
        this.srcid = srcid;
        return this;
    }

    public String getFavsListingStr() {
        return favsListingStr;
    }

    public void setFavsListingStr(String favsListingStr) {
        this.favsListingStr = favsListingStr;
    }

    public String getRuleDescription() {
        return ruleDescription;
    }

    public void setRuleDescription(String ruleDescription) {
        this.ruleDescription = ruleDescription;
    }

    public String getPosterImageUrl() {
        return posterImageUrl;
    }

    public void setPosterImageUrl(String posterImageUrl) {
        this.posterImageUrl = posterImageUrl;
    }
}
