/*
 * Holds a large flat record as a serializable bean, where every value sits in a private field and
 * is read or written only through its own plain getter and setter pair, with no validation,
 * conversion or derived values. Every field except the two nested-bean references is a String, so
 * values named like coordinates, times, flags and identifiers all travel as text, and any parsing
 * is left to the caller. Two static nested classes each wrap one int and hang off the outer object
 * through two separate fields. No method calls another and no state is static, so accessors may be
 * called in any order.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the Java runtime derives one from the class shape; adding,
 * removing or retyping any field or accessor changes it, and streams written before such a change
 * will then fail to deserialize with an InvalidClassException.
 */
public class UpdateUserInfo implements Serializable {

    /**
     * No field has an initializer and there is no constructor, so a fresh instance returns null
     * from every String getter until the matching setter is called.
     */
    private String donateFlag;
    private String usrOnlyid;
    /**
     * Kept as text, so a setter accepts any string, such as "abc" or an empty string, and nothing
     * here checks that it is a number within a valid range.
     */
    private String longitude;
    /**
     * zgdResult, zgdStatus and upZgdStatus are three unrelated fields; setting one never updates
     * the others.
     */
    private String zgdResult;
    private String latitude;
    private String zgdStatus;
    private String usrName;
    private String websiteType;
    private String qualificationFlag;
    /**
     * Time values are stored exactly as given, with no format or time zone applied, so comparing
     * two of them orders them as strings rather than as instants.
     */
    private String updateTime;
    /**
     * This field and the one below differ only in the case of their first letter and have
     * different types; this one is reached through getAuthMap and setAuthMap, the other through
     * getauthMap and setauthMap, so renaming either pair by case can make one field unreachable.
     */
    private AuthMapBean AuthMap;
    /**
     * Holds an AuthMapBeanX, a separate instance from the AuthMapBean above; writing one through
     * its setter leaves the other unchanged.
     */
    private AuthMapBeanX authMap;
    private String lastOperaterId;
    private String lastOrgId;
    private String lastShareTime;
    private String electronicProtocolId;
    private String areaId;
    private String cityId;
    private String townId;
    private String id;
    private String stationName;
    private String orgType;
    private String yzgFlag;
    private String ownerId;
    private String delFlag;
    private String postalCode;
    private String provinceId;
    /**
     * Independent of the mobile field further down; each has its own accessors, and setting one
     * leaves the other null or stale.
     */
    private String mobileNumber;
    private String zoneId;
    private String orgAreaName;
    private String provinceName;
    private String orgTownName;
    private String donateRule;
    private String status;
    private String cityName;
    private String townName;
    /**
     * Stored separately from mobileNumber, so code that reads one of the two must be fed through
     * that same setter.
     */
    private String mobile;
    private String ownerType;
    private String orgCode;
    private String remark;
    private String recommendChannel;
    private String lockFlag;
    private String imageUrl;
    private String isUserProtocol;
    private String storeName;
    private String recommendUserId;
    private String groupId;
    private String lastOrgName;
    private String currentProvince;
    private String enterpriseName;
    private String regProvinceName;
    private String stationInfo3;
    private String regCityName;
    private String orgProvinceName;
    private String orgCityName;
    private String orgTown;
    private String orgProvince;
    private String orgArea;
    private String identified;
    private String lastOperaterType;
    private String currentCity;
    private String orgCity;
    private String hardInfo;
    private String deviceInfo;
    private String storeDesc;
    private String enterpriseOrgFlag;
    private String userFlag;
    private String ip;
    /**
     * Declared last, yet Java fields have no dependency on declaration order here, because none
     * has an initializer.
     */
    private String upZgdStatus;

    public String getLastOrgName() {
        return lastOrgName;
    }

    public void setLastOrgName(String lastOrgName) {
        this.lastOrgName = lastOrgName;
    }

    public String getYzgFlag() {
        return yzgFlag;
    }

    public void setYzgFlag(String yzgFlag) {
        this.yzgFlag = yzgFlag;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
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

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getStationInfo3() {
        return stationInfo3;
    }

    public void setStationInfo3(String stationInfo3) {
        this.stationInfo3 = stationInfo3;
    }

    public String getIdentified() {
        return identified;
    }

    public void setIdentified(String identified) {
        this.identified = identified;
    }

    public String getLastOperaterType() {
        return lastOperaterType;
    }

    public void setLastOperaterType(String lastOperaterType) {
        this.lastOperaterType = lastOperaterType;
    }

    /**
     * Reads areaName, which is declared below this method; Java allows this because instance
     * fields are visible throughout the class body.
     */
    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getLastShareTime() {
        return lastShareTime;
    }

    public void setLastShareTime(String lastShareTime) {
        this.lastShareTime = lastShareTime;
    }

    /**
     * Declared between methods rather than with the other fields; it behaves as an ordinary
     * instance field and starts as null like the rest.
     */
    private String areaName;

    public String getOrgProvinceName() {
        return orgProvinceName;
    }

    public void setOrgProvinceName(String orgProvinceName) {
        this.orgProvinceName = orgProvinceName;
    }

    public String getRegProvinceName() {
        return regProvinceName;
    }

    public void setRegProvinceName(String regProvinceName) {
        this.regProvinceName = regProvinceName;
    }

    public String getOrgCityName() {
        return orgCityName;
    }

    public void setOrgCityName(String orgCityName) {
        this.orgCityName = orgCityName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRecommendChannel() {
        return recommendChannel;
    }

    public void setRecommendChannel(String recommendChannel) {
        this.recommendChannel = recommendChannel;
    }

    public String getOrgTownName() {
        return orgTownName;
    }

    public void setOrgTownName(String orgTownName) {
        this.orgTownName = orgTownName;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getIsUserProtocol() {
        return isUserProtocol;
    }

    public void setIsUserProtocol(String isUserProtocol) {
        this.isUserProtocol = isUserProtocol;
    }

    public String getOrgArea() {
        return orgArea;
    }

    public void setOrgArea(String orgArea) {
        this.orgArea = orgArea;
    }

    public String getOrgTown() {
        return orgTown;
    }

    public void setOrgTown(String orgTown) {
        this.orgTown = orgTown;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCurrentProvince() {
        return currentProvince;
    }

    public void setCurrentProvince(String currentProvince) {
        this.currentProvince = currentProvince;
    }

    public String getRegCityName() {
        return regCityName;
    }

    public void setRegCityName(String regCityName) {
        this.regCityName = regCityName;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    /**
     * Like areaName, this field sits among the accessors; moving it to the top of the class
     * changes nothing at run time.
     */
    private String protocolUrl;

    public String getStoreDesc() {
        return storeDesc;
    }

    public void setStoreDesc(String storeDesc) {
        this.storeDesc = storeDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(String userFlag) {
        this.userFlag = userFlag;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getOrgCity() {
        return orgCity;
    }

    public void setOrgCity(String orgCity) {
        this.orgCity = orgCity;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getWebsiteType() {
        return websiteType;
    }

    public void setWebsiteType(String websiteType) {
        this.websiteType = websiteType;
    }

    public String getOrgProvince() {
        return orgProvince;
    }

    public void setOrgProvince(String orgProvince) {
        this.orgProvince = orgProvince;
    }

    public String getOrgAreaName() {
        return orgAreaName;
    }

    public void setOrgAreaName(String orgAreaName) {
        this.orgAreaName = orgAreaName;
    }

    public String getEnterpriseOrgFlag() {
        return enterpriseOrgFlag;
    }

    public void setEnterpriseOrgFlag(String enterpriseOrgFlag) {
        this.enterpriseOrgFlag = enterpriseOrgFlag;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getHardInfo() {
        return hardInfo;
    }

    public void setHardInfo(String hardInfo) {
        this.hardInfo = hardInfo;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /**
     * Returns the stored AuthMapBean reference itself, so calling setCarInsurance on the result
     * changes the value this object holds; null comes back if setAuthMap was never called.
     */
    public AuthMapBean getAuthMap() {
        return AuthMap;
    }

    /**
     * Stores the argument reference as is, including null, so a later change to the passed object
     * is seen through getAuthMap.
     */
    public void setAuthMap(AuthMapBean AuthMap) {
        this.AuthMap = AuthMap;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getUsrName() {
        return usrName;
    }

    public void setUsrName(String usrName) {
        this.usrName = usrName;
    }

    /**
     * The lowercase a after get is what distinguishes this accessor from getAuthMap; it returns
     * the AuthMapBeanX field, not the AuthMapBean one.
     */
    public AuthMapBeanX getauthMap() {
        return authMap;
    }

    /**
     * Paired with getauthMap; passing an AuthMapBean here does not compile, because the two nested
     * types are unrelated even though their members match.
     */
    public void setauthMap(AuthMapBeanX authMap) {
        this.authMap = authMap;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQualificationFlag() {
        return qualificationFlag;
    }

    public void setQualificationFlag(String qualificationFlag) {
        this.qualificationFlag = qualificationFlag;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getLastOperaterId() {
        return lastOperaterId;
    }

    public void setLastOperaterId(String lastOperaterId) {
        this.lastOperaterId = lastOperaterId;
    }

    public String getElectronicProtocolId() {
        return electronicProtocolId;
    }

    public void setElectronicProtocolId(String electronicProtocolId) {
        this.electronicProtocolId = electronicProtocolId;
    }

    public String getRecommendUserId() {
        return recommendUserId;
    }

    public void setRecommendUserId(String recommendUserId) {
        this.recommendUserId = recommendUserId;
    }

    public String getLockFlag() {
        return lockFlag;
    }

    public void setLockFlag(String lockFlag) {
        this.lockFlag = lockFlag;
    }

    public String getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(String protocolId) {
        this.protocolId = protocolId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Separate from electronicProtocolId and protocolUrl; setting one of the three leaves the
     * other two as they were.
     */
    private String protocolId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Like updateTime, kept as a raw string with no parsing, so an empty or malformed value is
     * stored without complaint.
     */
    private String createTime;

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    private String storeLogo;

    public String getStoreState() {
        return storeState;
    }

    public void setStoreState(String storeState) {
        this.storeState = storeState;
    }

    private String storeState;

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    private String contractCode;

    /**
     * Must implement Serializable because the outer class writes this object as part of its own
     * state; if it did not, serializing an outer instance whose authMap is non-null would throw
     * NotSerializableException.
     */
    public static class AuthMapBeanX implements Serializable{

        /**
         * A primitive int, so an unset value reads as 0 and cannot be told apart from an explicit
         * setCarInsurance(0); there is no null state.
         */
        private int carInsurance;

        public int getCarInsurance() {
            return carInsurance;
        }

        /**
         * Any int is accepted, including negatives; no range is checked.
         */
        public void setCarInsurance(int carInsurance) {
            this.carInsurance = carInsurance;
        }
    }

    /**
     * Has the same single int member as AuthMapBeanX but is a distinct type, so the two cannot be
     * assigned to each other or compared with equals, which here falls back to identity.
     */
    public static class AuthMapBean implements Serializable{

        /**
         * Also defaults to 0 when the bean is created and never set.
         */
        private int carInsurance;

        public int getCarInsurance() {
            return carInsurance;
        }

        public void setCarInsurance(int carInsurance) {
            this.carInsurance = carInsurance;
        }
    }

    /**
     * Accessor name follows the field usrOnlyid exactly, including its case, so any code that
     * looks it up by name must use usrOnlyid.
     */
    public String getUsrOnlyid() {
        return usrOnlyid;
    }

    public void setUsrOnlyid(String usrOnlyid) {
        this.usrOnlyid = usrOnlyid;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * Returns whatever string setZgdResult last stored, or null if it was never called.
     */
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

    public String getUpZgdStatus() {
        return upZgdStatus;
    }

    /**
     * Writing this does not touch zgdStatus; a caller that wants both in step must set each one.
     */
    public void setUpZgdStatus(String upZgdStatus) {
        this.upZgdStatus = upZgdStatus;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Stored apart from lastOrgName, so an id and a name set at different times can describe
     * different organisations; nothing here keeps them in step.
     */
    public String getLastOrgId() {
        return lastOrgId;
    }

    /**
     * Last of the plain setters; like every other one it assigns the argument directly, so null
     * clears the value.
     */
    public void setLastOrgId(String lastOrgId) {
        this.lastOrgId = lastOrgId;
    }
}
