/*
 * Fetches one page of a leaderboard from the Parse API and turns its loosely typed map response
 * into a GetLeaderboardResponse. getLeaderboard first maps the type and period enums to API
 * strings. It then reads "count", "userList" and "user" from the result, converting each entry
 * with convertUser. Listed users get a position from their index plus the page offset unless the
 * entry carries its own. Any error in the stream is passed through the converter's error mapping.
 */
package io.wondrous.sns.data.parse

import io.wondrous.sns.api.parse.ParseLeaderboardApi
import io.wondrous.sns.api.parse.model.ParseSnsUserDetails
import io.wondrous.sns.data.LeaderboardRepository
import io.wondrous.sns.data.model.SnsLeaderboardPeriod
import io.wondrous.sns.data.model.SnsLeaderboardType
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails
import io.wondrous.sns.data.model.leaderboard.GetLeaderboardResponse
import io.wondrous.sns.data.parse.converters.ParseConverter
import unnamed.NumberUtils
import io.reactivex.Observable

class ParseLeaderboardRepository(
        private val converter: ParseConverter,
        private val leaderboardApi: ParseLeaderboardApi
) : LeaderboardRepository {


    override fun getLeaderboard(type: SnsLeaderboardType, period: SnsLeaderboardPeriod, offset: Int): Observable<GetLeaderboardResponse> {
        return leaderboardApi.getLeaderboard(parseLeaderboardType(type), parseLeaderboardSlice(period), offset)
                .map {
                    val count = NumberUtils.parseInt(it["count"].toString())
                    val data = it["userList"]
                    // A missing or non-list "userList" yields an empty page rather than an error.
                    val users = if (data is List<*>) convertUsers(data, offset) else emptyList()
                    // The caller's own entry has no list index, so -1 is its fallback position
                    // when the server sends none.
                    val user = (it["user"] as? Map<*, *>)?.let { userMap -> convertUser(userMap, -1) }
                    GetLeaderboardResponse(users, user, count)
                }
                .toObservable()
                .onErrorResumeNext(converter.convertErrorsObservable())

    }

    private fun convertUsers(list: List<*>, offset: Int): List<SnsLeaderboardsUserDetails> {
        val result = mutableListOf<SnsLeaderboardsUserDetails>()
        for ((index, any) in list.withIndex()) {
            // Each entry must be a map or the cast throws and fails the whole response. With
            // offset 20, the entry at index 3 defaults to position 23. Entries whose "user" is not
            // a ParseSnsUserDetails produce null and are skipped.
            convertUser(any as Map<*, *>, index + offset) ?.also(result::add)
        }
        return result
    }

    private fun convertUser(map: Map<*, *>, defaultPosition: Int): SnsLeaderboardsUserDetails? {
        val score = parseLong(map["score"])
        val followed = map["followed"] as? Boolean ?: false
        val mostRecentBroadcast = converter.convertBroadcastDetails(map["mostRecentBroadcast"] as? Map<String, Any>)
        // The server position is only used when it is an Int; any other type falls back to the
        // default.
        val position = map["position"] as? Int ?: defaultPosition
        return (map["user"] as? ParseSnsUserDetails)?.let { SnsLeaderboardsUserDetails(score, position, followed, converter.convert(it, mostRecentBroadcast)) }
    }

    private fun parseLeaderboardSlice(period: SnsLeaderboardPeriod) = when (period) {
        SnsLeaderboardPeriod.NOW -> "now"
        SnsLeaderboardPeriod.WEEK -> "week"
        SnsLeaderboardPeriod.TOTAL -> "total"
        SnsLeaderboardPeriod.TODAY -> "today"
        else -> throw RuntimeException("Unknown period: $period")
    }

    private fun parseLeaderboardType(type: SnsLeaderboardType) = when (type) {
        SnsLeaderboardType.DIAMONDS -> "currency:DMD"
        SnsLeaderboardType.POPULAR -> "followers"
        else -> throw RuntimeException("Unknown type: $type")
    }

    /**
     * Null and non-numeric values count as a score of 0.
     */
    private fun parseLong(value: Any?) = if (value is Number) value.toLong() else 0L
}
