/*
 * Bridges screenshot task callbacks into a Single. A capture succeeds the emitter with the bytes,
 * and an error fails it.
 */
package io.wondrous.sns.videocalling

import io.wondrous.sns.videocalling.utils.ReportScreenshotTask

import io.reactivex.SingleEmitter

class ReportScreenshotCallback(
    private val emitter: SingleEmitter<ByteArray>
) : ReportScreenshotTask.ScreenShotCallback {
    override fun onScreenShotCaptured(screenShot: ByteArray) {
        emitter.onSuccess(screenShot)
    }

    override fun onScreenShotError(exception: Exception) {
        // If the Single has already finished, tryOnError drops the error.
        emitter.tryOnError(exception)
    }
}
