/*
 * Sends the app's log lines, exceptions and custom keys to Firebase Crashlytics. When enabled,
 * init also starts an ANR watchdog that reports main-thread hangs. startMemoryMonitoring registers
 * one MemoryMonitor with MemoryWatcher, which logs memory snapshots and copies them into crash
 * keys. Every method except startMemoryMonitoring is static; that one needs the lazily created
 * singleton, because the monitor is kept per instance.
 */
package unnamed;

import android.content.Context;

import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belranix.android.BaseConstants;
import com.belranix.android.connector.Constants;

public class CrashLogger {
    /**
     * Created on the first startMemoryMonitoring call and reused afterwards, so it is added to
     * MemoryWatcher only once.
     */
    private MemoryMonitor memoryMonitor;

    private static CrashLogger instance = null;

    public static CrashLogger getInstance() {
        if(instance == null) {
            instance = new CrashLogger();
        }
        return instance;
    }

    /**
     * Logs a breadcrumb line before recording the ANRError as a non-fatal exception, so the line
     * appears in that report's log.
     */
    private static final ANRWatchDog.ANRListener anrListener = new ANRWatchDog.ANRListener() {
        @Override
        public void onAppNotResponding(ANRError error) {
            log("ANRWatchdog reported onAppNotResponding");
            recordException(error);
        }
    };

    /**
     * For example, logWarning(3, "Feed", "empty") logs "WARNING: 3: Feed\nempty".
     */
    public static void logWarning(int modelLocation, String modelName, String message) {
        FirebaseCrashlytics.getInstance().log("WARNING: " + modelLocation + ": " + modelName + "\n" + message);
    }

    public static void log(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void logDebug(String message) {
    }

    public static void recordException(Throwable ex) {
        FirebaseCrashlytics.getInstance().recordException(ex);
    }

    /**
     * The message is logged before the exception is recorded so that it is part of the log
     * attached to that report.
     */
    public static void logAndRecordException(Throwable thr, String message)
    {
        FirebaseCrashlytics.getInstance().log(message);
        FirebaseCrashlytics.getInstance().recordException(thr);
    }

    public static void setCrashKey(String key, String value) {
        // The local verbose echo only happens when Constants.DEBUG_LOG is set; the Crashlytics key
        // is set in every case.
        if(Constants.DEBUG_LOG) {
            BelranixLog2.logVerbose("skoutcrashlytics", "setting key " + key + ":" + value);
        }
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    public static void init(Context context) {
        FirebaseSetup.initialize(context);
        // The watchdog is skipped under Robolectric and when AppConfig turns it off;
        // setReportMainThreadOnly limits the reported stack traces to the main thread.
        if(AppConfig.getInstance().isAnrWatchdogEnabled() && !BaseConstants.robolectric) {
            new ANRWatchDog().setReportMainThreadOnly().setANRListener(anrListener).start();
        }
    }

    public void startMemoryMonitoring() {
        if (memoryMonitor == null) {
            memoryMonitor = new MemoryMonitor();
            MemoryWatcher.getInstance().addListener(memoryMonitor);
        }
        // Suppressing before the refresh makes the next callback log the full state even if
        // nothing moved by more than 5 points.
        memoryMonitor.suppress();
        MemoryWatcher.getInstance().refresh();
    }

    public static class MemoryMonitor implements MemoryWatcher.Listener {

        /**
         * This is the last state that was logged, not the last one received, so small drifts add
         * up until they pass the threshold.
         */
        private MemoryState lastState;
        private boolean suppressed = false;

        // The state is logged the first time, after a suppress, and whenever the free heap
        // or free system percentage moved by more than 5 points since the last logged state.
        @Override public void onMemoryStateChanged(MemoryState state) {
            // The state argument is not read; a fresh snapshot is taken instead. Example: if the
            // last logged freeHeapPercent was 40, a value of 34 (difference 6) is logged, while 36
            // (difference 4) is not, although the keys below are still updated.
            MemoryState current = MemoryState.current();
            if (lastState == null || suppressed
                    || Math.abs(lastState.freeHeapPercent - current.freeHeapPercent) > 5.0
                    || Math.abs(lastState.freeSystemPercent - current.freeSystemPercent) > 5.0) {
                suppressed = false;
                lastState = current;
                FirebaseCrashlytics.getInstance().log("Current memory state: " + current.toString());
            }
            // Memory stats are set as custom keys on every call.
            FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
            instance.setCustomKey("freeHeap", current.freeHeap);
            instance.setCustomKey("maxHeap", current.maxHeap);
            instance.setCustomKey("freeHeapPercent", current.freeHeapPercent);
            instance.setCustomKey("freeSystem", current.freeSystem);
            instance.setCustomKey("maxSystem", current.maxSystem);
            instance.setCustomKey("freeSystemPercent", current.freeSystemPercent);
        }

        void suppress() {
            suppressed = true;
        }
    }
}
