/*
 * Static logging gate that writes to the platform Log under a shared default tag. Debug output
 * needs both the loggable flag, which is set once at class load, and a configured level that
 * admits the message. Error output only needs the level not to be Off. setLevel changes the level
 * for all later calls.
 */
package unnamed;

import android.util.Log;

import com.amazon.aps.ads.model.ApsLogLevel;

/**
 * APS specific implementation of Log
 */
public class ApsLogger {
	private static String tag = "APSAndroidShared";
	static boolean loggable;
	private static ApsLogLevel level = ApsLogLevel.Warn;

	static {
		initLoggable();
	}


	private ApsLogger() {
	}


	public static void logDebug(String message) {
		logDebugWithTag(tag, message);
	}


	public static void logDebugWithTag(String tag, String message) {
		if (isLoggable(ApsLogLevel.Debug)) {
			Log.d(tag, message);
		}
	}


	public static void logError(String message) {
		logErrorWithTag(tag, message);
	}


	public static void logErrorWithTag(String tag, String message) {
		// Unlike the debug path, this ignores the loggable flag.
		if (level.intValue() != ApsLogLevel.Off.intValue()) {
			Log.e(tag, message);
		}
	}


	static void initLoggable() {
		try {
			// Any Throwable from this probe leaves loggable false, which disables every debug
			// message.
			loggable = Log.isLoggable("test", Log.ASSERT);
		} catch (Throwable e) {
			loggable = false;
		}
	}


	static boolean isLoggable(ApsLogLevel level) {
		return loggable && ApsLogger.level.intValue() <= level.intValue() && ApsLogger.level != ApsLogLevel.Off;
	}


	public static void setLevel(ApsLogLevel level) {
		ApsLogger.level = level;
	}

}
