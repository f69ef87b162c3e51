/*
 * Holds static logging flags and, when the metrics configuration enables the "log_api_type_usage"
 * type, reports through ApsEventLogger whether the APS or the DTB API is in use. The flag
 * accessors are synchronized on the class.
 */
package unnamed;

import com.amazon.aps.shared.analytics.APSEventSeverity;
import com.amazon.aps.shared.analytics.APSEventType;
import com.amazon.device.ads.DTBMetricsConfiguration;

/**
 * Logger for DTB API usage
 */
public class ApiUsageLogger {
    private static boolean loggingEnabled;
    private static boolean debugMode;
    private static boolean usingAps;

    /**
     * Nothing is logged unless that metrics type is enabled. The usingAps flag then picks the
     * message, and both messages go out at FATAL severity as LOG events.
     */
    public static void logApiUsage() {
        if (DTBMetricsConfiguration.getInstance().isTypeEnabled("log_api_type_usage")) {
            if (usingAps) {
                ApsEventLogger.logEvent(APSEventSeverity.FATAL, APSEventType.LOG, "API Usage : Using APS API");
            } else {
                ApsEventLogger.logEvent(APSEventSeverity.FATAL, APSEventType.LOG, "API Usage : Using DTB API");
            }
        }
    }

    public synchronized static boolean isDebugMode() {
        return debugMode;
    }

    public synchronized static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public synchronized static void setLoggingEnabled(boolean enableLogging) {
        loggingEnabled = enableLogging;
    }

}
