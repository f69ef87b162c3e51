// Stand-in for the ThreatMetrix SDK's profiling request options
// (com.threatmetrix.TrustDefenderMobile.ProfilingOptions).
package com.threatmetrix.TrustDefenderMobile;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public class ProfilingOptions {
    Location location;
    final List<String> customAttributes = new ArrayList<>();

    public ProfilingOptions setLocation(Location location) {
        this.location = location;
        return this;
    }

    public ProfilingOptions setCustomAttributes(List<String> attributes) {
        customAttributes.clear();
        if (attributes != null) {
            customAttributes.addAll(attributes);
        }
        return this;
    }
}
