// Stand-in for FaceUnity's face detection result for one frame (com.faceunity.FuFaceDetectionEvent).
package com.faceunity;

import java.util.Collections;
import java.util.List;

/**
 * Keeps frame size and a read-only face list, empty when given null.
 */
public class FuFaceDetectionEvent {
    private final int imageWidth;
    private final int imageHeight;
    private final List<FuFaceInfo> faces;

    public FuFaceDetectionEvent(int imageWidth, int imageHeight, List<FuFaceInfo> faces) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.faces = faces == null ? Collections.emptyList() : Collections.unmodifiableList(faces);
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public List<FuFaceInfo> getFaces() {
        return faces;
    }
}
