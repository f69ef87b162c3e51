/*
 * A point-in-time reading of the app's Java heap and of the device's memory, with each free share
 * as a percentage. current reads Runtime for the heap and ActivityManager for the device, and
 * capture returns the same reading. toString formats it for logs.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * A snapshot of the memory left: of the app's Java heap, and of the device.
 */
public final class MemoryState {

    public final long freeHeap;
    public final long maxHeap;
    public final double freeHeapPercent;
    public final long freeSystem;
    public final long maxSystem;
    public final double freeSystemPercent;

    private MemoryState(long freeHeap, long maxHeap, long freeSystem, long maxSystem) {
        this.freeHeap = freeHeap;
        this.maxHeap = maxHeap;
        // A zero maximum gives 0% rather than dividing by zero. For example, with no
        // ActivityManager both system values stay 0, so freeSystemPercent is 0.
        this.freeHeapPercent = maxHeap > 0 ? 100.0 * freeHeap / maxHeap : 0;
        this.freeSystem = freeSystem;
        this.maxSystem = maxSystem;
        this.freeSystemPercent = maxSystem > 0 ? 100.0 * freeSystem / maxSystem : 0;
    }

    /** The memory left now. The heap may still grow up to its maximum, which counts as free. */
    public static MemoryState current() {
        Runtime runtime = Runtime.getRuntime();
        long maxHeap = runtime.maxMemory();
        // Used heap is the allocated heap minus its unused part. With a max of 256 MB, total 100
        // MB and free 40 MB, used is 60 MB, so free heap is 196 MB, or about 76.6%.
        long usedHeap = runtime.totalMemory() - runtime.freeMemory();
        long freeSystem = 0;
        long maxSystem = 0;
        ActivityManager manager = (ActivityManager) AppContextHolder.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Without the service, the device values stay 0 instead of failing.
        if (manager != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            freeSystem = info.availMem;
            maxSystem = info.totalMem;
        }
        return new MemoryState(maxHeap - usedHeap, maxHeap, freeSystem, maxSystem);
    }

    public static MemoryState capture() {
        return current();
    }

    @NonNull
    @Override
    public String toString() {
        // Locale.US keeps the decimal point a dot whatever the device language.
        return String.format(Locale.US, "heap %d/%d (%.1f%% free), system %d/%d (%.1f%% free)",
                freeHeap, maxHeap, freeHeapPercent, freeSystem, maxSystem, freeSystemPercent);
    }
}
