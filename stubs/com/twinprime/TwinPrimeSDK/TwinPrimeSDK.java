// Stand-in for the entry point of the TwinPrime network SDK (com.twinprime.TwinPrimeSDK.TwinPrimeSDK),
// whose other classes are partly in the tree; the SDK itself is not served. A plain stand-in:
// creating it marks the SDK as started; it does not route any traffic.
package com.twinprime.TwinPrimeSDK;

import android.app.Application;

public class TwinPrimeSDK {
    /** Set once an instance was created. */
    public static volatile boolean started;

    private final String key;

    public TwinPrimeSDK(Application application, String key) {
        this.key = key;
        started = true;
    }

    public String getKey() {
        return key;
    }
}
