/*
 * Computes the MD5 digest of a string's UTF-8 bytes and writes it as 32 lowercase hex characters.
 * It returns null if anything throws, for example when origin is null.
 */
package com.zalrobex.servicestation.utils;

import java.security.MessageDigest;

public class Md5Utils {

    private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };
    private static String bytesToHex(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            sb.append(byteToHex(b[i]));
        }

        return sb.toString();
    }
    private static String byteToHex(byte b) {
        // Java bytes are signed, so negative values are shifted into 0–255. For example, byte -1
        // becomes 255, which splits into digits 15 and 15 and gives "ff".
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    /**
     * md5加密
     * @param origin    原string
     * @return          加密string
     */
    public static String md5(String origin) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            if (null == "UTF-8" || "" == "UTF-8") {
                resultString =bytesToHex(md.digest(resultString.getBytes()));
            }
            else {
                // Naming UTF-8 explicitly keeps the hash independent of the device's default
                // charset.
                resultString =bytesToHex(md. digest(resultString.getBytes("UTF-8")));
            }
        } catch (Exception ex) {
        }
        return resultString;
    }
}
