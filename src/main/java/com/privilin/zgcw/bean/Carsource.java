/*
 * Carries one car listing's display data (price, image, id, licence, mileage and status fields),
 * each read and written through a plain getter and setter pair with no checks or conversion.
 */
package com.privilin.zgcw.bean;

public class Carsource {
	/**
	 * Fields have package access, so other classes in this package can read or set them directly
	 * without the accessors; unset strings stay null and numbers stay 0.
	 */
	String title;
	double sellPrice;//车源卖车价
	String imageUrl;//首页图片
	int id;//车id
	/**
	 * Status-like values such as isAuthe and state are kept as raw strings, so their meaning is
	 * decided by whoever fills and reads them.
	 */
	String isAuthe;
	String listLicenseCity;
	String listLicenseTime;
	String state;
	double carDrivingMiles;//行驶里程
	String releaseTime;
	String carEmissionsStandard;//排放标准
	String carLevel;//车级别

	/**
	 * buyPrice sits beside sellPrice as a separate double; nothing here derives one from the
	 * other.
	 */
	double buyPrice;

	public String getIsAuthe() {
		return isAuthe;
	}

	public void setIsAuthe(String isAuthe) {
		this.isAuthe = isAuthe;
	}

	public String getListLicenseCity() {
		return listLicenseCity;
	}

	public void setListLicenseCity(String listLicenseCity) {
		this.listLicenseCity = listLicenseCity;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getListLicenseTime() {
		return listLicenseTime;
	}

	public void setListLicenseTime(String listLicenseTime) {
		this.listLicenseTime = listLicenseTime;
	}

	public double getBuyPrice() {
		return buyPrice;
	}

	public void setBuyPrice(double buyPrice) {
		this.buyPrice = buyPrice;
	}


	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCarLevel() {
		return carLevel;
	}
	public void setCarLevel(String carLevel) {
		this.carLevel = carLevel;
	}
	public double getCarDrivingMiles() {
		return carDrivingMiles;
	}
	public void setCarDrivingMiles(double carDrivingMiles) {
		this.carDrivingMiles = carDrivingMiles;
	}
	public String getCarEmissionsStandard() {
		return carEmissionsStandard;
	}
	public void setCarEmissionsStandard(String carEmissionsStandard) {
		this.carEmissionsStandard = carEmissionsStandard;
	}
	public double getSellPrice() {
		return sellPrice;
	}
	public void setSellPrice(double sellPrice) {
		this.sellPrice = sellPrice;
	}
	public String getReleaseTime() {
		return releaseTime;
	}
	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
}
