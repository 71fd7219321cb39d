package com.privilin.zgcw.webrequset.util;

import java.security.MessageDigest;

public class MD5 {

	/** lower-case hex MD5 of the UTF-8 bytes of text */
	public static String getMd5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
