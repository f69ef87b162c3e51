/*
 * Predicate that is true when a video result succeeded, the inverse of IsResultFailure.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.rx.Result

internal object IsResultSuccess : (Result<SnsVideo>) -> Boolean {
    override fun invoke(result: Result<SnsVideo>) = result.isSuccess
}
