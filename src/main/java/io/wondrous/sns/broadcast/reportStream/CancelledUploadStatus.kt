/*
 * Maps any Unit signal to the single MediaUploadStatus.Cancelled value, so every emission becomes
 * Cancelled.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.model.media.MediaUploadStatus

private object CancelledUploadStatus : (Unit) -> MediaUploadStatus.Cancelled {

    override fun invoke(unit: Unit): MediaUploadStatus.Cancelled = MediaUploadStatus.Cancelled

}
