/*
 * Returns one TrackFormat per stream id, creating it on first request and reusing it until clear()
 * empties the cache.
 */
package unnamed;

import android.util.SparseArray;

public final class TrackFormatCache {
    private final SparseArray entries = new SparseArray();

    public TrackFormat getOrCreate(int streamId) {
        TrackFormat unset = (TrackFormat) entries.get(streamId);
        if (unset == null) {
            unset = new TrackFormat(Long.MAX_VALUE - 1);
            entries.put(streamId, unset);
        }
        return unset;
    }

    public void clear() {
        entries.clear();
    }
}
