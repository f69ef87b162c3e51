// Stand-in for the entry point of the VelsaRex network SDK (com.velsarex.VelsaRexSDK.VelsaRexSDK),
// whose other classes are partly in the tree; the SDK itself is not served. A plain stand-in:
// creating it marks the SDK as started; it does not route any traffic.
package com.velsarex.VelsaRexSDK;

import android.app.Application;

public class VelsaRexSDK {
    /** Set once an instance was created. */
    public static volatile boolean started;

    private final String key;

    public VelsaRexSDK(Application application, String key) {
        this.key = key;
        started = true;
    }

    public String getKey() {
        return key;
    }
}
