/*
 * Reports whether the device is connected and through which link, checking ethernet, then wifi,
 * then mobile.
 */
package com.daltario.cloudkeyboxmanagement.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static final int NET_NOCONNECT = 0x0;
    public static final int NET_ETHERNET = 0x1;
    public static final int NET_WIFI = 0x2;
    public static final int NET_MOBILE = 0x3;


    /**
     * Returns false for a null context; otherwise it returns true when any of the three link types
     * is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean res = false;
        if (context != null) {
            int internetStatus = isNetworkAvailable(context);
            if (internetStatus != NetworkUtil.NET_NOCONNECT) {
                switch (internetStatus) {
                    case NET_ETHERNET:
                    case NET_WIFI:
                    case NET_MOBILE:
                        res = true;
                        break;
                    default:
                        break;
                }
            }
        }
        return res;
    }

    /**
     * The first connected type in the order ethernet, wifi, mobile wins, so a device on both wifi
     * and mobile reports NET_WIFI. A type the device lacks yields null info and is skipped.
     */
    public static int isNetworkAvailable(Context cxt) {
        ConnectivityManager cm = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        NetworkInfo niWF = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo niMO = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netWorkInfo != null && netWorkInfo.isConnected()){
            return NET_ETHERNET;
        }else if (niWF != null && niWF.isConnected()){
            return NET_WIFI;
        }else if (niMO != null && niMO.isConnected()){
            // 3 equals NET_MOBILE.
            return 3;
        }else {
            return NET_NOCONNECT;
        }
    }

}
