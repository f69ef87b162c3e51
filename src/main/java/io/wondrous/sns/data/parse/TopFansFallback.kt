package io.wondrous.sns.data.parse

import io.wondrous.sns.data.model.SnsVideoViewerPaginatedCollection

import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * If an error occurs fetching top fans for a Stream, fallback to an empty collection so that the
 * request can proceed.
 */
internal object TopFansFallback :
    (Throwable) -> SingleSource<SnsVideoViewerPaginatedCollection> {

    /**
     * The error is always ignored. Every failure yields the same empty collection, so the stream
     * never errors from here.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") errorIgnored: Throwable) =
        Single.just(SnsVideoViewerPaginatedCollection(mapOf()))
}
