/*
 * Wraps a queue position, with NO_POSITION as a zero constant to compare against.
 */
package io.wondrous.sns.data.model.nextdate

data class SnsNextDateQueueInfo(
        val positionInQueue: Int
) {
    companion object {
        const val NO_POSITION: Int = 0
    }
}
