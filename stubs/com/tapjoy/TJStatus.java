// Stand-in for the Tapjoy SDK's tri-state flag (com.tapjoy.TJStatus).
package com.tapjoy;

public enum TJStatus {
    FALSE,
    TRUE,
    UNKNOWN
}
