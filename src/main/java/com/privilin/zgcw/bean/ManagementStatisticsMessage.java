/*
 * Holds a snapshot of management counts (car sources by state, pending audits, stores and orders)
 * as int fields with getters and setters. It is Serializable, so the whole snapshot can be written
 * and read as one object.
 */
package com.privilin.zgcw.bean;

import java.io.Serializable;

public class ManagementStatisticsMessage implements Serializable{

	/**
	 * The fixed serialVersionUID 1L keeps serialized copies readable across rebuilds as long as
	 * the fields stay compatible; change it when an incompatible field change is made.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Each count is set on its own and defaults to 0; no code here keeps the sold, online and
	 * downline counts consistent with the total, so callers must fill them together.
	 */
	private int soldCarResourceNum;//售出车源数量
	private int totalCarResourceNum;//车源总数
	private int onlineCarResourceNum;//上线车源数
	private int downlineCarResourceNum;//下线车源数
	private int reservationBuyWaitAuditNum;//求购数量
	private int joinStoreWaitAuditNum;//加店数量
	private int totalStoreNum;//店铺数
	private int orderNum;
	
	
	public int getSoldCarResourceNum() {
		return soldCarResourceNum;
	}
	public void setSoldCarResourceNum(int soldCarResourceNum) {
		this.soldCarResourceNum = soldCarResourceNum;
	}
	public int getTotalCarResourceNum() {
		return totalCarResourceNum;
	}
	public void setTotalCarResourceNum(int totalCarResourceNum) {
		this.totalCarResourceNum = totalCarResourceNum;
	}
	public int getOnlineCarResourceNum() {
		return onlineCarResourceNum;
	}
	public void setOnlineCarResourceNum(int onlineCarResourceNum) {
		this.onlineCarResourceNum = onlineCarResourceNum;
	}
	public int getDownlineCarResourceNum() {
		return downlineCarResourceNum;
	}
	public void setDownlineCarResourceNum(int downlineCarResourceNum) {
		this.downlineCarResourceNum = downlineCarResourceNum;
	}
	public int getReservationBuyWaitAuditNum() {
		return reservationBuyWaitAuditNum;
	}
	public void setReservationBuyWaitAuditNum(int reservationBuyWaitAuditNum) {
		this.reservationBuyWaitAuditNum = reservationBuyWaitAuditNum;
	}
	public int getJoinStoreWaitAuditNum() {
		return joinStoreWaitAuditNum;
	}
	public void setJoinStoreWaitAuditNum(int joinStoreWaitAuditNum) {
		this.joinStoreWaitAuditNum = joinStoreWaitAuditNum;
	}
	public int getTotalStoreNum() {
		return totalStoreNum;
	}
	public void setTotalStoreNum(int totalStoreNum) {
		this.totalStoreNum = totalStoreNum;
	}
	public int getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}
	
	
	
}
