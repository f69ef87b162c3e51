/*
 * Appends timestamped debug lines to one of two text files on external storage, chosen by LogType,
 * and also passes each message to BelranixLog2.debug under a per-type tag. Nothing happens unless
 * BaseConstants.isDebugEnabled() returns true. Each file is opened in append mode on first use and
 * kept open. If opening fails, later calls retry and the file write is skipped. For server calls
 * it also counts how often each exact message was logged.
 */
package com.belranix.android.utils.log;

import android.os.Environment;

import com.belranix.android.BaseConstants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import unnamed.BelranixLog2;

public class BelranixLog {
    /**
     * SimpleDateFormat is not thread-safe, so log formats inside a block synchronized on this
     * instance.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    private static File locationFile;
    private static FileWriter locationWriter;
    private static boolean locationOpened;
    private static File serverCallFile;
    private static FileWriter serverCallWriter;
    private static boolean serverCallOpened;
    /**
     * Maps each message string to the number of times it was logged. It is null until the first
     * attempt to open the server-call log.
     */
    private static Hashtable serverCallCounts = null;

    public enum LogType {
        ServerCall,
        Location
    }

    /**
     * Synchronized on the class, so concurrent first calls open each file only once. Once the
     * opened flag is set, later calls return at once.
     */
    private synchronized static void openLog(LogType type) {
        switch (type) {
            case ServerCall:
                if (!serverCallOpened) {
                    serverCallFile = new File(Environment.getExternalStorageDirectory(), "belranix_server_call_log.txt");
                    try {
                        serverCallWriter = new FileWriter(serverCallFile, true);
                        serverCallOpened = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // This runs even when creating the writer failed, replacing any earlier table.
                    // Counts are only updated while the file is open.
                    serverCallCounts = new Hashtable();
                    return;
                }
                return;
            case Location:
                if (!locationOpened) {
                    locationFile = new File(Environment.getExternalStorageDirectory(), "belranix_location_log.txt");
                    try {
                        locationWriter = new FileWriter(locationFile, true);
                        locationOpened = true;
                        return;
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * The message reaches BelranixLog2 even when the file could not be opened; only the file write
     * depends on the opened flag.
     */
    public static void log(LogType type, String str) {
        if (BaseConstants.isDebugEnabled()) {
            openLog(type);
            String strlog;
            synchronized (dateFormat) {
                // Each line is the timestamp in parentheses, a space, the message and a newline.
                strlog = "(" + dateFormat.format(new Date()) + ") " + str + "\n";
            }
            switch (type) {
                case ServerCall:
                    BelranixLog2.debug("skoutserverstats", str);
                    if (serverCallOpened) {
                        // Counts under the class lock because the check and the two puts are
                        // separate Hashtable calls. A message's first occurrence stores 0 and is
                        // then raised to 1. Null messages are written but not counted.
                        synchronized (BelranixLog.class) {
                            if (!(str == null || serverCallCounts == null)) {
                                if (!serverCallCounts.containsKey(str)) {
                                    serverCallCounts.put(str, Integer.valueOf(0));
                                }
                                serverCallCounts.put(str, Integer.valueOf(((Integer) serverCallCounts.get(str)).intValue() + 1));
                            }
                        }
                        try {
                            // The write and flush run outside any lock. Flushing every line keeps
                            // the file current if the process ends.
                            serverCallWriter.write(strlog);
                            serverCallWriter.flush();
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                case Location:
                    BelranixLog2.debug("skoutcommon", str);
                    if (locationOpened) {
                        try {
                            locationWriter.write(strlog);
                            locationWriter.flush();
                            return;
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            return;
                        }
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
