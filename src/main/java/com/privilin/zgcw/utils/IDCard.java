package com.privilin.zgcw.utils;

/**
 * Checks a mainland ID card number: 18 characters with a valid birth date and check digit.
 */
public class IDCard {

	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECKS = "10X98765432";

	public boolean verify(String id) {
		if (id == null || !id.toUpperCase().matches("\\d{17}[\\dX]")) {
			return false;
		}
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd");
		f.setLenient(false);
		try {
			f.parse(id.substring(6, 14));
		} catch (java.text.ParseException e) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECKS.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}
}
