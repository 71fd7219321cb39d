/*
 * Holds a series' id and name. Only the name has a setter, so a screen can change the shown name
 * while the id stays fixed.
 */
package com.privilin.zgcw.bean;

import java.io.Serializable;

/**
 * A series of a brand (getCarSeries).
 */
public class CarSeriesBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String seriesId;
	private String seriesName;

	public String getSeriesId() {
		return seriesId;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
}
