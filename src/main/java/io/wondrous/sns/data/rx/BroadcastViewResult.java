/*
 * Pairs a video viewer with a broadcast id.
 */
package io.wondrous.sns.data.rx;

import io.wondrous.sns.data.model.SnsVideoViewer;

public class BroadcastViewResult {

    public final String broadcastId;
    public final SnsVideoViewer viewer;

    /**
     * The constructor takes the viewer first and the id second, the reverse of the field order.
     */
    public BroadcastViewResult(SnsVideoViewer object, String videoId) {
        broadcastId = videoId;
        viewer = object;
    }
}
