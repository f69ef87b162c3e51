// Stand-in for the ThreatMetrix SDK's completion callback (com.threatmetrix.TrustDefenderMobile.EndNotifier).
package com.threatmetrix.TrustDefenderMobile;

public interface EndNotifier {
    void complete(ProfilingResult result);
}
