/*
 * Holds a brand's id and name as Strings, read through getters only. It is Serializable, so it can
 * be put in a Bundle or Intent extra.
 */
package com.privilin.zgcw.bean;

import java.io.Serializable;

/**
 * A car brand of getCarBrand.
 */
public class BrandBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String brandId;
	private String brandName;

	public String getBrandId() {
		return brandId;
	}

	public String getBrandName() {
		return brandName;
	}
}
