// Stand-in for the PerimeterX mobile SDK (com.perimeterx.msdk.PXManager), which the registry does not
// serve. A plain stand-in: start() records the app id and a visitor id; no bot protection is done.
package com.perimeterx.msdk;

import android.app.Application;

import java.util.UUID;

public final class PXManager {
    private static final PXManager INSTANCE = new PXManager();

    private volatile String appId;
    private volatile String vid;

    private PXManager() {
    }

    public static PXManager getInstance() {
        return INSTANCE;
    }

    public void start(Application application, String appId) {
        this.appId = appId;
        if (vid == null) {
            vid = UUID.randomUUID().toString();
        }
    }

    public String getAppId() {
        return appId;
    }

    /** The visitor id; null until start() was called. */
    public String getVid() {
        return vid;
    }
}
