package com.privilin.zgcw.bean;

import java.io.Serializable;

/**
 * A model of a series (getCarModel); buyPrice is the new-car price.
 */
public class CarModelBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String modelId;
	private String modelName;
	private String buyPrice;

	public String getModelId() {
		return modelId;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getBuyPrice() {
		return buyPrice;
	}
}
