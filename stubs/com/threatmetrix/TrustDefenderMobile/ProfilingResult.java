// Stand-in for the ThreatMetrix SDK's profiling result (com.threatmetrix.TrustDefenderMobile.ProfilingResult).
package com.threatmetrix.TrustDefenderMobile;

public class ProfilingResult {
    private final String sessionId;
    private final THMStatusCode status;

    public ProfilingResult(String sessionId, THMStatusCode status) {
        this.sessionId = sessionId;
        this.status = status;
    }

    public String getSessionID() {
        return sessionId;
    }

    public THMStatusCode getStatus() {
        return status;
    }
}
