/*
 * Holds a resolved location as text and cleans some parts on read: the province, city, district
 * and street getters turn null, empty or the literal "null" into an empty string. getName,
 * getAddress and getParamAdress build strings from those cleaned parts, so they never show "null"
 * text. Setters return this, so calls can be chained.
 */
package com.selrevio.storecommunity.model;

import android.text.TextUtils;

public class LocationInfoModel extends BaseModel{
    private String locType;
    /**
     * 纬度 latitude
     * 经度 longitude
     * 国家 nation
     * 省 province
     * 市 city
     * 区 district
     * 镇 town
     * village 村
     * 街道 street
     * 门牌号 streetNo
     * 位置名称 name
     * 位置地址 address
     * 城市编码 cityCode
     */
    private String latitude;//纬度
    private String longitude;//经度
    private String nation;//国家
    private String province;//省
    private String city;//市
    private String district;//区
    private String town;//镇
    private String village;//村
    private String street;//街道
    private String streetNo;//门牌号
    private String name;//位置名称
    private String address;//位置地址
    private String cityCode;//城市编码

    public String getLocType() {
        return locType;
    }

    public LocationInfoModel setLocType(String locType) {
        this.locType = locType;
        return this;
    }

    public String getLatitude() {
        return latitude;
    }

    public LocationInfoModel setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public String getLongitude() {
        return longitude;
    }

    public LocationInfoModel setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getNation() {
        return nation;
    }

    public LocationInfoModel setNation(String nation) {
        this.nation = nation;
        return this;
    }

    public String getProvince() {
        // Example: a province of "null" or null reads as "", so concatenating it adds no "null"
        // text.
        return !TextUtils.isEmpty(province) && !TextUtils.equals("null",province) ? province:"";
    }

    public LocationInfoModel setProvince(String province) {
        this.province = province;
        return this;
    }

    public String getCity() {
        return  !TextUtils.isEmpty(city) && !TextUtils.equals("null",city) ? city:"";
    }

    public LocationInfoModel setCity(String city) {
        this.city = city;
        return this;
    }

    public String getDistrict() {
        return  !TextUtils.isEmpty(district) && !TextUtils.equals("null",district) ? district:"";
    }

    public LocationInfoModel setDistrict(String district) {
        this.district = district;
        return this;
    }

    public String getTown() {
        // Unlike province and city, this is returned raw, so it may be null.
        return town;
    }

    public LocationInfoModel setTown(String town) {
        this.town = town;
        return this;
    }

    public String getVillage() {
        return village;
    }

    public LocationInfoModel setVillage(String village) {
        this.village = village;
        return this;
    }

    public String getStreet() {
        return  !TextUtils.isEmpty(street) && !TextUtils.equals("null",street) ? street:"";
    }

    public LocationInfoModel setStreet(String street) {
        this.street = street;
        return this;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public LocationInfoModel setStreetNo(String streetNo) {
        this.streetNo = streetNo;
        return this;
    }

    public String getName() {
        // With name unset, district "A" and street "B" give "AB"; if those are also blank the
        // result is "". Only a null or empty name triggers the fallback; a literal "null" name is
        // returned as is.
        return  TextUtils.isEmpty(name) ? (getDistrict() + getStreet()):name;

    }

    public LocationInfoModel setName(String name) {
        this.name = name;
        return this;
    }

    public LocationInfoModel setAddress(String address){
        this.address = address;
        return this;
    }

    public String getAddress() {
        // getName is empty only when name, district and street are all blank, so any district or
        // street wins over the stored address; for example name null, district "A" and address "X"
        // return "A".
        if(!TextUtils.isEmpty(getName()))
            return getName();
        if(!TextUtils.isEmpty(address))
            return address;
        // Reached only when address is also empty; both parts are blank here, so the result is "".
        return (getDistrict() + getStreet());
    }

    public String getCityCode() {
        return cityCode;
    }

    public LocationInfoModel setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    /**
     * Joins the cleaned province, city and district with no separator; province "null", city "C"
     * and district null give "C".
     */
    public String getParamAdress() {
        return getProvince()+getCity()+getDistrict();
    }
}
