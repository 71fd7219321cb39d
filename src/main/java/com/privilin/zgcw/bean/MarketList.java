/*
 * Holds one market's id and name as Strings with getters only; an absent value reads as null.
 */
package com.privilin.zgcw.bean;

import java.io.Serializable;

/**
 * A market of allMarketList.
 */
public class MarketList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String marketId;
	private String marketName;

	public String getMarketId() {
		return marketId;
	}

	public String getMarketName() {
		return marketName;
	}
}
