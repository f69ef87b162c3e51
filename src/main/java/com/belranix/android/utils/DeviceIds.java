/*
 * Reads two identifiers of this device: the Android id from the secure settings through the
 * application context, and the Wi-Fi MAC address through the Wi-Fi service of the context passed
 * in.
 */
package com.belranix.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.belranix.android.base.BelranixApp;

/**
 * Identifiers of this device that the app reports.
 */
public class DeviceIds {

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        return Settings.Secure.getString(BelranixApp.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The Wi-Fi MAC address, or "" when it can't be read. */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Each step here can give null: no Wi-Fi service, no connection info, or no address.
            // Any null, or a SecurityException for a missing permission, ends in "" and never in
            // null.
            WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
            String mac = info != null ? info.getMacAddress() : null;
            return mac != null ? mac : "";
        } catch (SecurityException e) {
            return "";
        }
    }
}
