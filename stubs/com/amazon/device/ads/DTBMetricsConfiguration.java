// Stand-in for the Amazon Publisher Services SDK's remote metrics switches
// (com.amazon.device.ads.DTBMetricsConfiguration). With no remote configuration, every type is off.
package com.amazon.device.ads;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class DTBMetricsConfiguration {
    private static final DTBMetricsConfiguration INSTANCE = new DTBMetricsConfiguration();

    private final Set<String> enabledTypes = Collections.synchronizedSet(new HashSet<>());

    private DTBMetricsConfiguration() {
    }

    public static DTBMetricsConfiguration getInstance() {
        return INSTANCE;
    }

    public boolean isTypeEnabled(String type) {
        return enabledTypes.contains(type);
    }
}
