/*
 * Serializable model of a user's account and store organisation profile, made of text fields with
 * plain getters and setters. update(UpdateUserInfo) is the only method with logic: it copies a
 * fixed set of fields from another object onto this instance and returns this, so a caller can
 * refresh a held profile and keep using the same reference. Fields that update never touches, such
 * as token, returnCode, returnMessage, hyShow, zgdDescription, userFlag, groupOrgFlag,
 * referralInfo and AuthMap, keep whatever value they held before. Most text fields start as empty
 * strings, lockFlag starts as "0", and a few start as null.
 */
package com.selrevio.storecommunity.model;

import android.text.TextUtils;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Fixed serial version, so a serialized UserInfo can still be read back after compatible
     * member changes; changing this number makes earlier serialized copies fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1988711353899801116L;
    /**
     * Starts as "0", the same value update writes when the incoming lockFlag is empty, so a fresh
     * object and one updated from an empty value agree.
     */
    private String lockFlag = "0";
    /**
     * Has no initializer, so it is null until setGroupOrgFlag is called; update never sets it.
     */
    private String groupOrgFlag;
    private String orgType = "";//机构类型
    private String enterpriseName = "";//企业名
    private String enterpriseOrgFlag = "";//加盟商标示
    private String orgTown = "";
    private String stationInfo3 = "";
    private String orgArea = "";
    private String orgAreaName = "";
    private String orgCity = "";
    private String orgCityName = "";
    private String orgProvince = "";
    private String orgProvinceName = "";
    private String donateFlag = "";
    private String donateRule = "";
    private String groupId = "";
    private String returnCode = "";
    private String usrName = "";
    private String stationName = "";
    private String orgCode = "";
    private String usrOnlyid = "";
    private String mobileNumber = "";
    private String returnMessage = "";
    private String imageUrl = "";
    private String hyShow = "";
    private String zgdResult = "";
    private String zgdStatus = "";
    private String zgdDescription = "";
    private String upZgdStatus = "";
    private String websiteType = "";
    private String zoneId = "";
    private String isUserProtocol = "";
    private String protocolUrl = "";
    private String protocolId = "";
    private String userFlag = "";
    private String qualificationFlag = "";
    /**
     * Created eagerly so getReferralInfo returns an object even when no referral data arrived;
     * only setReferralInfo replaces it, and update leaves it alone.
     */
    private ReferralInfoModel.DataBean referralInfo = new ReferralInfoModel.DataBean();
    /**
     * update reads the incoming object's AuthMap but never stores it here; it only copies that
     * object's car insurance value into isCarInsurance.
     */
    private CarInsuranceInfo AuthMap;

    /**
     * These five start as null rather than empty strings, so callers reading them before update or
     * their setters get null.
     */
    private String lastOrgId;
    private String lastOrgName;
    private String identified;
    private String storeDesc;
    private String token;

    /**
     * Copies fields from userInfo onto this object and returns this; a null argument changes
     * nothing. Values are copied as given, so a null or empty source value replaces the
     * empty-string default, except identified and lockFlag, which fall back to "0", websiteType,
     * which falls back to "a", and groupId, which falls back to "aaa", whenever TextUtils.isEmpty
     * reports the source value as null or empty.
     */
    public UserInfo update(UpdateUserInfo userInfo) {
        if (userInfo != null) {
            this.setUsrName(userInfo.getUsrName());
            this.setOrgCode(userInfo.getOrgCode());
            this.setStationName(userInfo.getStationName());
            this.setStoreDesc(userInfo.getStoreDesc());
            this.setUsrOnlyid(userInfo.getUsrOnlyid());
            this.setMobileNumber(userInfo.getMobileNumber());
            this.setOrgProvince(userInfo.getOrgProvince());
            this.setOrgProvinceName(userInfo.getOrgProvinceName());
            this.setOrgCity(userInfo.getOrgCity());
            this.setOrgCityName(userInfo.getOrgCityName());
            this.setOrgArea(userInfo.getOrgArea());
            this.setOrgAreaName(userInfo.getOrgAreaName());
            this.setOrgTown(userInfo.getOrgTown());
            this.setStationInfo3(userInfo.getStationInfo3());
            this.setZoneId(userInfo.getZoneId());
            this.setImageUrl(userInfo.getImageUrl());
            // Example: an incoming identified of null or "" stores "0", while "1" is stored as
            // "1".
            this.setIdentified(TextUtils.isEmpty(userInfo.getIdentified())?"0":userInfo.getIdentified());
            this.setLockFlag(TextUtils.isEmpty(userInfo.getLockFlag())?"0":userInfo.getLockFlag());
            this.setOrgType(userInfo.getOrgType());
            this.setEnterpriseName(userInfo.getEnterpriseName());
            this.setEnterpriseOrgFlag(userInfo.getEnterpriseOrgFlag());
            this.setLastOrgName(userInfo.getLastOrgName());
            this.setLastOrgId(userInfo.getLastOrgId());
            this.setQualificationFlag(userInfo.getQualificationFlag());
            this.setStoreDesc(userInfo.getStoreDesc());
            this.setIsUserProtocol(userInfo.getIsUserProtocol());
            this.setProtocolUrl(userInfo.getProtocolUrl());
            this.setProtocolId(userInfo.getProtocolId());
            // The car insurance value is read from the nested AuthMap only when it exists; if it
            // is null, isCarInsurance keeps its previous value, which is 0 on a fresh object.
            if (userInfo.getAuthMap() != null) {
                this.setIsCarInsurance(userInfo.getAuthMap().getCarInsurance());
            }
            this.setDonateFlag(userInfo.getDonateFlag());
            this.setDonateRule(userInfo.getDonateRule());
            this.setZgdResult(userInfo.getZgdResult());
            this.setZgdStatus(userInfo.getZgdStatus());
            this.setUpZgdStatus(userInfo.getUpZgdStatus());
            this.setWebsiteType(TextUtils.isEmpty(userInfo.getWebsiteType())?"a":userInfo.getWebsiteType());
            this.setGroupId(TextUtils.isEmpty(userInfo.getGroupId())?"aaa":userInfo.getGroupId());
            // yzgFlag has no fallback, so a null from the source is stored as null.
            this.setYzgFlag(userInfo.getYzgFlag());
        }
        return this;
    }

    public String getYzgFlag() {
        return yzgFlag;
    }

    public void setYzgFlag(String yzgFlag) {
        this.yzgFlag = yzgFlag;
    }

    /**
     * Starts as null; set only by setYzgFlag or update.
     */
    private String yzgFlag; //优真果判断

    public String getGroupOrgFlag() {
        return groupOrgFlag;
    }

    public void setGroupOrgFlag(String groupOrgFlag) {
        this.groupOrgFlag = groupOrgFlag;
    }

    public String getLockFlag() {
        return lockFlag;
    }

    public void setLockFlag(String lockFlag) {
        this.lockFlag = lockFlag;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getEnterpriseOrgFlag() {
        return enterpriseOrgFlag;
    }

    public void setEnterpriseOrgFlag(String enterpriseOrgFlag) {
        this.enterpriseOrgFlag = enterpriseOrgFlag;
    }

    public String getOrgTown() {
        return orgTown;
    }

    public void setOrgTown(String orgTown) {
        this.orgTown = orgTown;
    }

    public String getStationInfo3() {
        return stationInfo3;
    }

    public void setStationInfo3(String stationInfo3) {
        this.stationInfo3 = stationInfo3;
    }

    public String getOrgArea() {
        return orgArea;
    }

    public void setOrgArea(String orgArea) {
        this.orgArea = orgArea;
    }

    public String getOrgAreaName() {
        return orgAreaName;
    }

    public void setOrgAreaName(String orgAreaName) {
        this.orgAreaName = orgAreaName;
    }

    public String getOrgCity() {
        return orgCity;
    }

    public void setOrgCity(String orgCity) {
        this.orgCity = orgCity;
    }

    public String getOrgCityName() {
        return orgCityName;
    }

    public void setOrgCityName(String orgCityName) {
        this.orgCityName = orgCityName;
    }

    public String getOrgProvince() {
        return orgProvince;
    }

    public void setOrgProvince(String orgProvince) {
        this.orgProvince = orgProvince;
    }

    public String getOrgProvinceName() {
        return orgProvinceName;
    }

    public String getLastOrgId() {
        return lastOrgId;
    }

    public void setLastOrgId(String lastOrgId) {
        this.lastOrgId = lastOrgId;
    }

    public String getLastOrgName() {
        return lastOrgName;
    }

    public void setLastOrgName(String lastOrgName) {
        this.lastOrgName = lastOrgName;
    }

    public void setOrgProvinceName(String orgProvinceName) {
        this.orgProvinceName = orgProvinceName;
    }

    public String getDonateFlag() {
        return donateFlag;
    }

    public void setDonateFlag(String donateFlag) {
        this.donateFlag = donateFlag;
    }

    public String getDonateRule() {
        return donateRule;
    }

    public void setDonateRule(String donateRule) {
        this.donateRule = donateRule;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * returnCode and returnMessage are not copied by update, so they keep the values set here or
     * their empty-string defaults.
     */
    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getUsrName() {
        return usrName;
    }

    public void setUsrName(String usrName) {
        this.usrName = usrName;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getUsrOnlyid() {
        return usrOnlyid;
    }

    public void setUsrOnlyid(String usrOnlyid) {
        this.usrOnlyid = usrOnlyid;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getHyShow() {
        return hyShow;
    }

    public void setHyShow(String hyShow) {
        this.hyShow = hyShow;
    }

    public String getZgdResult() {
        return zgdResult;
    }

    public void setZgdResult(String zgdResult) {
        this.zgdResult = zgdResult;
    }

    public String getZgdStatus() {
        return zgdStatus;
    }

    public void setZgdStatus(String zgdStatus) {
        this.zgdStatus = zgdStatus;
    }

    public String getZgdDescription() {
        return zgdDescription;
    }

    public void setZgdDescription(String zgdDescription) {
        this.zgdDescription = zgdDescription;
    }

    public String getUpZgdStatus() {
        return upZgdStatus;
    }

    public void setUpZgdStatus(String upZgdStatus) {
        this.upZgdStatus = upZgdStatus;
    }

    public String getWebsiteType() {
        return websiteType;
    }

    public void setWebsiteType(String websiteType) {
        this.websiteType = websiteType;
    }

    /**
     * Returns the object last passed to setAuthMap, or null if none was.
     */
    public CarInsuranceInfo getAuthMap() {
        return AuthMap;
    }

    public void setAuthMap(CarInsuranceInfo authMap) {
        AuthMap = authMap;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getIsUserProtocol() {
        return isUserProtocol;
    }

    public void setIsUserProtocol(String isUserProtocol) {
        this.isUserProtocol = isUserProtocol;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public String getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(String protocolId) {
        this.protocolId = protocolId;
    }

    public String getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(String userFlag) {
        this.userFlag = userFlag;
    }

    /**
     * Returns the eagerly created DataBean unless setReferralInfo replaced it, possibly with null.
     */
    public ReferralInfoModel.DataBean getReferralInfo() {
        return referralInfo;
    }

    public void setReferralInfo(ReferralInfoModel.DataBean referralInfo) {
        this.referralInfo = referralInfo;
    }

    public String getQualificationFlag() {
        return qualificationFlag;
    }

    public void setQualificationFlag(String qualificationFlag) {
        this.qualificationFlag = qualificationFlag;
    }

    public String getIdentified() {
        return identified;
    }

    public void setIdentified(String identified) {
        this.identified = identified;
    }


    public String getStoreDesc() {
        return storeDesc;
    }

    public void setStoreDesc(String storeDesc) {
        this.storeDesc = storeDesc;
    }

    /**
     * update does not copy the token, so refreshing the profile through update keeps the current
     * token.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * A primitive, so it reads 0 until update finds an AuthMap on the source or setIsCarInsurance
     * is called.
     */
    private int isCarInsurance;     //是否开通车险

    public int getIsCarInsurance() {
        return isCarInsurance;
    }

    public void setIsCarInsurance(int isCarInsurance) {
        this.isCarInsurance = isCarInsurance;
    }
}
