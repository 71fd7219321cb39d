/*
 * Describes a shop's profile: image, name, location, contact number, owner identity and business
 * licence data, each kept as a String and exposed through getters and setters without validation.
 */
package com.privilin.zgcw.bean;

public class ShopInfoBean {
	/**
	 * All fields have package access and default to null; the name field and its accessors use
	 * storeNmae as written, so any mapping keyed by property name must match that spelling.
	 */
	String storeImage;
	String storeNmae;
	String province;
	String city;
	String marketName;
	String storeAddress;
	String callNum;
	String userName;
	String userCardNum;
	String businessLicenseNum;
	/**
	 * The licence validity time is a String, so no date check or comparison happens here; callers
	 * that need expiry logic must parse it themselves.
	 */
	String businessLicenseValidityTime;
	
	
	public String getStoreImage() {
		return storeImage;
	}
	public void setStoreImage(String storeImage) {
		this.storeImage = storeImage;
	}
	public String getStoreNmae() {
		return storeNmae;
	}
	public void setStoreNmae(String storeNmae) {
		this.storeNmae = storeNmae;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	
	public String getMarketName() {
		return marketName;
	}
	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}
	public String getStoreAddress() {
		return storeAddress;
	}
	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}
	public String getCallNum() {
		return callNum;
	}
	public void setCallNum(String callNum) {
		this.callNum = callNum;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserCardNum() {
		return userCardNum;
	}
	public void setUserCardNum(String userCardNum) {
		this.userCardNum = userCardNum;
	}
	public String getBusinessLicenseNum() {
		return businessLicenseNum;
	}
	public void setBusinessLicenseNum(String businessLicenseNum) {
		this.businessLicenseNum = businessLicenseNum;
	}
	public String getBusinessLicenseValidityTime() {
		return businessLicenseValidityTime;
	}
	public void setBusinessLicenseValidityTime(String businessLicenseValidityTime) {
		this.businessLicenseValidityTime = businessLicenseValidityTime;
	}
	
	
}
