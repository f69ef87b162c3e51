/*
 * Wraps a viewer into a successful result that also carries the broadcast id given at
 * construction, so every result names its broadcast.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsVideoViewer
import io.wondrous.sns.data.rx.BroadcastViewResult
import io.wondrous.sns.data.rx.Result

class BroadcastViewResultMapper(
    private val broadcastId: String
) : (SnsVideoViewer) -> Result<BroadcastViewResult> {
    override fun invoke(viewer: SnsVideoViewer): Result<BroadcastViewResult> {
        return Result.success(BroadcastViewResult(viewer, broadcastId))
    }
}
