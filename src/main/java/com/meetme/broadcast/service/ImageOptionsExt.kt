@file:JvmName("ImageTrackBackgroundManagerKt")

package com.meetme.broadcast.service

import io.agora.rtc2.video.ImageTrackOptions

/**
 * Transform a type-safety ImageOptions to the Agora SDK's [ImageTrackOptions]
 */
fun ImageOptions.toImageTrackOptions(): ImageTrackOptions {
    // Path and fps pass through unchanged, with no validation of either.
    return ImageTrackOptions(this.urlOrPath, this.fps)
}
