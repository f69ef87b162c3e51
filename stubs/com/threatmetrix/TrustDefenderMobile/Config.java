// Stand-in for the ThreatMetrix SDK's configuration (com.threatmetrix.TrustDefenderMobile.Config).
package com.threatmetrix.TrustDefenderMobile;

import android.content.Context;

public class Config {
    Context context;
    int timeout;
    boolean disableWebView;
    String fpServer;
    EndNotifier endNotifier;

    public Config setContext(Context context) {
        this.context = context;
        return this;
    }

    public Config setTimeout(int seconds) {
        this.timeout = seconds;
        return this;
    }

    public Config setDisableWebView(boolean disable) {
        this.disableWebView = disable;
        return this;
    }

    public Config setFPServer(String server) {
        this.fpServer = server;
        return this;
    }

    public Config setEndNotifier(EndNotifier notifier) {
        this.endNotifier = notifier;
        return this;
    }
}
