// Stand-in for the ThreatMetrix SDK's profiler (com.threatmetrix.TrustDefenderMobile.TrustDefenderMobile),
// a proprietary vendor service that is on no Maven registry. A plain stand-in that lets the code
// run: a profile request answers THM_NotYet at once, then the EndNotifier hears that the profiling
// server could not be reached (THM_Connection_Error), as the SDK reports when it cannot profile.
package com.threatmetrix.TrustDefenderMobile;

import android.os.Handler;
import android.os.Looper;

public class TrustDefenderMobile {
    private final String orgId;
    private Config config;

    public TrustDefenderMobile(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgId() {
        return orgId;
    }

    public THMStatusCode init(Config config) {
        if (config == null || config.context == null) {
            throw new IllegalArgumentException("a Config with a Context is required");
        }
        this.config = config;
        return THMStatusCode.THM_OK;
    }

    public THMStatusCode doProfileRequest(ProfilingOptions options) {
        if (config == null) {
            return THMStatusCode.THM_ConfigurationError;
        }
        EndNotifier notifier = config.endNotifier;
        if (notifier != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    notifier.complete(new ProfilingResult(null, THMStatusCode.THM_Connection_Error)));
        }
        return THMStatusCode.THM_NotYet;
    }

    /** Releases the profiler: a later profile request needs init again. */
    public void tidyUp() {
        config = null;
    }
}
