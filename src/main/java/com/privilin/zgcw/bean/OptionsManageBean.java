/*
 * Holds one car of a store's list: title, store, picture, state, transfer flag, level, mileage,
 * emission standard, price and employee. All of these are readable through getters and none can be
 * set.
 */
package com.privilin.zgcw.bean;

import java.io.Serializable;

/**
 * A car of carSourceListInStore; isTransferLock "1" = transfer requested.
 */
public class OptionsManageBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * An int, unlike the String fields, so it reads 0 when absent.
	 */
	private int id;
	private String title;
	private String storeName;
	private String imageUrl;
	private String state;
	/**
	 * A String rather than a boolean, so a check must compare text such as "1"; when absent it is
	 * null and matches nothing.
	 */
	private String isTransferLock;
	private String carLevel;
	private String carDrivingMiles;
	private String carEmissionsStandard;
	private String sellPrice;
	private String employeeName;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getState() {
		return state;
	}

	public String getIsTransferLock() {
		return isTransferLock;
	}

	public String getCarLevel() {
		return carLevel;
	}

	public String getCarDrivingMiles() {
		return carDrivingMiles;
	}

	public String getCarEmissionsStandard() {
		return carEmissionsStandard;
	}

	public String getSellPrice() {
		return sellPrice;
	}

	public String getEmployeeName() {
		return employeeName;
	}
}
