/*
 * Carries face detection results for one image, with each face as a FaceInfo box plus percent and
 * distance.
 */
package com.meetme.broadcast.event

data class FaceDetectionEvent(val imageWidth: Int, val imageHeight: Int, val faces: List<FaceInfo>) : StreamingEvent {

  /**
   * Computed once at construction; true when faces holds at least one entry.
   */
  val isFaceDetected: Boolean = faces.isNotEmpty()

  data class FaceInfo(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val percent: Float,
    val distance: Int
  )

}
