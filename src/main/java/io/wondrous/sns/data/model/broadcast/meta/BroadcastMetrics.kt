/*
 * Holds running counters for one broadcast, keyed by its id. Each counter is backed by a property
 * delegate from com.meetme.util.kt.Delegates, so every read and write goes through that delegate.
 * Because the counters are body properties, equals, hashCode and copy use only broadcastId, and
 * copy starts with freshly initialised counters.
 */
package io.wondrous.sns.data.model.broadcast.meta

import com.meetme.util.kt.Delegates

data class BroadcastMetrics(
    val broadcastId: String
) {

    var diamondsCount: Long by Delegates.incrementalNonNull(0L)

    var followerCount: Int by Delegates.incrementalNonNull(0)

    var regularLikesCount: Int by Delegates.incrementalNonNull(0)

    var subscriberLikesCount: Int by Delegates.incrementalNonNull(0)

    var viewersCount: Int by Delegates.incrementalNonNull(0)

    var levelPointsAtStart: Long? by Delegates.once<Long?>()

    var levelPoints: Long? by Delegates.incrementalNullable<Long>(null)

    /**
     * Computed on each read rather than stored, so 3 regular plus 2 subscriber likes gives 5.
     */
    val totalLikesCount
        get() = regularLikesCount + subscriberLikesCount

    // Returns the value read back from the delegate after the update
    fun regularLikesCountIncBy(count: Int): Int {
        regularLikesCount = regularLikesCount.plus(count)
        return regularLikesCount
    }

    /**
     * Same read, add, assign and read-back sequence as regularLikesCountIncBy, applied to
     * subscriber likes.
     */
    fun subscriberLikesCountIncBy(count: Int): Int {
        subscriberLikesCount = subscriberLikesCount.plus(count)
        return subscriberLikesCount
    }

    /**
     * Overridden because the generated data class toString would show only broadcastId.
     */
    override fun toString(): String =
        "BroadcastMetrics(broadcastId=$broadcastId, diamondsCount=$diamondsCount, followerCount=$followerCount, " +
            "levelPoints=$levelPoints, levelPointsAtStart=$levelPointsAtStart, " +
            "regularLikesCount=$regularLikesCount, subscriberLikesCount=$subscriberLikesCount, " +
            "totalLikesCount=$totalLikesCount, viewersCount=$viewersCount)"

}
