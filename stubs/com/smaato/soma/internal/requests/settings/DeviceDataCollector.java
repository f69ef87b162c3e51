// Stand-in for the old Smaato SOMA SDK's device data holder
// (com.smaato.soma.internal.requests.settings.DeviceDataCollector): a singleton holding the Context
// the SDK reads device data from.
package com.smaato.soma.internal.requests.settings;

import android.content.Context;

import com.smaato.soma.internal.DefaultFactory;

public final class DeviceDataCollector {
    private static final DeviceDataCollector INSTANCE = new DeviceDataCollector();

    private volatile Context context;

    private DeviceDataCollector() {
    }

    public static DeviceDataCollector getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = DefaultFactory.getDefaultFactory().contextFor(context);
    }
}
