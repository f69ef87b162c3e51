/*
 * Groups static player event handlers that each take a qh.e event time first and do nothing.
 * Because they are static, they are not overrides, and a subclass cannot replace them. Being
 * abstract, the class cannot be instantiated directly.
 */
package unnamed;

import com.applovin.impl.bf;
import com.applovin.impl.fo;
import com.applovin.impl.nh;
import com.applovin.impl.ph;
import com.applovin.impl.po;
import com.applovin.impl.qh;
import com.applovin.impl.r6;
import com.applovin.impl.td;
import com.applovin.impl.to;
import com.applovin.impl.vd;
import com.applovin.impl.xq;

import java.util.List;

public abstract class NoOpPlayerListener {

    /**
     * Every handler in this class has an empty body, so calling one has no effect beyond
     * evaluating its arguments.
     */
    public static void onEventsStart(qh.e eventTime) {
    }

    public static void onVolumeChanged(qh.e eventTime, float volume) {
    }

    public static void onRepeatModeChanged(qh.e eventTime, int repeatMode) {
    }

    public static void onSurfaceSizeChanged(qh.e eventTime, int width, int height) {
    }

    public static void onAudioDecoderInitialized(qh.e eventTime, bf decoderCounters) {
    }

    public static void onMediaItemTransition(qh.e eventTime, fo mediaItem, int reason) {
    }

    public static void onAudioInputFormatChanged(qh.e eventTime, nh format) {
    }

    public static void onPlayerError(qh.e eventTime, ph error) {
    }

    public static void onLoadCompleted(qh.e eventTime, po loadEventInfo, to mediaLoadData) {
    }

    public static void onPlaybackParametersChanged(qh.e eventTime, qh.b playbackParameters) {
    }

    /**
     * Takes the positions before and after the jump as two qh.f values plus a reason code, and
     * ignores all of them.
     */
    public static void onPositionDiscontinuity(qh.e eventTime, qh.f oldPosition, qh.f newPosition, int reason) {
    }

    /**
     * qh serves both as the timeline parameter type and as the outer type of the event-time class
     * qh.e.
     */
    public static void onTimelineChanged(qh.e eventTime, qh timeline, qh.d reason) {
    }

    public static void onAudioAttributesChanged(qh.e eventTime, r6 audioAttributes) {
    }

    public static void onDownstreamFormatChanged(qh.e eventTime, td mediaLoadData, int trackType) {
    }

    public static void onDeviceInfoChanged(qh.e eventTime, vd deviceInfo) {
    }

    public static void onCues(qh.e eventTime, xq cues) {
    }

    /**
     * The metadata list is untyped, and nothing reads it.
     */
    public static void onMetadata(qh.e eventTime, List metadata) {
    }

    public static void onIsPlayingChanged(qh.e eventTime, boolean isPlaying) {
    }

    public static void onPlayWhenReadyChanged(qh.e eventTime, boolean playWhenReady, int reason) {
    }

    public static void onPlaybackStateChanged(qh.e eventTime, int playbackState) {
    }

    public static void onDeviceVolumeChanged(qh.e eventTime, int volume, boolean muted) {
    }

    public static void onVideoInputFormatChanged(qh.e eventTime, nh format) {
    }

    public static void onLoadingChanged(qh.e eventTime, boolean isLoading) {
    }

    /**
     * Same arguments as onRepeatModeChanged, and likewise empty; the two are separate methods, so
     * a call to one never reaches the other.
     */
    public static void onRepeatModeChangedExtra(qh.e eventTime, int repeatMode) {}

    public static void onShuffleModeChanged(qh.e eventTime, boolean shuffleModeEnabled) {}

    public static void onSkipSilenceChanged(qh.e eventTime, boolean skipSilenceEnabled) {}
}
