/*
 * On each timer tick, packs the broadcast id, whether a face was seen, the face detection config
 * thresholds and the observed face percentage into a bundle. The bundle is pushed to the view
 * model's face tracking subject. The tick value is ignored, so every tick emits the same content.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LiveFaceDetectionConfig
import unnamed.BundleHelper

class FaceTrackingTimerTick(
    private val broadcastId: String,
    private val faceDetected: Boolean,
    private val config: LiveFaceDetectionConfig,
    private val finalPercentage: Int,
    private val model: BroadcastViewModel
): (Long?) -> Unit {
    override fun invoke(tick: Long?) {
        val bundle = BundleHelper.builder()
            .putString("broadcastId", broadcastId)
            .putBoolean("no_face", !faceDetected)
            .putInt("minimum_face_percentage_inframe", config.minimumFacePercentageInFrame)
            .putInt("face_frame_sample_rate", config.sampleRate)
            .putInt("consecutive_sampled_frames_without_face", config.consecutiveSampledFramesWithoutFace)
            .putInt("min_sampled_frames_with_face_to_resume", config.minFramesWithFaceToResume)
            .putInt("observed_face_percentage_in_frame", finalPercentage)
            .build()
        model.faceTrackSubject.onNext(bundle)
    }

}
