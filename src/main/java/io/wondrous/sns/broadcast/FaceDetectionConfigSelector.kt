/*
 * Function object that returns the face detection settings held in a given live config.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.LiveFaceDetectionConfig

object FaceDetectionConfigSelector : (LiveConfig) -> LiveFaceDetectionConfig {
    override fun invoke(liveConfig: LiveConfig): LiveFaceDetectionConfig = liveConfig.liveFaceDetectionConfig
}
