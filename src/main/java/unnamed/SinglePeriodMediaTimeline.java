/*
 * ExoPlayer Timeline with one window and one period, both fixed at construction. The shorter
 * constructors chain into the full one, setting presentation and window start times to the
 * sentinel and isLive to false. The shortest also uses its duration as both the period length and
 * the max position, with zero offsets. getWindow fills the caller's Window. For a dynamic,
 * non-live timeline with a nonzero projection, it moves the default start forward and reports it
 * as unset once it passes the max position. i() and p() both return 1.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;

public final class SinglePeriodMediaTimeline
extends Timeline {
    private static final MediaItem TIMELINE_MEDIA_ITEM;
    /**
     * A single uid shared by every instance: getUidOfPeriod returns it, and getIndexOfPeriod
     * matches against it with equals.
     */
    private static final Object PERIOD_ID = new Object();
    private final long windowStartUs;
    private final long windowDurationUs;
    private final boolean isDynamic;
    private final boolean isSeekable;
    private final long presentationStartUs;
    private final Object tag;
    private final long periodOffsetUs;
    private final long positionInFirstPeriodUs;
    private final MediaItem.LiveConfiguration liveConfiguration;
    private final boolean isLive;
    private final MediaItem mediaItem;
    private final long windowStartPositionUs;
    private final long maxPositionUs;

    public SinglePeriodMediaTimeline(long durationUs, boolean isSeekable, boolean isDynamic, boolean useLiveConfiguration, Object tag, MediaItem mediaItem) {
        // For example, a 10 s clip passes 10,000,000 twice, giving a 10 s period and a 10 s max
        // position, with zero period offset and zero default start.
        this(durationUs, durationUs, 0L, 0L, isSeekable, isDynamic, useLiveConfiguration, tag, mediaItem);
    }

    public SinglePeriodMediaTimeline(long positionInFirstPeriodUs, long maxPositionUs, long periodOffsetUs, long windowStartPositionUs, boolean isSeekable, boolean isDynamic, boolean useLiveConfiguration, Object tag, MediaItem mediaItem) {
        // The live configuration is read from the media item only when useLiveConfiguration is
        // true, and in that case a null item throws here before the null check below runs.
        this(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, positionInFirstPeriodUs, maxPositionUs, periodOffsetUs, windowStartPositionUs, isSeekable, isDynamic, false, tag, mediaItem, useLiveConfiguration ? mediaItem.liveConfiguration : null);
    }

    public SinglePeriodMediaTimeline(long presentationStartUs, long windowStartUs, long windowDurationUs, long positionInFirstPeriodUs, long maxPositionUs, long periodOffsetUs, long windowStartPositionUs, boolean isSeekable, boolean isDynamic, boolean isLive, Object tag, MediaItem mediaItem, MediaItem.LiveConfiguration liveConfiguration) {
        this.presentationStartUs = presentationStartUs;
        this.windowStartUs = windowStartUs;
        this.windowDurationUs = windowDurationUs;
        this.positionInFirstPeriodUs = positionInFirstPeriodUs;
        this.maxPositionUs = maxPositionUs;
        this.periodOffsetUs = periodOffsetUs;
        this.windowStartPositionUs = windowStartPositionUs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.isLive = isLive;
        this.tag = tag;
        // A null media item fails at construction instead of in a later getWindow.
        this.mediaItem = (MediaItem) Assertions.checkNotNull(mediaItem);
        this.liveConfiguration = liveConfiguration;
    }

    @Override
    public int getIndexOfPeriod(Object object) {
        boolean matches = PERIOD_ID.equals(object);
        // Any other object, including a uid from a different timeline, gives -1.
        int n = matches ? 0 : -1;
        return n;
    }

    @Override
    public Timeline.Period getPeriod(int n, Timeline.Period period, boolean setIds) {
        Assertions.checkIndex(n, 0, 1);
        // The uid is filled only when setIds asks for it, so plain period queries leave it null.
        Object object = setIds ? PERIOD_ID : null;
        // Sets window index 0 and a duration of positionInFirstPeriodUs, and places the period at
        // the negated offset, so an offset of 2,000,000 gives -2,000,000.
        return period.set(null, object, 0, this.positionInFirstPeriodUs, -this.periodOffsetUs);
    }

    @Override
    public int i() {
        return 1;
    }

    @Override
    public Object getUidOfPeriod(int n) {
        Assertions.checkIndex(n, 0, 1);
        return PERIOD_ID;
    }

    @Override
    public Timeline.Window getWindow(int n, Timeline.Window window, long projectionUs) {
        Assertions.checkIndex(n, 0, 1);
        long startPositionUs = this.windowStartPositionUs;
        boolean dynamic = this.isDynamic;
        // Only a dynamic, non-live window with a nonzero projection moves its start, and every
        // other window keeps windowStartPositionUs.
        if (dynamic && !this.isLive && projectionUs != 0L) {
            long maxUs = this.maxPositionUs;
            if (maxUs != -9223372036854775807L) {
                // For example, a start of 1,000,000 plus a projection of 500,000 gives 1,500,000,
                // which is above a max of 1,200,000, so the start becomes the sentinel.
                startPositionUs += projectionUs;
                if (startPositionUs > maxUs) {
                    startPositionUs = -9223372036854775807L;
                }
            } else {
                // With no max position there is no bound to check against, so any projected start
                // is reported as unset.
                startPositionUs = -9223372036854775807L;
            }
        }
        // Fills the caller's Window instead of allocating one. The first and last period indexes
        // are both 0, and the position in the first period is periodOffsetUs.
        return window.set(Timeline.Window.SINGLE_WINDOW_UID, this.mediaItem, this.tag, this.presentationStartUs, this.windowStartUs, this.windowDurationUs, this.isSeekable, dynamic, this.liveConfiguration, startPositionUs, this.maxPositionUs, 0, 0, this.periodOffsetUs);
    }

    @Override
    public int p() {
        return 1;
    }

    static {
        TIMELINE_MEDIA_ITEM = new MediaItem.Builder().h("SinglePeriodTimeline").k(Uri.EMPTY).build();
    }
}
