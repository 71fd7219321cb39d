/*
 * Holds a store's details with its int id, location, market, isAuthe and selling count. It
 * implements Serializable so instances can go through Java serialization, and every field is a
 * String or int, which default serialization can write.
 */
package com.privilin.zgcw.bean;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, the runtime derives one from the class structure, so changing
 * members alters it.
 */
public class StoreMessageBean implements Serializable{
	String storeNmae;
	String storeAddress;
	String callNum;
	int storeId;//加盟店id
	String province;
	String city;
	String marketName;
	String isAuthe;
	
	
	public String getIsAuthe() {
		return isAuthe;
	}
	public void setIsAuthe(String isAuthe) {
		this.isAuthe = isAuthe;
	}
	/**
	 * This accessor reads storeCanCollection, which is declared further down; Java instance fields
	 * are visible to all methods regardless of declaration order.
	 */
	public String getStoreCanCollection() {
		return storeCanCollection;
	}
	public void setStoreCanCollection(String storeCanCollection) {
		this.storeCanCollection = storeCanCollection;
	}
	public String getMarketName() {
		return marketName;
	}
	public void setMarketName(String marketName) {
		this.marketName = marketName;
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
	String storeCanCollection;
	String sellingCarNum;//在售车源数
	String storeImage;
	
	
	public String getSellingCarNum() {
		return sellingCarNum;
	}
	public void setSellingCarNum(String sellingCarNum) {
		this.sellingCarNum = sellingCarNum;
	}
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
	public int getStoreId() {
		return storeId;
	}
	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}
	
}
