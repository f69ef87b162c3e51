/*
 * Declares what a player asks and tells its buffering logic: whether to keep loading or start
 * playback, given buffered microseconds and speed, plus lifecycle callbacks, track selection and
 * allocator access.
 */
package unnamed;

import androidx.media2.exoplayer.external.source.TrackGroupArray;

public interface BufferingPolicy {
    boolean isBuffering();

    void onReleased();

    long getBufferedPositionUs();

    BufferAllocator getAllocator();

    void onStopped();

    boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering);

    void onTracksSelected(TrackRenderer[] renderers, TrackGroupArray trackGroupArray, TrackSelections trackSelectorResult);

    boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed);

    void onPrepared();
}
