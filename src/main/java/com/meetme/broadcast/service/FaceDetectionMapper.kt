/*
 * Converts a FaceUnity detection event into FaceDetectionEvent, copying the image width and height
 * unchanged and mapping each face through toFaceInfo in order, so an empty face list gives an
 * empty list.
 */
package com.meetme.broadcast.service

import com.faceunity.FuFaceDetectionEvent
import com.faceunity.FuFaceInfo
import com.meetme.broadcast.event.FaceDetectionEvent

internal object FaceDetectionMapper : (FuFaceDetectionEvent) -> FaceDetectionEvent {
    override fun invoke(faceDetectionEvent: FuFaceDetectionEvent): FaceDetectionEvent {
        return FaceDetectionEvent(faceDetectionEvent.imageWidth, faceDetectionEvent.imageHeight, faceDetectionEvent.faces.map(FuFaceInfo::toFaceInfo))
    }
}
