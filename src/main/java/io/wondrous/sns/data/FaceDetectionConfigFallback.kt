/*
 * Maps any Throwable to a new TmgFaceDetectionConfig built with no arguments, discarding the
 * error.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.FaceDetectionConfig
import io.wondrous.sns.data.config.internal.TmgFaceDetectionConfig

internal object FaceDetectionConfigFallback : (Throwable) -> FaceDetectionConfig {
    override fun invoke(error: Throwable) = TmgFaceDetectionConfig()
}
