/*
 * Screenshot callback that takes the captured bytes and does nothing.
 */
package io.wondrous.sns.videocalling

internal object EmptyScreenshotHandler : (ByteArray) -> Unit {
    override fun invoke(bitmap: ByteArray) {}
}
