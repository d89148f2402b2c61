/*
 * Hashes values with bcrypt and checks a password against a stored hash.
 */
package com.daltario.cloudkeyboxmanagement.utils;

import android.text.TextUtils;

import org.mindrot.jbcrypt.BCrypt;

public class BCryptUtil {

    /**
     * A fresh salt on each call makes two hashes of the same value differ, so compare them with
     * checkpw.
     */
    public static String encode(String value) {
        return BCrypt.hashpw(value, BCrypt.gensalt());
    }

    public static boolean checkpw(String password, String hash) {
        // A null or empty argument returns false without calling BCrypt.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(hash)) {
            return false;
        } else {
            return BCrypt.checkpw(password, hash);
        }
    }


}
