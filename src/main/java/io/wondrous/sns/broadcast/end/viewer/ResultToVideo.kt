/*
 * Takes the video data out of a result. The returned video may be null.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.rx.Result

internal object ResultToVideo : (Result<SnsVideo>) -> SnsVideo? {
    override fun invoke(result: Result<SnsVideo>) = result.data
}
