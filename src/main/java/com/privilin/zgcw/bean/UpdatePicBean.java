/*
 * Wraps one HashMap of image URLs; the getter and setter hand over the same map reference.
 */
package com.privilin.zgcw.bean;

import java.util.HashMap;

public class UpdatePicBean {
	/**
	 * 确保map<colum,url>只能有一个url文件
	 */
	private HashMap<String, String> imgUrls;

	public HashMap<String, String> getImgUrls() {
		return imgUrls;
	}

	public void setImgUrls(HashMap<String, String> imgUrls) {
		this.imgUrls = imgUrls;
	}

}
