package com.belranix.android.utils;

import android.content.Context;

/**
 * The device's Wi-Fi MAC address, as the push registration reports it.
 */
public class MacAddressUtils {

    public static String getMacAddress(Context context) {
        return DeviceIds.getMacAddress(context);
    }
}
