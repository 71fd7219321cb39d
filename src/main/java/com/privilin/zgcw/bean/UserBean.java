/*
 * Wraps the login or user-message answer in one data object. The nested Data carries the token,
 * the user's details, role and ids, the unread count and the management statistics; the class sets
 * none of these itself.
 */
package com.privilin.zgcw.bean;

import java.io.Serializable;

/**
 * The answer of login and userMessage.
 */
public class UserBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until filled, so callers must check getData before reading from it.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		private String token, userName, phoneNum, photoUrl, photoName;
		/**
		 * These are ints, so an absent role or id reads as 0, which matches neither role value 1
		 * nor 2.
		 */
		private int role, photoId, storeId, unreadMessageNum;
		private ManagementStatisticsMessage managementStatisticsMessage;

		public String getToken() {
			return token;
		}

		public String getUserName() {
			return userName;
		}

		public String getPhoneNum() {
			return phoneNum;
		}

		public String getPhotoUrl() {
			return photoUrl;
		}

		public String getPhotoName() {
			return photoName;
		}

		/** 1 market, 2 store */
		public int getRole() {
			return role;
		}

		/** the market id or store id */
		public int getPhotoId() {
			return photoId;
		}

		public int getStoreId() {
			return storeId;
		}

		public int getUnreadMessageNum() {
			return unreadMessageNum;
		}

		public ManagementStatisticsMessage getManagementStatisticsMessage() {
			return managementStatisticsMessage;
		}
	}
}
