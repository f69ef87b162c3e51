package io.wondrous.sns.broadcast

import io.reactivex.Maybe
import io.reactivex.Single

private const val TAG = "StreamingViewModel"

private const val VIEWER_TIMEOUT_SECS = 20L

private const val UID_STREAMER = 1

private const val UID_AUTO = 0

/**
 * Runs [action] once the source has been subscribed to, by merging it with an
 * empty source that completes right away.
 */
private fun <T> Single<T>.doAfterSubscribe(action: () -> Unit): Single<T> =
    toMaybe().mergeWith(Maybe.empty<T>().doOnComplete(action)).firstOrError()
