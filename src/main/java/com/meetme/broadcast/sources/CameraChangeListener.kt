package com.meetme.broadcast.sources

import io.agora.rtc2.video.CameraCapturerConfiguration

/**
 * A frame observer that needs to know which camera captures the frames (front or rear).
 */
interface CameraChangeListener {
    fun onCameraChange(cameraConfiguration: CameraCapturerConfiguration?)
}
