/*
 * Tells whether a gift load result's error is a ConnectionFailedException; any other error, or no
 * error at all, gives false.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.exception.ConnectionFailedException
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.rx.Result

internal object IsConnectionFailedError : (Result<List<VideoGiftProduct>>) -> Boolean {

    override fun invoke(result: Result<List<VideoGiftProduct>>) =
            result.error is ConnectionFailedException
}
