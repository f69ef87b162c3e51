// Stand-in for the Amazon Publisher Services SDK's event type
// (com.amazon.aps.shared.analytics.APSEventType).
package com.amazon.aps.shared.analytics;

public enum APSEventType {
    LOG, EXCEPTION
}
