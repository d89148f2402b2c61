/*
 * Hashes passwords with jBCrypt using a new random salt on each call, and verifies plaintext
 * against stored hashes.
 */
package com.daltario.cloudkeyboxmanagement.ui.util;

import android.text.TextUtils;

import org.mindrot.jbcrypt.BCrypt;

public class BCryptUtil {
    public static String encode(String pwd){
        return BCrypt.hashpw(pwd, BCrypt.gensalt());
    }

    public static boolean checkpw(String pwd, String pwdHash) {
        // Null or empty input on either side returns false without calling BCrypt.
        if(!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(pwdHash)){
            return BCrypt.checkpw(pwd, pwdHash);
        }else {
            return false;
        }
    }

}
