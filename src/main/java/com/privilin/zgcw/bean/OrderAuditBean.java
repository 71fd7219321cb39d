package com.privilin.zgcw.bean;

import java.io.Serializable;

/**
 * An order to audit (reservationBuyWaitAuditList).
 */
public class OrderAuditBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String title;
	private String buyer;
	private String seller;
	private String time;
	private String orderState;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getBuyer() {
		return buyer;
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
