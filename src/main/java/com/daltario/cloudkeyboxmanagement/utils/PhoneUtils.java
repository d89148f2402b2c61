package com.daltario.cloudkeyboxmanagement.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

/**
 * 手机、应用相关工具
 */
public class PhoneUtils {

    /** 应用包名（区分各品牌的包） */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** 当前版本名 */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 比较版本号，如 "1.2.10" 与 "1.2.9"：version1 大返回 1，小返回 -1，相同返回 0
     */
    public static int compareVersion(String version1, String version2) {
        String[] v1 = (version1 == null ? "" : version1).split("\\.");
        String[] v2 = (version2 == null ? "" : version2).split("\\.");
        for (int i = 0; i < Math.max(v1.length, v2.length); i++) {
            long n1 = i < v1.length ? versionPart(v1[i]) : 0;
            long n2 = i < v2.length ? versionPart(v2[i]) : 0;
            if (n1 != n2) {
                return n1 > n2 ? 1 : -1;
            }
        }
        return 0;
    }

    private static long versionPart(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /** 屏幕宽度（像素） */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 屏幕高度（像素） */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 设置桌面图标角标数字（通知支持角标的桌面），0 清除 */
    public static void setBadgeNum(Context context, int num) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", num);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }

    /** 收到推送时点亮屏幕几秒 */
    public static void wakeLock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null || pm.isInteractive()) {
            return;
        }
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "CloudKeyBox:push");
        wakeLock.acquire(3000);
    }

    /**
     * 手机标识（登录时的 phoneCode）：首次生成一个 UUID 存于 PreferencesUtils.uuid，之后不变
     */
    public static String getPhoneSign() {
        String sign = PreferencesUtils.getString(PreferencesUtils.uuid);
        if (TextUtils.isEmpty(sign)) {
            sign = UUID.randomUUID().toString();
            PreferencesUtils.setString(PreferencesUtils.uuid, sign);
        }
        return sign;
    }

    /** 分享图片文件 */
    public static void sharePic(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, getPackageName(context) + ".fileprovider", file);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        Intent chooser = Intent.createChooser(intent, "Share");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
