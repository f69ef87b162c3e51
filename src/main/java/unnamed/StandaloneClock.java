/*
 * Tracks a media position in microseconds that advances with an ElapsedClock while started, scaled
 * by the current PlaybackSpeed. positionUs is the position at startRealtimeMs, and getTimestamp
 * adds the time elapsed since then. Stopping or changing speed first folds elapsed time into
 * positionUs, so earlier progress keeps the speed it ran at.
 */
package unnamed;

public final class StandaloneClock implements TimestampedHolder<PlaybackSpeed> {
    private final ElapsedClock clock;
    private boolean started;
    private long startRealtimeMs;
    private long positionUs;
    private PlaybackSpeed playbackParams;

    public StandaloneClock(ElapsedClock clock) {
        this.clock = clock;
        this.playbackParams = PlaybackSpeed.DEFAULT;
    }

    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
        // Rebasing startRealtimeMs while running keeps time elapsed before this call from being
        // added to the new position.
        if (this.started) {
            this.startRealtimeMs = this.clock.elapsedRealtime();
        }
    }

    public void start() {
        if (!this.started) {
            this.startRealtimeMs = this.clock.elapsedRealtime();
            this.started = true;
        }
    }

    public void stop() {
        if (this.started) {
            this.setPositionUs(this.getTimestamp());
            this.started = false;
        }
    }

    @Override
    public PlaybackSpeed getItem() {
        return this.playbackParams;
    }

    @Override
    public void setItem(PlaybackSpeed playbackParams) {
        if (this.started) {
            this.setPositionUs(this.getTimestamp());
        }
        this.playbackParams = playbackParams;
    }

    @Override
    public long getTimestamp() {
        long position = this.positionUs;
        if (this.started) {
            long elapsedMs = this.clock.elapsedRealtime() - this.startRealtimeMs;
            PlaybackSpeed params = this.playbackParams;
            // At speed 1.0 the elapsed milliseconds are only converted by TimeUtil.msToUs. Other
            // speeds pass the milliseconds to applySpeed.
            if (params.speed == 1.0F) {
                elapsedMs = TimeUtil.msToUs(elapsedMs);
                position += elapsedMs;
            } else {
                position += params.applySpeed(elapsedMs);
            }
        }

        return position;
    }
}
