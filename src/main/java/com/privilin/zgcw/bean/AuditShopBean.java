/*
 * Holds one application's id, store, place, applicant, time and state. The class sets none of
 * these fields itself and only reads them out through getters.
 */
package com.privilin.zgcw.bean;

import java.io.Serializable;

/**
 * A store join application (joinStoreWaitAuditList).
 */
public class AuditShopBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * An int, so an absent id reads as 0, while every String field of the class reads as null.
	 */
	private int id;
	private String storeNmae;
	private String storeAddress;
	private String province;
	private String city;
	private String marketName;
	private String userName;
	private String phoneNum;
	private String time;
	private String state;

	public int getId() {
		return id;
	}

	public String getStoreNmae() {
		return storeNmae;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getMarketName() {
		return marketName;
	}

	public String getUserName() {
		return userName;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getTime() {
		return time;
	}

	public String getState() {
		return state;
	}
}
