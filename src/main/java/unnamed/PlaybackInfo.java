/*
 * Holds one snapshot of player state: timeline, current and loading period ids, positions,
 * duration, state, error, loading flag and track selection. Every field is final except the three
 * volatile position fields, which can be updated in place. Every other change is made through a
 * copyWith method, which builds a new snapshot with one group of fields replaced and the rest
 * carried over. createDummy makes an empty starting snapshot, and resolveMediaPeriodId picks a
 * period id for the first window of the timeline.
 */
package unnamed;

import androidx.media2.exoplayer.external.ExoPlaybackException;
import androidx.media2.exoplayer.external.source.MediaSource;
import androidx.media2.exoplayer.external.source.TrackGroupArray;

final class PlaybackInfo {
  /**
   * A single shared placeholder id with a fresh uid; createDummy and resolveMediaPeriodId both
   * hand out this same instance for an empty state.
   */
  private static final MediaSource.MediaPeriodId dummyMediaPeriodId = new MediaSource.MediaPeriodId(new Object());
  public final TrackSelectorParams timeline;

  public final MediaSource.MediaPeriodId mediaPeriodId;

  public final long startPositionUs;

  public final long durationUs;

  public final int playbackState;

  public final ExoPlaybackException playbackError;
  public final boolean isLoading;

  public final TrackGroupArray trackGroups;
  public final TrackSelectionResult trackSelectorResult;
  public final MediaSource.MediaPeriodId loadingMediaPeriodId;
  /**
   * Volatile, unlike the other fields, so values written in place are seen by threads other than
   * the writer.
   */
  public volatile long bufferedPositionUs;
  public volatile long totalBufferedDurationUs;
  public volatile long positionUs;
  public PlaybackInfo(
      TrackSelectorParams timeline,
      MediaSource.MediaPeriodId mediaPeriodId,
      long startPositionUs,
      long durationUs,
      int playbackState,
      ExoPlaybackException playbackError,
      boolean isLoading,
      TrackGroupArray trackGroups,
      TrackSelectionResult trackSelectorResult,
      MediaSource.MediaPeriodId loadingMediaPeriodId,
      long bufferedPositionUs,
      long totalBufferedDurationUs,
      long positionUs) {
    this.timeline = timeline;
    this.mediaPeriodId = mediaPeriodId;
    this.startPositionUs = startPositionUs;
    this.durationUs = durationUs;
    this.playbackState = playbackState;
    this.playbackError = playbackError;
    this.isLoading = isLoading;
    this.trackGroups = trackGroups;
    this.trackSelectorResult = trackSelectorResult;
    this.loadingMediaPeriodId = loadingMediaPeriodId;
    this.bufferedPositionUs = bufferedPositionUs;
    this.totalBufferedDurationUs = totalBufferedDurationUs;
    this.positionUs = positionUs;
  }

  /**
   * Starts the buffered position and the position at startPositionUs, and uses the shared
   * placeholder id for both the current and the loading period.
   */
  public static PlaybackInfo createDummy(long startPositionUs, TrackSelectionResult emptyTrackSelectorResult) {
    return new PlaybackInfo(
        TrackSelectorParams.EMPTY,
        dummyMediaPeriodId,
        startPositionUs,
        /* durationUs= */ -9223372036854775807L,
        /* playbackState= */ 1,
        /* playbackError= */ null,
        /* isLoading= */ false,
        TrackGroupArray.EMPTY,
        emptyTrackSelectorResult,
        dummyMediaPeriodId,
        startPositionUs,
        /* totalBufferedDurationUs= */ 0,
        startPositionUs);
  }

  public PlaybackInfo copyWithLoading(boolean isLoading) {
    return new PlaybackInfo(
        timeline,
        mediaPeriodId,
        startPositionUs,
        durationUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        loadingMediaPeriodId,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs);
  }

  public PlaybackInfo copyWithLoadingMediaPeriodId(MediaSource.MediaPeriodId loadingMediaPeriodId) {
    return new PlaybackInfo(
        timeline,
        mediaPeriodId,
        startPositionUs,
        durationUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        loadingMediaPeriodId,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs);
  }

  /**
   * Both startPositionUs and positionUs take the new position. The given duration is kept only for
   * an ad period; any other period gets the same duration value that createDummy uses.
   * bufferedPositionUs is carried over unchanged.
   */
  public PlaybackInfo copyWithNewPosition(
      MediaSource.MediaPeriodId mediaPeriodId, long positionUs, long durationUs, long totalBufferedDurationUs) {
    return new PlaybackInfo(
        timeline,
        mediaPeriodId,
        positionUs,
        /* durationUs= */ mediaPeriodId.isAd() ? durationUs : -9223372036854775807L,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        loadingMediaPeriodId,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs);
  }

  public PlaybackInfo copyWithPlaybackError(ExoPlaybackException playbackError) {
    return new PlaybackInfo(
        timeline,
        mediaPeriodId,
        startPositionUs,
        durationUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        loadingMediaPeriodId,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs);
  }

  public PlaybackInfo copyWithPlaybackState(int playbackState) {
    return new PlaybackInfo(
        timeline,
        mediaPeriodId,
        startPositionUs,
        durationUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        loadingMediaPeriodId,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs);
  }

  public PlaybackInfo copyWithTimeline(TrackSelectorParams timeline) {
    return new PlaybackInfo(
        timeline,
        mediaPeriodId,
        startPositionUs,
        durationUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        loadingMediaPeriodId,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs);
  }

  public PlaybackInfo copyWithTracks(
      TrackGroupArray trackGroups, TrackSelectionResult trackSelectorResult) {
    return new PlaybackInfo(
        timeline,
        mediaPeriodId,
        startPositionUs,
        durationUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        loadingMediaPeriodId,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs);
  }

  /**
   * An empty timeline gives the shared placeholder id. Otherwise the result names the first period
   * of the first window, with the first window chosen according to shuffle mode.
   */
  public MediaSource.MediaPeriodId resolveMediaPeriodId(
      boolean shuffleModeEnabled, TrackSelectorParams.Window window, TrackSelectorParams.Period period) {
    if (timeline.isEmpty()) {
      return dummyMediaPeriodId;
    }
    int windowIndex = timeline.getFirstWindowIndex(shuffleModeEnabled);
    int periodIndex = timeline.getWindow(windowIndex, window).firstPeriodIndex;
    int loadingPeriodIndex = timeline.getIndexOfPeriod(mediaPeriodId.periodUid);
    // Stays -1 unless the current period lies in that same first window. For example, if the
    // current period belongs to window 0 and the first window is also 0, its sequence number is
    // reused.
    long windowSequenceNumber = -1L;
    if (loadingPeriodIndex != -1) {
      int loadingWindowIndex = timeline.getPeriod(loadingPeriodIndex, period).windowIndex;
      if (windowIndex == loadingWindowIndex) {
        windowSequenceNumber = mediaPeriodId.windowSequenceNumber;
      }
    }
    return new MediaSource.MediaPeriodId(timeline.getUidOfPeriod(periodIndex), windowSequenceNumber);
  }

}
