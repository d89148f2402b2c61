/*
 * Joins the Wi-Fi network read from a scanned code. Connect switches Wi-Fi on if needed, removes
 * any saved network with the same SSID, then builds and adds a new configuration for the scanned
 * cipher mode and connects to it. WifiConfiguration stores SSIDs, and ASCII keys, inside double
 * quotes, so quote is used both for lookup and for building.
 */
package com.daltario.cloudkeyboxmanagement.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.huawei.hms.ml.scan.HmsScan;

import java.util.List;

/**
 * 连接扫码得到的 WiFi
 */
public class WifiAdmin {

    private final WifiManager wifiManager;

    public WifiAdmin(Context context) {
        // The application context is used so that the held WifiManager does not keep an activity
        // alive.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 连接指定网络
     *
     * @param ssid       网络名
     * @param password   密码（无密码时忽略）
     * @param cipherMode HmsScan.WiFiConnectionInfo 的加密方式：无密码、WEP、WPA
     */
    public void Connect(String ssid, String password, int cipherMode) {
        if (wifiManager == null) {
            return;
        }
        // A network can't be added or joined while Wi-Fi is off, so the radio is switched on
        // first.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        // 已保存的同名网络先删除，以新密码重新添加
        WifiConfiguration exists = findConfiguration(ssid);
        if (exists != null) {
            wifiManager.removeNetwork(exists.networkId);
        }
        // addNetwork returns -1 when the system refuses the configuration, and then no connect is
        // attempted.
        int netId = wifiManager.addNetwork(createConfiguration(ssid, password, cipherMode));
        Trace.e("WifiAdmin", "连接WiFi " + ssid + " netId=" + netId);
        if (netId != -1) {
            // Passing true disables the other saved networks so that the system joins this one.
            wifiManager.enableNetwork(netId, true);
            wifiManager.reconnect();
        }
    }

    private WifiConfiguration findConfiguration(String ssid) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // Saved SSIDs carry quotes, so "Office" is compared as "\"Office\"".
                if (quote(ssid).equals(config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }

    private WifiConfiguration createConfiguration(String ssid, String password, int cipherMode) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quote(ssid);
        if (cipherMode == HmsScan.WiFiConnectionInfo.WEP_MODE_TYPE) {
            // 10、26、58 位十六进制密钥原样使用，否则按 ASCII 加引号
            boolean hex = password.matches("[0-9A-Fa-f]+")
                    && (password.length() == 10 || password.length() == 26 || password.length() == 58);
            // For example, "0123456789" (10 hex digits) is used as raw key material, while "abcde"
            // becomes "\"abcde\"" and is read as ASCII.
            config.wepKeys[0] = hex ? password : quote(password);
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else if (cipherMode == HmsScan.WiFiConnectionInfo.WPA_MODE_TYPE) {
            // 64 位十六进制为 PSK 本身，否则为口令
            config.preSharedKey = password.matches("[0-9A-Fa-f]{64}") ? password : quote(password);
            // A 64-digit hex string is the PSK itself and goes in unquoted; any other password is
            // a passphrase and is quoted.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            // Any mode other than WEP or WPA, including an open network, gets no key management
            // and ignores the password.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    private static String quote(String s) {
        return "\"" + s + "\"";
    }
}
