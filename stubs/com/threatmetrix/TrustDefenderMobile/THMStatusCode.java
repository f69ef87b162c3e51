// Stand-in for the ThreatMetrix SDK's status codes (com.threatmetrix.TrustDefenderMobile.THMStatusCode);
// the proprietary SDK is not on any Maven registry.
package com.threatmetrix.TrustDefenderMobile;

public enum THMStatusCode {
    THM_NotYet,
    THM_OK,
    THM_Connection_Error,
    THM_HostNotFound_Error,
    THM_NetworkTimeout_Error,
    THM_Internal_Error,
    THM_Interrupted_Error,
    THM_InvalidOrgID,
    THM_ConfigurationError
}
