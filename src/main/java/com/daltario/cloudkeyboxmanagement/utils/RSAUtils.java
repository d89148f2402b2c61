package com.daltario.cloudkeyboxmanagement.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密
 */
public class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 用公钥加密
     *
     * @param data      明文（UTF-8）
     * @param publicKey Base64 的 X.509 公钥，可含换行和空格
     * @return Base64 密文（不换行，可放进请求头）；明文为空时返回空串
     * @throws Exception 公钥无法解析或加密失败
     */
    public static String encryptByPublicKey(String data, String publicKey) throws Exception {
        if (data.isEmpty()) {
            return "";
        }
        byte[] keyBytes = Base64.decode(publicKey.replaceAll("\\s", ""), Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
