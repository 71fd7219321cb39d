package com.privilin.zgcw.bean;

/**
 * An order to audit (reservationBuyWaitAuditList): an order with its buyer.
 */
public class OrderAuditBean extends OrderBean {

	private static final long serialVersionUID = 1L;
	private String buyer;

	public String getBuyer() {
		return buyer;
	}
}
