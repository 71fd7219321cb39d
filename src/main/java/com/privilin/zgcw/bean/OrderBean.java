/*
 * Holds an order's int id, title, seller, time and state. OrderAuditBean extends it and adds the
 * buyer, so both share these getters.
 */
package com.privilin.zgcw.bean;

import java.io.Serializable;

/**
 * An order of orderList.
 */
public class OrderBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String title;
	private String seller;
	private String time;
	private String orderState;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSeller() {
		return seller;
	}

	public String getTime() {
		return time;
	}

	public String getOrderState() {
		return orderState;
	}
}
