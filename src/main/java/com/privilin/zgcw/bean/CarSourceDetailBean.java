/*
 * Aggregate for a vehicle detail view that pairs the CarMessageBean listing with a
 * StoreMessageBean and two maps of image strings, one for exterior and one for interior. The
 * accessors store and return the same references, so changes made through a returned map show up
 * in this object. Unlike CarMessageBean, this class does not implement Serializable.
 */
package com.privilin.zgcw.bean;

import java.util.HashMap;

public class CarSourceDetailBean {

	CarMessageBean carMessage;
	StoreMessageBean storeMessage;
	/**
	 * Image maps use String keys and values and are null until set; callers must check for null
	 * before iterating.
	 */
	HashMap<String, String> externalImage;
	HashMap<String, String> internalImage;

	public HashMap<String, String> getExternalImage() {
		return externalImage;
	}

	public void setExternalImage(HashMap<String, String> externalImage) {
		this.externalImage = externalImage;
	}

	public HashMap<String, String> getInternalImage() {
		return internalImage;
	}

	public void setInternalImage(HashMap<String, String> internalImage) {
		this.internalImage = internalImage;
	}

	public StoreMessageBean getStoreMessage() {
		return storeMessage;
	}

	public void setStoreMessage(StoreMessageBean storeMessage) {
		this.storeMessage = storeMessage;
	}

	public CarMessageBean getCarMessage() {
		return carMessage;
	}

	public void setCarMessage(CarMessageBean carMessage) {
		this.carMessage = carMessage;
	}
}
