/*
 * Builds a MediaCodecInfo PerformancePoint from a width, a height and a frame rate.
 */
package unnamed;

import android.media.MediaCodecInfo;

public abstract class PerformancePoints {
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint create(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }
}
