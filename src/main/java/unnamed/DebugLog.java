/*
 * Sends log messages to Android's Log by tag, and lets each call through only when the tag passes
 * isLoggable, which asks BaseConstants.isDebugEnabled() on every call. Exception logging is also
 * gated by the mutable debugEnabled field. Verbose messages over 2000 characters are split into
 * consecutive chunks so that no single Log.v call exceeds that size. A lazily created map holds
 * timer start times keyed by name: startTimer records a start, logElapsed reports without clearing
 * it, and stopTimerWithLabel reports and then removes it, all gated by profilingEnabled.
 */
package unnamed;

import android.util.Log;

import com.belranix.android.BaseConstants;

import java.util.HashMap;

public class DebugLog {
    /**
     * Gates every timer method; startTimer, logElapsed and stopTimerWithLabel do nothing unless
     * this is true.
     */
    public static final boolean profilingEnabled = false;
    /**
     * Maps each timer name to its start time in milliseconds, stored as a Long in a raw map that
     * getTimers creates on first use.
     */
    private static HashMap timers;
    /**
     * A separate switch that only logException consults, independent of
     * BaseConstants.isDebugEnabled().
     */
    public static boolean debugEnabled = false;

    /**
     * Reports the time since startTimer for the key but keeps the entry, so later calls keep
     * measuring from the same start.
     */
    public static void logElapsed(String str, String str2) {
        if (profilingEnabled) {
            if (getTimers().get(str) != null) {
                long currentTimeMillis = System.currentTimeMillis() - (Long) getTimers().get(str);
                // Elapsed milliseconds print as whole seconds plus a zero-padded three-digit
                // fraction: 12045 ms gives 12 and 045, shown as 12.045.
                logVerbose("skoutspeedprofiling", str + "; " + str2 + ": time: " + currentTimeMillis / 1000 + "."
                        + String.format("%03d", Long.valueOf(currentTimeMillis % 1000)));
                return;
            }
            // A key that was never started, or was already removed by stopTimerWithLabel, is
            // reported here instead of failing.
            logVerbose("skoutspeedprofiling", "NO KEY " + str);
        }
    }

    public static void debug(String str, String str2) {
        if (isLoggable(str)) {
            if (str == null) {
                str = "skouterror";
            }
            Log.d(str, str2);
        }
    }

    public static void error(String str, String str2) {
        if (isLoggable(str)) {
            if (str == null) {
                str = "skouterror";
            }
            Log.e(str, str2);
        }
    }

    /**
     * A null tag fails isLoggable, so nothing is logged; a null throwable selects the two-argument
     * Log.e.
     */
    public static void logError(String str, String str2, Throwable th) {
        if (isLoggable(str)) {
            if (th == null) {
                Log.e(str, str2);
            } else {
                Log.e(str, str2, th);
            }
        }
    }

    /**
     * Checks debugEnabled first; after that, a null tag, throwable or message takes a fallback
     * path that skips isLoggable.
     */
    public static void logException(String str, Throwable th) {
        if (debugEnabled) {
            if (str == null || th == null || th.getMessage() == null) {
                // With no throwable the text is the literal "unknown exception"; otherwise it is
                // toString(), which still gives the class name when getMessage() is null.
                String str2 = "unknown exception";
                if (th != null) {
                    str2 = th.toString();
                }
                Log.d(str, str2);
                if (th != null) {
                    th.printStackTrace();
                }
            } else if (isLoggable(str)) {
                // The full path prints the stack trace to standard error, then logs the toString
                // line with an "exc: " prefix, then logs the message with the throwable attached.
                th.printStackTrace();
                String str3 = "exc: ";
                StringBuilder s = new StringBuilder().append(str3).append(th.toString());
                Log.e(str, s.toString());
                Log.e(str, th.getMessage(), th);
            }
        }
    }

    // Every tag follows the debug flag, except "skoutref", which is always logged.
    private static boolean isLoggable(String str) {
        boolean z;
        // Asked on every call rather than stored in a field.
        boolean tag = BaseConstants.isDebugEnabled();
        if (str == null) {
            // A null tag is never loggable.
            z = false;
        } else {
            if (!str.equals("skoutsoap")) {
                if (!str.equals("belranix_longpolling")) {
                    if (!str.equals("skoutfindflirts")) {
                        if (!str.equals("skouterror")) {
                            if (!str.equals("belranixBackgroundChatService")) {
                                if (!str.equals("skoutlogin")) {
                                    if (!str.equals("skoutcommon")) {
                                        if (!str.equals("skoutpush")) {
                                            if (!str.equals("skoutreg")) {
                                                if (!str.equals("skoutspeedprofiling")) {
                                                    if (!str.equals("skoutcache")) {
                                                        if (!str.equals("skoutref")) {
                                                            if (!str.equals("skoutback")) {
                                                                str.equals("skoutsession");
                                                            }
                                                            // Unlisted tags also end up here, so they follow the
                                                            // debug flag just like the named ones.
                                                            z = tag;
                                                        } else {
                                                            z = true;
                                                        }
                                                    } else {
                                                        z = tag;
                                                    }
                                                } else {
                                                    z = tag;
                                                }
                                            } else {
                                                z = tag;
                                            }
                                        } else {
                                            z = tag;
                                        }
                                    } else {
                                        z = tag;
                                    }
                                } else {
                                    z = tag;
                                }
                            } else {
                                z = tag;
                            }
                        } else {
                            z = tag;
                        }
                    } else {
                        z = tag;
                    }
                } else {
                    z = tag;
                }
            } else {
                z = tag;
            }
        }
        return z;
    }

    public static void stopTimer(String str) {
        // Same as stopTimerWithLabel with an empty label, so the output reads "name; : time: ...".
        stopTimerWithLabel(str, "");
    }

    public static void stopTimerWithLabel(String str, String str2) {
        if (profilingEnabled) {
            if (getTimers().get(str) != null) {
                long currentTimeMillis = System.currentTimeMillis() - (Long) getTimers().get(str);
                logVerbose("skoutspeedprofiling", str + "; " + str2 + ": time: " + currentTimeMillis / 1000 + "."
                        + String.format("%03d", Long.valueOf(currentTimeMillis % 1000)));
                // Removing the entry makes a second stop for the same key log NO KEY.
                getTimers().remove(str);
                return;
            }
            logVerbose("skoutspeedprofiling", "NO KEY " + str);
        }
    }

    /**
     * Creates the map on first access so that the timer methods never see null.
     */
    private static HashMap getTimers() {
        if (timers == null) {
            timers = new HashMap();
        }
        return timers;
    }

    /**
     * Emits the text as Log.v calls of at most 2000 characters each, so 4500 characters give
     * chunks of 2000, 2000 and 500. Null or empty text logs nothing, and the tag is not checked
     * here.
     */
    public static void logLongMessage(String str, String str2) {
        if (str2 != null) {
            while (str2.length() > 0) {
                int min = Math.min(2000, str2.length());
                Log.v(str, str2.substring(0, min));
                // Stops after the last chunk instead of looping on an empty remainder.
                if (str2.length() <= min) {
                    break;
                }
                str2 = str2.substring(min, str2.length());
            }
        }
    }

    public static void startTimer(String str) {
        if (profilingEnabled) {
            // Starting the same name again overwrites its earlier start time.
            getTimers().put(str, Long.valueOf(System.currentTimeMillis()));
        }
    }

    public static void logVerbose(String str, String str2) {
        if (isLoggable(str)) {
            // Null or short text goes straight to Log.v; only longer text is split by
            // logLongMessage.
            if (str2 == null || str2.length() <= 2000) {
                Log.v(str, str2);
            } else {
                logLongMessage(str, str2);
            }
        }
    }
}
