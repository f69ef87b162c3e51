/*
 * Immutable value holding a video stream's frame rate, bitrate and frame width and height. The
 * code does not fix their units.
 */
package io.wondrous.sns.model;

public class BroadcastVideoStats {
    public final int framerate;
    public final int bitrate;
    public final int width;
    public final int height;

    /**
     * Sets width and height to 0 for callers that only have rate values.
     */
    public BroadcastVideoStats(int framerate, int bitrate) {
        this(framerate, bitrate, 0, 0);
    }

    public BroadcastVideoStats(int framerate, int bitrate, int width, int height) {
        this.framerate = framerate;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
    }
}
