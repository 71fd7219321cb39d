package com.privilin.zgcw.bean;

import java.io.Serializable;

/**
 * The message a push notification points to.
 */
public class XGBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;

	public String getId() {
		return id;
	}
}
