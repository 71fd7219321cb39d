/*
 * Pairs a province name with its list of CityBean, and both fields have setters. The list is held
 * as an ArrayList whose elements, CityBean, are themselves Serializable, so the whole group
 * serializes.
 */
package com.privilin.zgcw.bean;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * A group of cities (a province) of the city list.
 */
public class ProvinceCityBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String province;
	private ArrayList<CityBean> citys;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public ArrayList<CityBean> getCitys() {
		return citys;
	}

	public void setCitys(ArrayList<CityBean> citys) {
		this.citys = citys;
	}
}
