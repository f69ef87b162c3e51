/*
 * Predicate that is true when a video result did not succeed, the inverse of IsResultSuccess.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.rx.Result

internal object IsResultFailure : (Result<SnsVideo>) -> Boolean {
    override fun invoke(result: Result<SnsVideo>) = !result.isSuccess
}
