/*
 * Checks whether an app with a given package name is installed, for choosing share targets.
 */
package com.daltario.cloudkeyboxmanagement.utils.share;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 分享平台工具
 */
public class PlatformUtil {

    /** 指定包名的应用是否已安装 */
    public static boolean isInstalledSpecifiedApp(Context context, String packageName) {
        try {
            // Lookup failure is the only "not installed" signal, since the package info itself is
            // not used.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
