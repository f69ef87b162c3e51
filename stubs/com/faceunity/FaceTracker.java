// Stand-in for FaceUnity's face tracker (com.faceunity.FaceTracker). A plain stand-in for the face
// tracking engine: it reports each change in the tracked result count to its listener; the
// stand-in engine finds no faces, so the reported list is empty.
package com.faceunity;

import java.util.ArrayList;
import java.util.List;

public class FaceTracker {
    private final FaceDetectionListener listener;

    public FaceTracker(FaceDetectionListener listener) {
        this.listener = listener;
    }

    /** @return true when the listener was told about the frame */
    public boolean trackFace(int width, int height, int resultCount) {
        if (listener == null) {
            return false;
        }
        List<FuFaceInfo> faces = new ArrayList<>();
        listener.onFaceDetection(new FuFaceDetectionEvent(width, height, faces));
        return true;
    }
}
