package com.daltario.cloudkeyboxmanagement.utils;

import android.content.Context;

import java.util.Locale;

/**
 * 语言工具
 */
public class LanguageUtils {

    /** 当前界面语言代码，如 "zh"、"en" */
    public static String getSystemLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null ? locale.getLanguage() : Locale.getDefault().getLanguage();
    }

    /** 当前语言是否为中文 */
    public static boolean isZh(Context context) {
        return "zh".equals(getSystemLanguage(context));
    }
}
