package com.selvetor.facedetection

/**
 * The face detector that the app provides (see the app module's provideFaceProcessor) to check
 * the faces in [FaceDetectionImage]s.
 */
interface FaceProcessor
