/*
 * Keeps one process-wide instance with a bounded, timestamped trail of lines and a map of keys,
 * and writes both out on demand or on a crash. init must run first to set the report file and hook
 * the default uncaught exception handler. Before that, lines still collect, but saveReport writes
 * nothing. The instance's monitor guards both the lines and the keys.
 */
package com.belranix.android.utils.wrappers;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's crash reporting: keys, breadcrumbs and non-fatal exceptions go to the log and are kept
 * in memory; saveReport writes them to the "crash_report.txt" file of the app, and uncaught
 * exceptions are saved the same way before the process dies.
 */
public class CrashReporter {
    private static final String TAG = "CrashReporter";
    /**
     * Once 200 lines are kept, each new line pushes out the oldest.
     */
    private static final int MAX_LINES = 200;

    private static CrashReporter instance;

    private final ArrayDeque<String> lines = new ArrayDeque<>();
    /**
     * Insertion order is kept, so the report lists keys in the order they were first set. Setting
     * a key again replaces its value in place.
     */
    private final Map<String, String> keys = new LinkedHashMap<>();
    private File reportFile;

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public static void init(Application application) {
        final CrashReporter reporter = getInstance();
        reporter.reportFile = new File(application.getFilesDir(), "crash_report.txt");
        // The earlier handler is captured so it still runs after the report is saved. The save
        // comes first because the earlier handler may end the process.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            reporter.add("FATAL " + stackTrace(throwable));
            reporter.saveReport();
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    public static void log(String message) {
        Log.d(TAG, message);
        getInstance().add(message);
    }

    public static void setCustomKey(String key, String value) {
        synchronized (getInstance()) {
            getInstance().keys.put(key, value);
        }
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
        getInstance().add("EXCEPTION " + stackTrace(throwable));
    }

    public static void report(Throwable throwable) {
        logException(throwable);
    }

    public static void reportWithMessage(Throwable throwable, String message) {
        log(message);
        logException(throwable);
    }

    private synchronized void add(String line) {
        if (lines.size() >= MAX_LINES) {
            lines.removeFirst();
        }
        // Each line is prefixed with the epoch milliseconds at which it was added.
        lines.addLast(System.currentTimeMillis() + " " + line);
    }

    /** Writes the keys and the kept lines to the report file; without init there is no file. */
    public synchronized void saveReport() {
        if (reportFile == null) {
            return;
        }
        // Passing false truncates the file, so each save replaces the previous report instead of
        // appending to it.
        try (FileWriter out = new FileWriter(reportFile, false)) {
            for (Map.Entry<String, String> e : keys.entrySet()) {
                out.write(e.getKey() + "=" + e.getValue() + "\n");
            }
            for (String line : lines) {
                out.write(line + "\n");
            }
        } catch (IOException e) {
            Log.w(TAG, "could not save the crash report", e);
        }
    }

    private static String stackTrace(Throwable throwable) {
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
