/*
 * Takes the error out of a video result. The error is nullable, so it may be null.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.rx.Result

internal object ResultToError : (Result<SnsVideo>) -> Throwable? {
    override fun invoke(result: Result<SnsVideo>) = result.error
}
