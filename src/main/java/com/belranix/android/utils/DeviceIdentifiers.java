package com.belranix.android.utils;

import android.content.Context;

import com.belranix.android.base.BelranixApp;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The identifiers analytics sends: the Android id and the advertising id (or the Android id when
 * no advertising id can be had).
 */
public class DeviceIdentifiers {

    public static String getAndroidId() {
        return DeviceIds.getAndroidId();
    }

    /** Reads the advertising id; must not run on the main thread. */
    public static AdvertisingIdWrapper getAdvertisingIdWrapper() {
        Context context = BelranixApp.getAppContext();
        AdvertisingIdWrapper wrapper = new AdvertisingIdWrapper();
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            wrapper.setAdvertisingId(info.getId());
            wrapper.setIdType(AdvertisingIdWrapper.ADVERTISING_ID_TYPE.ADVERTISING_ID);
            wrapper.setTrackingEnabled(!info.isLimitAdTrackingEnabled());
        } catch (Exception e) {
            wrapper.setAdvertisingId(getAndroidId());
            wrapper.setIdType(AdvertisingIdWrapper.ADVERTISING_ID_TYPE.ANDROID_ID);
            wrapper.setTrackingEnabled(false);
        }
        return wrapper;
    }
}
