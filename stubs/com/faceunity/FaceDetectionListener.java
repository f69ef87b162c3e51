// Stand-in for FaceUnity's face detection callback (com.faceunity.FaceDetectionListener).
package com.faceunity;

public interface FaceDetectionListener {
    void onFaceDetection(FuFaceDetectionEvent event);
}
