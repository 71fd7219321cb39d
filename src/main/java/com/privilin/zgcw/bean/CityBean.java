package com.privilin.zgcw.bean;

import java.io.Serializable;

/**
 * A city of the city list; equal when the names are.
 */
public class CityBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String cityName;

	public String getCityName() {
		return cityName;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CityBean && String.valueOf(cityName).equals(String.valueOf(((CityBean) o).cityName));
	}

	@Override
	public int hashCode() {
		return String.valueOf(cityName).hashCode();
	}
}
