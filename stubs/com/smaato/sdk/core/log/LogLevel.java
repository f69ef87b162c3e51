// Stand-in for the Smaato SDK's log level (com.smaato.sdk.core.log.LogLevel).
package com.smaato.sdk.core.log;

public enum LogLevel {
    DEBUG, INFO, WARNING, ERROR
}
