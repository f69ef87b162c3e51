/*
 * Declares paged stream history queries for the caller's past streams and, per broadcast, its
 * viewers, top gifters and new fans. Each query takes a page size and an optional cursor.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.model.SnsStreamHistoryPage
import io.wondrous.sns.data.model.SnsStreamNewFansPage
import io.wondrous.sns.data.model.SnsStreamTopGiftersPage
import io.wondrous.sns.data.model.SnsStreamViewersPage
import io.reactivex.Single

interface StreamHistoryRepository {

    /**
     * Not keyed by broadcast, unlike the three below; cursor defaults to null.
     */
    fun getStreamHistory(loadSize: Int, cursor: String? = null): Single<SnsStreamHistoryPage>

    fun getStreamViewers(broadcastId: String, loadSize: Int, cursor: String? = null): Single<SnsStreamViewersPage>

    fun getStreamTopGifters(broadcastId: String, loadSize: Int, cursor: String? = null): Single<SnsStreamTopGiftersPage>

    fun getStreamNewFans(broadcastId: String, loadSize: Int, cursor: String? = null): Single<SnsStreamNewFansPage>
}
