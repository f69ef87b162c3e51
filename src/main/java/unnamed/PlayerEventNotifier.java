/*
 * Static default handlers for player events, each taking the listener as its first argument. Only
 * onTimelineChanged does any work; the other handlers ignore their arguments.
 */
package unnamed;

import androidx.media2.exoplayer.external.ExoPlaybackException;
import androidx.media2.exoplayer.external.source.TrackGroupArray;

/**
 * Default player event callbacks; the two-argument timeline callback forwards to the listener's
 * three-argument one, the others do nothing.
 */
public abstract class PlayerEventNotifier {
    @SuppressWarnings("unused")
    public static void onTimelineChanged(PlayerEvents.EventListener eventTime, TrackSelectorParams timeline, int reason) {
        // A manifest is passed on only when the timeline has exactly one window, taken from window
        // 0; with zero or several windows the listener receives null. A new Window object is
        // allocated on each call.
        Object manifest = timeline.getWindowCount() == 1 ? timeline.getWindow(0, new TrackSelectorParams.Window()).manifest : null;
        eventTime.onTimelineChanged(timeline, manifest, reason);
    }

    public static void onManifestChanged(PlayerEvents.EventListener eventTime, TrackSelectorParams timeline, Object manifest, int reason) {
    }

    @SuppressWarnings("unused")
    public static void onLoadingChanged(PlayerEvents.EventListener eventTime, boolean isLoading) {
    }

    @SuppressWarnings("unused")
    public static void onPlaybackParametersChanged(PlayerEvents.EventListener eventTime, PlaybackSettings playbackParameters) {
    }

    @SuppressWarnings("unused")
    public static void onTracksChanged(PlayerEvents.EventListener eventTime, TrackGroupArray trackGroups, TrackSelections trackSelections) {
    }

    @SuppressWarnings("unused")
    public static void onPlayerStateChanged(PlayerEvents.EventListener eventTime, boolean playWhenReady, int state) {
    }

    @SuppressWarnings("unused")
    public static void onRepeatModeChanged(PlayerEvents.EventListener eventTime, int repeatMode) {
    }

    public static void onPlayerError(PlayerEvents.EventListener eventTime, ExoPlaybackException error) {
    }

    @SuppressWarnings("unused")
    public static void onSeekProcessed(PlayerEvents.EventListener eventTime) {
    }
}
