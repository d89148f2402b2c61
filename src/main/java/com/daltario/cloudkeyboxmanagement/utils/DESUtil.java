/*
 * Encrypts and decrypts byte arrays with DES, deriving the key from a string argument.
 */
package com.daltario.cloudkeyboxmanagement.utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESUtil {

    public static String password = "YOUR_DES_PASSWORD";

    /**
     * DESKeySpec takes the first eight bytes of key and throws for fewer, so key must encode to at
     * least eight bytes. Any failure is printed and the method returns null.
     */
    public static byte[] encrypt(byte[] aClear, String key) {
        try {
            SecureRandom random = new SecureRandom();

            DESKeySpec desKey = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKey);

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
            byte[] aEncryptedData = cipher.doFinal(aClear);
            return aEncryptedData;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Must get the same key string as encrypt. Unlike encrypt, it lets failures such as a wrong
     * key or bad padding propagate as exceptions.
     */
    public static byte[] decrypt(byte[] aEncrypted, String key) throws Exception {
        SecureRandom random = new SecureRandom();

        DESKeySpec desKey = new DESKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(desKey);

        // The bare "DES" name leaves mode and padding to the provider's default, so both sides
        // need matching providers.
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, securekey, random);
        byte[] aClear = cipher.doFinal(aEncrypted);

        return aClear;
    }

}
