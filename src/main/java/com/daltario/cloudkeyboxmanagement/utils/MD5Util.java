/*
 * Computes MD5 digests of strings as 32-character lowercase hex, in three variants that differ in
 * charset and error handling.
 */
package com.daltario.cloudkeyboxmanagement.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * Null or empty input returns an empty string, and the bytes come from the platform default
     * charset.
     */
    public static String md5(String password) {
        if (TextUtils.isEmpty(password)) {
            return "";
        }

        try {
            byte[] btInput = password.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            String cryString = "";
            for (int i = 0; i < md.length; i++) {
                // Masking with 0xFF turns a signed byte into 0–255, so -1 becomes "ff". A single
                // digit is padded, so 0x0a's "a" becomes "0a" and every byte stays two characters.
                String s = Integer.toHexString((md[i]) & 0xFF);
                if (s.length() == 1) {
                    s = "0" + s;
                }
                cryString += s;
            }
            return cryString;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * %032x pads the positive BigInteger to 32 hex digits, restoring the leading zeros that the
     * number drops. Any exception, including null input, gives an empty string.
     */
    public static String aamd5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {

        }

        return "";
    }


    /**
     * Encodes as UTF-8, so results for non-ASCII text can differ from md5 where the default
     * charset differs; null content throws.
     */
    public static String md5Decode32(String content) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Values below 0x10 need a leading 0 because toHexString prints them as one digit.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }


}
