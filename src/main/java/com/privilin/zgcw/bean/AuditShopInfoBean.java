/*
 * Serializable data holder for a merchant audit record. It holds submission and processing
 * details, store name and location, license and ID card numbers, and image URLs. Every value is a
 * String except id, which is an int. The accessors only read and write the fields, with no checks,
 * so unset strings are null and an unset id is 0.
 */
package com.privilin.zgcw.bean;

import java.io.Serializable;

/**
 * 审核商家信息的实体类
 * 
 */
public class AuditShopInfoBean implements Serializable {

	/**
	 * Fixed stream version: adding fields while keeping 1L still lets older serialized instances
	 * be read, with the new fields left at their defaults. Changing this value makes earlier
	 * streams unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, so it reads 0 rather than null when never set.
	 */
	private int id; // id
	/**
	 * Times are kept as plain strings and never parsed here, so their format is whatever the
	 * producer supplies.
	 */
	private String creatTime; // 提交时间
	private String processingMode; // 处理方式
	private String processingTime; // 处理时间
	private String processer; // 处理人
	private String processerPhoneNum; // 处理人电话
	private String callNum; // 客服电话
	/**
	 * The accessors copy the field's spelling storeNmae, so any code that maps by property name
	 * must use that exact spelling.
	 */
	private String storeNmae; // 商家名称
	private String province; // 省
	private String city; // 市
	private String marketName; // 市场名称
	private String businessLicenseNum; // 营业执照号码
	/**
	 * Image values are stored as URL strings only; nothing in this class loads or checks them.
	 */
	private String businessLicenseImageUrl; // 营业执照照片
	private String userName; // 用户名
	private String phoneNum; // 联系方式
	private String userCardNum; // 身份证号码
	private String frontCardImageUrl; // 身份证正面照
	private String backCardImageUrl; // 身份证反面照

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public String getProcessingMode() {
		return processingMode;
	}

	public void setProcessingMode(String processingMode) {
		this.processingMode = processingMode;
	}

	public String getProcessingTime() {
		return processingTime;
	}

	public void setProcessingTime(String processingTime) {
		this.processingTime = processingTime;
	}

	public String getProcesser() {
		return processer;
	}

	public void setProcesser(String processer) {
		this.processer = processer;
	}

	public String getProcesserPhoneNum() {
		return processerPhoneNum;
	}

	public void setProcesserPhoneNum(String processerPhoneNum) {
		this.processerPhoneNum = processerPhoneNum;
	}

	public String getCallNum() {
		return callNum;
	}

	public void setCallNum(String callNum) {
		this.callNum = callNum;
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

	public String getBusinessLicenseNum() {
		return businessLicenseNum;
	}

	public void setBusinessLicenseNum(String businessLicenseNum) {
		this.businessLicenseNum = businessLicenseNum;
	}

	public String getBusinessLicenseImageUrl() {
		return businessLicenseImageUrl;
	}

	public void setBusinessLicenseImageUrl(String businessLicenseImageUrl) {
		this.businessLicenseImageUrl = businessLicenseImageUrl;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getUserCardNum() {
		return userCardNum;
	}

	public void setUserCardNum(String userCardNum) {
		this.userCardNum = userCardNum;
	}

	public String getFrontCardImageUrl() {
		return frontCardImageUrl;
	}

	public void setFrontCardImageUrl(String frontCardImageUrl) {
		this.frontCardImageUrl = frontCardImageUrl;
	}

	public String getBackCardImageUrl() {
		return backCardImageUrl;
	}

	public void setBackCardImageUrl(String backCardImageUrl) {
		this.backCardImageUrl = backCardImageUrl;
	}

}
