/*
 * Fetches one page of leaders from a cloud function through ParseClient.
 */
package io.wondrous.sns.api.parse

import io.wondrous.sns.api.parse.request.ParseRequest

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Single

@Singleton
class ParseLeaderboardApi @Inject constructor(
        private val parseClient: ParseClient
) {

    /**
     * offset is sent as skip with a fixed page size of 20, so offsets 0, 20 and 40 request the
     * first three pages.
     */
    fun getLeaderboard(type: String, period: String, offset: Int): Single<Map<String, Any>> =
            ParseRequest.function("sns-leaderboards:getLeaders")
                    .param("key", type)
                    .param("period", period)
                    .param("skip", offset)
                    .param("pageSize", DEFAULT_PAGE_SIZE)
                    .single<Map<String, Any>>(parseClient)

    companion object {
        private const val DEFAULT_PAGE_SIZE = 20
    }
}
