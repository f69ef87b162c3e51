// Stand-in for the Amazon Publisher Services SDK's event severity
// (com.amazon.aps.shared.analytics.APSEventSeverity).
package com.amazon.aps.shared.analytics;

public enum APSEventSeverity {
    FATAL, ERROR
}
