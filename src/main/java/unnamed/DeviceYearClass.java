/*
 * Computes the year class once, caches it for the process and returns the cached value to every
 * later caller. RAM and core counts each map to a year, and the larger of the two wins.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The year in which a device of this class of hardware was high end, judged from its total memory
 * and its number of CPU cores; the code uses it to skip heavy assets on older devices.
 */
public final class DeviceYearClass {

    private static final long MB = 1024L * 1024L;

    private static volatile Integer sYearClass;

    private DeviceYearClass() {
    }

    public static int get(Context context) {
        // Reads the volatile field once, so the fast path needs no lock; the synchronized block
        // checks again so that only one thread runs compute.
        Integer year = sYearClass;
        if (year == null) {
            synchronized (DeviceYearClass.class) {
                if (sYearClass == null) {
                    sYearClass = compute(context);
                }
                year = sYearClass;
            }
        }
        return year;
    }

    private static int compute(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        long totalMem = -1;
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            totalMem = info.totalMem;
        }
        int cores = Runtime.getRuntime().availableProcessors();
        int ramYear;
        // No ActivityManager or no reported memory leaves totalMem at or below 0, so only the core
        // count decides.
        if (totalMem <= 0) {
            ramYear = -1;
        } else if (totalMem <= 768 * MB) {
            ramYear = 2010;
        } else if (totalMem <= 1024 * MB) {
            ramYear = 2011;
        } else if (totalMem <= 1536 * MB) {
            ramYear = 2012;
        } else if (totalMem <= 2048 * MB) {
            ramYear = 2013;
        } else if (totalMem <= 3 * 1024 * MB) {
            ramYear = 2014;
        } else {
            ramYear = 2015;
        }
        int coreYear;
        if (cores <= 1) {
            coreYear = 2008;
        } else if (cores <= 3) {
            coreYear = 2011;
        } else {
            coreYear = 2012;
        }
        // For example, 2048 MB of RAM gives 2013 and 8 cores give 2012, so the result is 2013;
        // with unknown memory and 2 cores it is 2011.
        return ramYear == -1 ? coreYear : Math.max(ramYear, coreYear);
    }
}
