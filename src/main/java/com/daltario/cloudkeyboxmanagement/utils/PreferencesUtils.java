/*
 * Stores and reads typed app settings in one private SharedPreferences file named by SysSetting,
 * which it opens through the application object from App. Each setter opens the file, writes one
 * key through an Editor and commits. Each getter reads the same file and returns a fixed default
 * when the key is absent: 0 for int and long, false for boolean, and an empty string for String.
 * The key constants name the values other code keeps here; for example, TimeUtils reads
 * SERVER_TYPE to choose the server time zone.
 */
package com.daltario.cloudkeyboxmanagement.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltario.cloudkeyboxmanagement.ui.App;

public class PreferencesUtils {
    /**
     * Every method uses this one file, so all keys share one namespace. A key written with one
     * type must be read back with the same getter, because SharedPreferences throws
     * ClassCastException on a type mismatch.
     */
    public static final String SysSetting = "CloudKeyBoxManagementSetting";
    public static final String USER_NO = "USER_NO";
    public static final String USER_PWD = "USER_PWD";
    public static final String PRIVACY = "PRIVACY";
	public static final String uuid = "uuid";
    public static final String DOMAIN_NO = "DOMAIN_NO";
    public static final String BadgeNum = "BadgeNum";
    public static final String MAIN_SHOW_TYPE = "MAIN_SHOW_TYPE";
    public static final String POWER_TYPE = "POWER_TYPE";
    public static final String SERVER_TYPE = "SERVER_TYPE";
    public static final String APPROVAL_TYPE = "APPROVAL_TYPE";
    public static void setInt(String key, int value){
        SharedPreferences sp = App.getInstances().getInstances()
                .getSharedPreferences(SysSetting, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        // commit writes to storage before it returns, so the caller waits; its boolean result is
        // ignored.
        editor.commit();
    }

    public static int getInt(String key){
        SharedPreferences sp = App.getInstances().getInstances()
                .getSharedPreferences(SysSetting, Context.MODE_PRIVATE);
        // An absent key returns 0, so callers cannot tell it apart from a stored 0; TimeUtils
        // relies on this when SERVER_TYPE has never been set.
        return sp.getInt(key, 0);
    }

    public static void setBoolean(String key, boolean value){
        SharedPreferences sp = App.getInstances().getInstances()
                .getSharedPreferences(SysSetting, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(String key){
        SharedPreferences sp = App.getInstances().getInstances()
                .getSharedPreferences(SysSetting, Context.MODE_PRIVATE);
        // An absent key reads as false, the same as an explicit false.
        return sp.getBoolean(key, false);
    }

    /**
     * 保存字符串
     *
     * @param key
     * @param value
     */
    public static void setString(String key, String value) {
        SharedPreferences sp = App.getInstances().getInstances()
                .getSharedPreferences(SysSetting, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 获取字符串，不存在时返回空字符串
     * @param key
     * @return
     */
    public static String getString(String key) {
        SharedPreferences sp = App.getInstances().getInstances()
                .getSharedPreferences(SysSetting, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * 保存长整型
     *
     * @param key
     * @param value
     */
    public static void setLong(String key, long value) {
        SharedPreferences sp = App.getInstances().getInstances()
                .getSharedPreferences(SysSetting, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 获取长整型，不存在时返回0
     * @param key
     * @return
     */
    public static Long getLong(String key) {
        SharedPreferences sp = App.getInstances().getInstances()
                .getSharedPreferences(SysSetting, Context.MODE_PRIVATE);
        // The primitive long from SharedPreferences is boxed into the Long return value, so an
        // absent key yields a non-null 0.
        return sp.getLong(key, 0);
    }

}
