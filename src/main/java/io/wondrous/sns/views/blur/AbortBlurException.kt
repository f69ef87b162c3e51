package io.wondrous.sns.views.blur

/**
 * Reported through onFailedRender when no blurred image could be made (no image, no bitmap, or
 * the renderer gave up), so the caller keeps what it shows.
 */
object AbortBlurException : Exception("Blur rendering aborted")
