/*
 * Holds the name, contact and location of the buyer's store, all as Strings with getters only.
 * SellerMessageBean extends it without adding fields, so both sides of an order share this shape.
 */
package com.privilin.zgcw.bean;

import java.io.Serializable;

/**
 * The buyer's store of an order (orderDetail).
 */
public class BuyerMessageBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String companyName;
	private String username;
	private String province;
	private String city;
	private String marketName;
	private String storeAddress;
	private String callNum;

	public String getCompanyName() {
		return companyName;
	}

	public String getUsername() {
		return username;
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

	public String getStoreAddress() {
		return storeAddress;
	}

	public String getCallNum() {
		return callNum;
	}
}
