/*
 * Decides, for one face detection event, whether it should change the face state stored in the
 * view model, using the minimum face size from the given config.
 */
package io.wondrous.sns.broadcast

import com.meetme.broadcast.event.FaceDetectionEvent
import com.meetme.util.OptionalBoolean
import io.wondrous.sns.data.config.LiveFaceDetectionConfig

class FaceEventFilter(
    private val event: FaceDetectionEvent,
    private val model: BroadcastViewModel
): (LiveFaceDetectionConfig) -> Boolean {

    override fun invoke(config: LiveFaceDetectionConfig): Boolean {
        val faceDetected = event.isFaceDetected
        // Passes when no face state is stored yet, or when the new state differs from the stored
        // one and, if a face was found, the first face's percent, truncated, meets the minimum;
        // e.g. 42.7 becomes 42, which passes a minimum of 40, while losing a face needs no size
        // check.
        return model.faceDetectOptional.isDefault
                || OptionalBoolean.from(faceDetected) != model.faceDetectOptional
                && (!faceDetected || event.faces[0].percent.toInt() >= config.minimumFacePercentageInFrame)
    }

}
