/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a fixed key and IV
 * written into each method, and carries the ciphertext as Base64 text. encryptAES and decryptAES
 * reverse each other when both run with the same default charset. Each returns null on any
 * failure.
 */
package com.daltario.cloudkeyboxmanagement.utils;

import com.daltario.cloudkeyboxmanagement.common.log.Trace;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;


public class AESUtil {
    public static String encryptAES(String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            // getBytes uses the platform default charset, and new String on the decrypt side does
            // too.
            byte[] byteContent = content.getBytes();

            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(), "AES"), new IvParameterSpec("AES_IV_16_BYTES_".getBytes()));

            byte[] encryptedBytes = cipher.doFinal(byteContent);
            Trace.e("AES-encryptAES-加密后-：" + new String(encryptedBytes));
            // Base64 DEFAULT inserts line breaks and ends with a newline; trim strips the trailing
            // one and keeps the inner breaks, which decode accepts.
            String base64EncryptedString = encode(encryptedBytes).trim();
            return base64EncryptedString;
        } catch (Exception e) {
            Trace.e("AES-encryptAES-加密-Exception：" + e);
            return null;
        }
    }

    public static String decryptAES(String content) {
        try {
            byte[] encryptedWithoutB64 = decode(content);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(), "AES"), new IvParameterSpec("AES_IV_16_BYTES_".getBytes()));

            byte[] plainTextBytes = cipher.doFinal(encryptedWithoutB64);
            String plainText = new String(plainTextBytes);
            // trim also drops any leading or trailing whitespace in the original plaintext, so a
            // round trip of " a " gives "a".
            return plainText.trim();
        } catch (Exception e) {
            Trace.e("AES-解密decryptAES--Exception：" + e);
            return null;
        }
    }

    public static String encode(byte[] bstr) {
        return android.util.Base64.encodeToString(bstr, android.util.Base64.DEFAULT);
    }

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str.getBytes(), android.util.Base64.DEFAULT);
    }
}
