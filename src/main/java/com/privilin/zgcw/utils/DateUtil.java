package com.privilin.zgcw.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Request signing for the ERP API.
 */
public class DateUtil {
    /**
     * "time-sign": time is the current Unix time in seconds, sign the lower-case hex MD5 of time.
     */
    public static String MD5() {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(time.getBytes("UTF-8"));
            return time + "-" + String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
