package com.privilin.zgcw.bean;

/**
 * The seller's store of an order (orderDetail): the same fields as the buyer's.
 */
public class SellerMessageBean extends BuyerMessageBean {

	private static final long serialVersionUID = 1L;
}
