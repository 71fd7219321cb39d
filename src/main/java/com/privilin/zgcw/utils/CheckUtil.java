package com.privilin.zgcw.utils;

public class CheckUtil {

	/** null, empty, blank or "null" */
	public static boolean isNullString(String s) {
		return s == null || s.trim().length() == 0 || "null".equals(s.trim());
	}

	/** mainland mobile number: 11 digits starting with 1 */
	public static boolean checkPhoneNumber(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/** landline number such as 0551-65000011 or 65000011 */
	public static boolean isTelephone(String phone) {
		return phone != null && phone.matches("(0\\d{2,3}-?)?\\d{7,8}");
	}
}
