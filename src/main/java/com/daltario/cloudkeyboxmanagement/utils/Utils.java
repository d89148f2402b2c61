/*
 * Validation and small helpers as static methods: precompiled regular expressions check phone
 * numbers, emails, letter-and-digit passwords and all-Chinese names, and other methods pad key
 * numbers, fetch a video thumbnail and read the debuggable flag. The class holds no state, so each
 * method can be called at any time.
 */
package com.daltario.cloudkeyboxmanagement.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.util.regex.Pattern;

/**
 * 校验及常用工具
 */
public class Utils {

    /** 手机号：1 开头的 11 位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 邮箱 */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** 密码：只含字母和数字，且两者都有（长度由调用方检查） */
    private static final Pattern PASSWORD2 = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]+$");
    /** 汉字 */
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

    public static boolean isEmpty(String str) {
        // A string of only spaces counts as empty after trimming, so "   " returns true, just as
        // null and "" do.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isMobile(String mobile) {
        // Null is rejected before matching. "13812345678" passes, while a number starting "12" or
        // one with 12 digits fails the anchored pattern.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isPassword2(String password) {
        return password != null && PASSWORD2.matcher(password).matches();
    }

    /** 名字是否全为汉字 */
    public static boolean isChinese(String name) {
        return name != null && CHINESE.matcher(name).matches();
    }

    /** 钥匙编号显示：不足两位时补0，如 5 显示 "05" */
    public static String checkKeyNo(int keyNo) {
        // Only 0 to 9 get a leading zero: 5 gives "05", 12 gives "12", and a negative value such
        // as -3 stays "-3".
        return keyNo >= 0 && keyNo < 10 ? "0" + keyNo : String.valueOf(keyNo);
    }

    /** 本地视频的缩略图，取不到时返回 null */
    public static Bitmap createVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /** 是否为可调试（debug）包 */
    public static boolean isDebug(Context context) {
        // The debuggable bit of the application flags decides the result, so a release build
        // without that bit returns false.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
