/*
 * Gathers one order's view: car details held alongside the order's id, processing fields and
 * timestamps, plus references to a buyer and a seller message object. All state is plain fields
 * behind getters and setters, so the object is only as complete as the code that fills it.
 */
package com.privilin.zgcw.bean;

public class OrderInfoBean {
	/**
	 * Car fields repeat names used in Carsource, but nothing links the two classes; values must be
	 * copied over explicitly.
	 */
	String title;
	String carNum;
	String listLicenseTime;
	double carDrivingMiles;
	String carEmissionsStandard;
	String listLicenseCity;
	double sellPrice;
	String transmission;
	/**
	 * Numeric fields default to 0 when unset, so this class alone cannot tell an id of 0 apart
	 * from a missing one.
	 */
	int id;//订单id
	String processerPhoneNum;//处理人手机号码
	String processer;//处理人
	/**
	 * Times here are plain strings with no parsing, so their format is whatever the filler wrote.
	 */
	String orderCreatTime;//订单创建时间
	String processingTime;//处理时间
	String processingMode;//处理方式
	
	/**
	 * The buyer and seller objects are stored by reference; the setters keep the passed instance,
	 * so later changes to it show through this order.
	 */
	BuyerMessageBean buyerMessage;
	SellerMessageBean sellerMessage;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCarNum() {
		return carNum;
	}
	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}
	public String getListLicenseTime() {
		return listLicenseTime;
	}
	public void setListLicenseTime(String listLicenseTime) {
		this.listLicenseTime = listLicenseTime;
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
	public String getListLicenseCity() {
		return listLicenseCity;
	}
	public void setListLicenseCity(String listLicenseCity) {
		this.listLicenseCity = listLicenseCity;
	}
	public double getSellPrice() {
		return sellPrice;
	}
	public void setSellPrice(double sellPrice) {
		this.sellPrice = sellPrice;
	}
	public String getTransmission() {
		return transmission;
	}
	public void setTransmission(String transmission) {
		this.transmission = transmission;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getProcesserPhoneNum() {
		return processerPhoneNum;
	}
	public void setProcesserPhoneNum(String processerPhoneNum) {
		this.processerPhoneNum = processerPhoneNum;
	}
	public String getProcesser() {
		return processer;
	}
	public void setProcesser(String processer) {
		this.processer = processer;
	}
	public String getOrderCreatTime() {
		return orderCreatTime;
	}
	public void setOrderCreatTime(String orderCreatTime) {
		this.orderCreatTime = orderCreatTime;
	}
	public String getProcessingTime() {
		return processingTime;
	}
	public void setProcessingTime(String processingTime) {
		this.processingTime = processingTime;
	}
	public String getProcessingMode() {
		return processingMode;
	}
	public void setProcessingMode(String processingMode) {
		this.processingMode = processingMode;
	}
	public SellerMessageBean getSellerMessage() {
		return sellerMessage;
	}
	public void setSellerMessage(SellerMessageBean sellerMessage) {
		this.sellerMessage = sellerMessage;
	}
	public BuyerMessageBean getBuyerMessage() {
		return buyerMessage;
	}
	public void setBuyerMessage(BuyerMessageBean buyerMessage) {
		this.buyerMessage = buyerMessage;
	}
	
	
}
