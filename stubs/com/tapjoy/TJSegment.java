// Stand-in for the Tapjoy SDK's user segment (com.tapjoy.TJSegment).
package com.tapjoy;

public enum TJSegment {
    NON_PAYER,
    PAYER,
    VIP,
    UNKNOWN
}
