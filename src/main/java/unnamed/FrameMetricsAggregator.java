/*
 * Collects per-frame rendering durations from activity windows into millisecond histograms. The
 * public class forwards each call to an implementation chosen once by API level. On API 24 and
 * later, the Api24 variant registers a frame-metrics listener on each added activity's window and
 * fills one SparseIntArray per enabled flag bit. On older devices, a no-op variant returns null.
 * Callbacks run on one lazily started HandlerThread, and add, remove and getMetrics hand back the
 * same array that the callbacks write into.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseIntArray;
import android.view.FrameMetrics;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class FrameMetricsAggregator {
    /**
     * Chosen once in the constructor and never replaced.
     */
    private final FrameMetricsNoOpImpl impl;

    public FrameMetricsAggregator() {
        // Flags value 1 enables only bit 0, so only the total frame duration is counted, in
        // metrics[0].
        this(1);
    }

    public void add(Activity activity) {
        this.impl.add(activity);
    }

    public SparseIntArray[] getMetrics() {
        return this.impl.getMetrics();
    }

    public SparseIntArray[] remove(Activity activity) {
        return this.impl.remove(activity);
    }

    public SparseIntArray[] reset() {
        return this.impl.reset();
    }

    public FrameMetricsAggregator(int flags) {
        // Window frame-metrics listeners exist only from API 24 (N), so earlier versions get the
        // variant whose methods do nothing and return null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.impl = new FrameMetricsApi24Impl(flags);
        } else {
            this.impl = new FrameMetricsNoOpImpl();
        }

    }

    private static class FrameMetricsApi24Impl extends FrameMetricsNoOpImpl {
        int flags;
        /**
         * Holds nine slots, one per flag bit: the bit with value 1 << i maps to metrics[i], for
         * example 64 to metrics[6]. A slot stays null until add finds its bit set.
         */
        SparseIntArray[] metrics = new SparseIntArray[9];
        private final ArrayList activities = new ArrayList();
        /**
         * These fields are static, so the thread and its handler are shared by every Api24
         * instance and are created by the first add of any instance.
         */
        private static Handler handler;
        private static HandlerThread handlerThread;
        Window.OnFrameMetricsAvailableListener frameMetricsListener = new Window.OnFrameMetricsAvailableListener() {
            @Override
            public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
                // Runs on the handler thread. For each enabled bit it reads one duration in
                // nanoseconds and counts it into that bit's histogram.
                if ((flags & 1) != 0) {
                    incrementBucket(metrics[0], frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION));
                }

                if ((flags & 2) != 0) {
                    incrementBucket(metrics[1], frameMetrics.getMetric(FrameMetrics.INPUT_HANDLING_DURATION));
                }

                if ((flags & 4) != 0) {
                    incrementBucket(metrics[2], frameMetrics.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION));
                }

                if ((flags & 8) != 0) {
                    incrementBucket(metrics[3], frameMetrics.getMetric(FrameMetrics.DRAW_DURATION));
                }

                if ((flags & 16) != 0) {
                    incrementBucket(metrics[4], frameMetrics.getMetric(FrameMetrics.SYNC_DURATION));
                }

                if ((flags & 64) != 0) {
                    incrementBucket(metrics[6], frameMetrics.getMetric(FrameMetrics.SWAP_BUFFERS_DURATION));
                }

                if ((flags & 32) != 0) {
                    incrementBucket(metrics[5], frameMetrics.getMetric(FrameMetrics.COMMAND_ISSUE_DURATION));
                }

                if ((flags & 128) != 0) {
                    incrementBucket(metrics[7], frameMetrics.getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION));
                }

                if ((flags & 256) != 0) {
                    incrementBucket(metrics[8], frameMetrics.getMetric(FrameMetrics.ANIMATION_DURATION));
                }

            }
        };

        FrameMetricsApi24Impl(int flags) {
            this.flags = flags;
        }

        @Override
        public void add(Activity activity) {
            if (handlerThread == null) {
                handlerThread = new HandlerThread("FrameMetricsAggregator");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }

            // Creates histograms only for enabled bits that have no array yet, so repeated adds
            // keep counting into the current arrays. After reset the slots are null, and frames go
            // uncounted (incrementBucket skips null) until the next add recreates them.
            for (int i = 0; i <= 8; ++i) {
                if (this.metrics[i] == null && (this.flags & 1 << i) != 0) {
                    this.metrics[i] = new SparseIntArray();
                }
            }

            activity.getWindow().addOnFrameMetricsAvailableListener(this.frameMetricsListener, handler);
            // A weak reference keeps the list from holding the activity alive. A repeated add
            // stores another entry.
            this.activities.add(new WeakReference(activity));
        }

        @Override
        public SparseIntArray[] getMetrics() {
            return this.metrics;
        }

        @Override
        public SparseIntArray[] remove(Activity activity) {
            // Drops only the first entry that points to this activity, then unregisters the
            // listener from its window. The array returned is the live one that callbacks keep
            // updating.
            Iterator iterator = this.activities.iterator();

            while(iterator.hasNext()) {
                WeakReference weakReference = (WeakReference)iterator.next();
                if (weakReference.get() == activity) {
                    this.activities.remove(weakReference);
                    break;
                }
            }

            activity.getWindow().removeOnFrameMetricsAvailableListener(this.frameMetricsListener);
            return this.metrics;
        }

        @Override
        public SparseIntArray[] reset() {
            // Returns the current histograms and swaps in an all-null array, so counting restarts
            // empty after the next add.
            SparseIntArray[] returnMetrics = this.metrics;
            this.metrics = new SparseIntArray[9];
            return returnMetrics;
        }

        // Counts the duration, rounded to whole milliseconds, in the given histogram
        void incrementBucket(SparseIntArray sparseIntArray, long value) {
            if (sparseIntArray != null) {
                // Rounds nanoseconds to the nearest millisecond. For example, (16,600,000 +
                // 500,000) / 1,000,000 = 17, while 16,400,000 ns gives 16.
                int index = (int)((value + 500000L) / 1000000L);
                // Negative durations are not counted.
                if (value >= 0L) {
                    // SparseIntArray.get returns 0 for a missing key, so the first frame in a
                    // bucket stores 1.
                    sparseIntArray.put(index, sparseIntArray.get(index) + 1);
                }

            }
        }
    }

    /**
     * Acts as the base type and the pre-API-24 fallback. Every method does nothing or returns
     * null, so callers of getMetrics, remove and reset must handle null.
     */
    private static class FrameMetricsNoOpImpl {
        FrameMetricsNoOpImpl() {
        }

        public void add(Activity activity) {
        }

        public SparseIntArray[] getMetrics() {
            return null;
        }

        public SparseIntArray[] remove(Activity activity) {
            return null;
        }

        public SparseIntArray[] reset() {
            return null;
        }
    }
}
