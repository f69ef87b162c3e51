/*
 * Maps any SnsVideo to the constant 1, ignoring the video.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsVideo

private object StreamerUidConstantOne : (SnsVideo) -> Int {
    override fun invoke(it: SnsVideo): Int = 1
}
