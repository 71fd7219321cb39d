/*
 * Carries a store summary for listing: name, address, phone, selling count, id, image and a
 * collection flag, all as Strings behind plain accessors.
 */
package com.privilin.zgcw.bean;

public class StoreMessage {
	String storeNmae;
	String storeAddress;
	String callNum;
	/**
	 * sellingCarNum and storeId are Strings here, unlike the int storeId in StoreMessageBean, so
	 * moving values between the two needs explicit conversion.
	 */
	String sellingCarNum;//在售车源数
	String storeId;
	String storeImage;
	/**
	 * storeCanCollection is a free-form String; its accepted values are set by the code that fills
	 * it.
	 */
	String storeCanCollection;
	
	public String getStoreCanCollection() {
		return storeCanCollection;
	}
	public void setStoreCanCollection(String storeCanCollection) {
		this.storeCanCollection = storeCanCollection;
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
	public String getSellingCarNum() {
		return sellingCarNum;
	}
	public void setSellingCarNum(String sellingCarNum) {
		this.sellingCarNum = sellingCarNum;
	}
	public String getStoreId() {
		return storeId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	
}
