/*
 * Serializable holder for one vehicle listing. It covers title, plate, registration and inspection
 * dates, mileage, prices, model details, images, store and employee ids, and favourite and
 * verification flags. Every value, including prices, mileage and counts, is a String, so callers
 * must parse numbers themselves and handle null or non-numeric text. Each field has a plain getter
 * and setter with no conversion or validation, so the object stores exactly what it was given.
 */
package com.privilin.zgcw.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
 * Adding, removing or retyping a field changes it and makes earlier serialized instances fail to
 * deserialize.
 */
public class CarMessageBean implements Serializable {

	/**
	 * Fields are package-private, so other classes in com.privilin.zgcw.bean can bypass the accessors.
	 * All values are Strings and read null when unset.
	 */
	String title;// 标题
	/**
	 * Favourite state held as text. This class does not define its allowed values; compare it the
	 * same way it was written.
	 */
	String canCollection;// 用户是否收藏
	String carNum;// 牌照号码
	String listLicenseTime;// 上牌时间
	/**
	 * Mileage, like the prices and emission amount below, is stored as text. A value such as "5.2"
	 * needs parsing before any arithmetic, and an empty or null string must be handled by the
	 * caller.
	 */
	String carDrivingMiles;// 行驶里程
	String carEmissionsStandard;// 排放标准
	String listLicenseCity;// 上牌地区
	String carType;// 车辆类型
	String sellPrice;// 销售价格
	String buyPrice;// 购买价格
	String useNature;// 使用性质
	String yearlyCheckDueTime;// 年检到期时间
	String insuranceDueTime;// 保险到期时间
	String sellNum;// 销售数量
	String maintainType;// 保养状态
	/**
	 * Image fields hold strings only; the large versions live in the separate fields
	 * yearlyCheckImageBig and carInstructionImageBig.
	 */
	String carInstructionImage;// 行驶证图片
	String yearlyCheckImage;// 年检证图片
	String callNum;// 商家电话
	String brandName;// 品牌名称
	String seriesName;// 车系名称
	String modelName;// 车型名称
	String yearCarStyle;// 车款型号
	String transmission;// 变速箱
	String emissionsNum;// 排放量
	String fuel;// 燃料
	String veRemark;// 商家信备注息
	String carColor;// 车身颜色
	String carState;// 车辆状态
	String carLevel;// 车辆级别
	String releaseTime;// 信息发布时间
	String engineCode;// 发动机号
	/**
	 * Flag for the store rather than the vehicle, kept separately from canCollection, so the two
	 * can differ.
	 */
	String storeCanCollection;
	String marketId;// 市场ID
	String modelId;// 车型ID
	String maintainMileage;// 保养里程
	String vinCode;// 车辆号码
	String veId;// 车辆ID
	String storeId;// 商家ID
	String maintainDate;// 保养日期
	String xszImage;// 行驶证
	String employeeId;// 员工ID
	String employeeName;// 员工姓名
	/**
	 * Verification flag stored as a String, not a boolean, so an unset value is null rather than
	 * false.
	 */
	String isAuthe;// 商家是否认证
	String yearlyCheckImageBig;// 年检大图
	String carInstructionImageBig;// 行驶证大图
	/**
	 * Image counts are strings as well, so they must be parsed before use as loop bounds or sizes.
	 */
	String veImgBigSize;// 车辆大图尺寸数量
	String veImgSize;// 车辆图片尺寸数量

	/**
	 * Accessors are not declared in field order; find one by name rather than by position.
	 */
	public String getIsAuthe() {
		return isAuthe;
	}

	public void setIsAuthe(String isAuthe) {
		this.isAuthe = isAuthe;
	}

	public String getCallNum() {
		return callNum;
	}

	public void setCallNum(String callNum) {
		this.callNum = callNum;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getYearlyCheckImageBig() {
		return yearlyCheckImageBig;
	}

	public void setYearlyCheckImageBig(String yearlyCheckImageBig) {
		this.yearlyCheckImageBig = yearlyCheckImageBig;
	}

	public String getCarInstructionImageBig() {
		return carInstructionImageBig;
	}

	public void setCarInstructionImageBig(String carInstructionImageBig) {
		this.carInstructionImageBig = carInstructionImageBig;
	}

	public String getVeImgBigSize() {
		return veImgBigSize;
	}

	public void setVeImgBigSize(String veImgBigSize) {
		this.veImgBigSize = veImgBigSize;
	}

	public String getVeImgSize() {
		return veImgSize;
	}

	public void setVeImgSize(String veImgSize) {
		this.veImgSize = veImgSize;
	}

	public String getCanCollection() {
		return canCollection;
	}

	public void setCanCollection(String canCollection) {
		this.canCollection = canCollection;
	}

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

	public String getCarDrivingMiles() {
		return carDrivingMiles;
	}

	public void setCarDrivingMiles(String carDrivingMiles) {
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

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getSellPrice() {
		return sellPrice;
	}

	public void setSellPrice(String sellPrice) {
		this.sellPrice = sellPrice;
	}

	public String getBuyPrice() {
		return buyPrice;
	}

	public void setBuyPrice(String buyPrice) {
		this.buyPrice = buyPrice;
	}

	public String getUseNature() {
		return useNature;
	}

	public void setUseNature(String useNature) {
		this.useNature = useNature;
	}

	public String getYearlyCheckDueTime() {
		return yearlyCheckDueTime;
	}

	public void setYearlyCheckDueTime(String yearlyCheckDueTime) {
		this.yearlyCheckDueTime = yearlyCheckDueTime;
	}

	public String getInsuranceDueTime() {
		return insuranceDueTime;
	}

	public void setInsuranceDueTime(String insuranceDueTime) {
		this.insuranceDueTime = insuranceDueTime;
	}

	public String getSellNum() {
		return sellNum;
	}

	public void setSellNum(String sellNum) {
		this.sellNum = sellNum;
	}

	public String getMaintainType() {
		return maintainType;
	}

	public void setMaintainType(String maintainType) {
		this.maintainType = maintainType;
	}

	public String getCarInstructionImage() {
		return carInstructionImage;
	}

	public void setCarInstructionImage(String carInstructionImage) {
		this.carInstructionImage = carInstructionImage;
	}

	public String getYearlyCheckImage() {
		return yearlyCheckImage;
	}

	public void setYearlyCheckImage(String yearlyCheckImage) {
		this.yearlyCheckImage = yearlyCheckImage;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getYearCarStyle() {
		return yearCarStyle;
	}

	public void setYearCarStyle(String yearCarStyle) {
		this.yearCarStyle = yearCarStyle;
	}

	public String getTransmission() {
		return transmission;
	}

	public void setTransmission(String transmission) {
		this.transmission = transmission;
	}

	public String getEmissionsNum() {
		return emissionsNum;
	}

	public void setEmissionsNum(String emissionsNum) {
		this.emissionsNum = emissionsNum;
	}

	public String getFuel() {
		return fuel;
	}

	public void setFuel(String fuel) {
		this.fuel = fuel;
	}

	public String getVeRemark() {
		return veRemark;
	}

	public void setVeRemark(String veRemark) {
		this.veRemark = veRemark;
	}

	public String getCarColor() {
		return carColor;
	}

	public void setCarColor(String carColor) {
		this.carColor = carColor;
	}

	public String getCarState() {
		return carState;
	}

	public void setCarState(String carState) {
		this.carState = carState;
	}

	public String getCarLevel() {
		return carLevel;
	}

	public void setCarLevel(String carLevel) {
		this.carLevel = carLevel;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public String getEngineCode() {
		return engineCode;
	}

	public void setEngineCode(String engineCode) {
		this.engineCode = engineCode;
	}

	public String getStoreCanCollection() {
		return storeCanCollection;
	}

	public void setStoreCanCollection(String storeCanCollection) {
		this.storeCanCollection = storeCanCollection;
	}

	public String getMarketId() {
		return marketId;
	}

	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getMaintainMileage() {
		return maintainMileage;
	}

	public void setMaintainMileage(String maintainMileage) {
		this.maintainMileage = maintainMileage;
	}

	public String getVinCode() {
		return vinCode;
	}

	public void setVinCode(String vinCode) {
		this.vinCode = vinCode;
	}

	/**
	 * Instance field unrelated to the static AppApplication.veId, so setting one does not change
	 * the other.
	 */
	public String getVeId() {
		return veId;
	}

	public void setVeId(String veId) {
		this.veId = veId;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getMaintainDate() {
		return maintainDate;
	}

	public void setMaintainDate(String maintainDate) {
		this.maintainDate = maintainDate;
	}

	public String getXszImage() {
		return xszImage;
	}

	public void setXszImage(String xszImage) {
		this.xszImage = xszImage;
	}
}
