// Stand-in for the Amazon Publisher Services SDK's log level (com.amazon.aps.ads.model.ApsLogLevel);
// a higher value is more severe, Off turns logging off.
package com.amazon.aps.ads.model;

public enum ApsLogLevel {
    All(0), Debug(1), Info(2), Warn(3), Error(4), Off(5);

    private final int value;

    ApsLogLevel(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
