/*
 * Holds one message with its type, read status, text, time and the info it refers to (infoId,
 * infoStatus, owner, reason). Every field is a String, the id included, and none has a setter.
 */
package com.privilin.zgcw.bean;

import java.io.Serializable;

/**
 * A message of messageList: messageType cysh / hyba / ygba / ghtz, status read / unread.
 */
public class ListMessage implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String messageType;
	/**
	 * Compared as text, so a status check must match the exact string, and an absent status is
	 * null.
	 */
	private String status;
	private String message;
	private String time;
	private String infoStatus;
	private String infoId;
	private String owner;
	private String reason;

	public String getId() {
		return id;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public String getTime() {
		return time;
	}

	public String getInfoStatus() {
		return infoStatus;
	}

	public String getInfoId() {
		return infoId;
	}

	public String getOwner() {
		return owner;
	}

	public String getReason() {
		return reason;
	}
}
