/*
 * Opens and closes android.os.Trace sections, calling Trace only when CrcCheck.sdkInt is at least
 * 18; each beginTrace needs a matching endTrace on the same thread.
 */
package unnamed;

import android.os.Trace;

public final class TraceHelper {
    public static void beginTrace(String sectionName) {
        if (CrcCheck.sdkInt >= 18) {
            beginTraceSection(sectionName);
        }
    }

    private static void beginTraceSection(String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void endTrace() {
        if (CrcCheck.sdkInt >= 18) {
            endTraceSection();
        }
    }

    private static void endTraceSection() {
        Trace.endSection();
    }

    private TraceHelper() {
    }
}
