package io.wondrous.sns.videocalling

import io.wondrous.sns.videocalling.utils.ReportScreenshotTask

import unnamed.t8b

class ReportScreenshotCallback(
    private val emitter: t8b<ByteArray>
) : ReportScreenshotTask.ScreenShotCallback {
    /**
     * Each capture outcome goes to the emitter: the bytes on success, the exception on failure.
     */
    override fun onScreenShotCaptured(screenShot: ByteArray) {
        emitter.onSuccess(screenShot)
    }

    override fun onScreenShotError(exception: Exception) {
        emitter.tryOnError(exception)
    }
}
