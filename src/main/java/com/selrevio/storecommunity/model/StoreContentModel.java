/*
 * Holds a store's introduction payload. StoreContentModel wraps one StoreContentData, which pairs
 * a StoreContentInfo (name, description, preview address, logo) with a YlxdInfo describing a user
 * and that user's station and organisation. All nested types are static and Serializable. Their
 * string fields start as empty strings, so reads return "" rather than null unless a setter is
 * given null; only the data, store and user references themselves start as null.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

/**
 * 店铺相关介绍功能model
 */
public class StoreContentModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	/**
	 * No initializer, so getData returns null until setData runs, unlike the nested string fields.
	 */
	private StoreContentData data ;
	
	/**
	 * store and user have no defaults, so callers must null-check both before reading their
	 * fields.
	 */
	public static class StoreContentData implements Serializable{
		private StoreContentInfo store;
		private YlxdInfo user;
		public StoreContentInfo getStore() {
			return store;
		}
		public void setStore(StoreContentInfo store) {
			this.store = store;
		}
		public YlxdInfo getUser() {
			return user;
		}
		public void setUser(YlxdInfo user) {
			this.user = user;
		}
		
		
	}
	
	public static class StoreContentInfo implements Serializable{
		private String storeName = "";// 店铺名称、
		private String storeDescription = "";// 店铺介绍;
		private String storePreviewUrl = "";//小店地址
		private String storeLogo = "";// 店铺头像

		public String getStoreLogo() {
			return storeLogo;
		}

		public void setStoreLogo(String storeLogo) {
			this.storeLogo = storeLogo;
		}
		public String getStoreName() {
			return storeName;
		}
		public void setStoreName(String storeName) {
			this.storeName = storeName;
		}
		public String getStoreDescription() {
			return storeDescription;
		}
		public void setStoreDescription(String storeDescription) {
			this.storeDescription = storeDescription;
		}
		public String getStorePreviewUrl() {
			return storePreviewUrl;
		}
		public void setStorePreviewUrl(String storePreviewUrl) {
			this.storePreviewUrl = storePreviewUrl;
		}
		
		
	}

	/**
	 * Every field defaults to "", so an instance built without a payload can be shown without null
	 * checks. All values, including codes such as orgCode and websiteType, are plain strings.
	 */
	public static class YlxdInfo implements Serializable{
		private String userOnlyId = "";  	//用户id
		private String userName = "";
		private String stationName  = "";
		private String orgProvince = "";
		private String orgCode = "";
		private String orgArea = "";
		private String websiteCode = "";
		private String userIcon = "";     //图像
		private String websiteType = "";
		
		public String getUserOnlyId() {
			return userOnlyId;
		}
		
		public void setUserOnlyId(String userOnlyId) {
			this.userOnlyId = userOnlyId;
		}
		
		public String getUserName() {
			return userName;
		}
		
		public void setUserName(String userName) {
			this.userName = userName;
		}
		
		public String getStationName() {
			return stationName;
		}
		
		public String getOrgProvince() {
			return orgProvince;
		}
		public void setOrgProvince(String orgProvince) {
			this.orgProvince = orgProvince;
		}
		public String getOrgCode() {
			return orgCode;
		}
		public void setOrgCode(String orgCode) {
			this.orgCode = orgCode;
		}
		public String getOrgArea() {
			return orgArea;
		}
		public void setOrgArea(String orgArea) {
			this.orgArea = orgArea;
		}
		public String getWebsiteCode() {
			return websiteCode;
		}
		public void setWebsiteCode(String websiteCode) {
			this.websiteCode = websiteCode;
		}
		public String getUserIcon() {
			return userIcon;
		}
		public void setUserIcon(String userIcon) {
			this.userIcon = userIcon;
		}
		public String getWebsiteType() {
			return websiteType;
		}
		public void setWebsiteType(String websiteType) {
			this.websiteType = websiteType;
		}
		/**
		 * Declared apart from getStationName, but the two together form the stationName property.
		 */
		public void setStationName(String stationName) {
			this.stationName = stationName;
		}
	}

	public StoreContentData getData() {
		return data;
	}

	public void setData(StoreContentData data) {
		this.data = data;
	}
	
	
	
}
