/*
 * Declares leaderboard queries for an all-time page, one user's record and last week's top fans.
 * Field-name constants and a builder that joins names with commas sit alongside them.
 */
package io.wondrous.sns.data

import androidx.annotation.CheckResult
import io.wondrous.sns.data.model.DiamondsRecord
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer
import io.reactivex.Observable
import io.reactivex.Single

interface SnsLeaderboardsRepository {
    /**
     * Get leaderboard list
     *
     * @param cursor   next page cursor
     * @param size     size of the page
     */
    @CheckResult
    fun getAllTimeLeaderboard(
        @TmgUserId userId: String, currency: String, period: String,
        cursor: String?, size: Int, fields: String?
    ): Single<SnsLeaderboardPaginatedCollection>

    /**
     * Get user leaderboard record
     */
    @CheckResult
    fun getLeaderboardRecord(@TmgUserId userId: String, currency: String, period: String): Single<DiamondsRecord>

    /**
     * The top fans of [userId] of the previous week, best first.
     */
    @CheckResult
    fun getLastWeeksFansFor(@TmgUserId userId: String): Observable<List<SnsTopFansLeaderboardViewer>>

    /**
     * String constants whose values equal their own names.
     */
    companion object {
        const val id = "id"
        const val firstName = "firstName"
        const val lastName = "lastName"
        const val images = "images"
    }

    /**
     * The first field is held with no leading comma, and each with call appends a comma and the
     * next name. So FieldsBuilder(id).with(firstName).with(images).build() gives
     * "id,firstName,images". with returns the same builder so calls chain, and a repeated name is
     * appended again rather than merged.
     */
    class FieldsBuilder(field: String) {
        private val fields: StringBuilder

        fun with(field: String): FieldsBuilder {
            fields.append(",").append(field)
            return this
        }

        fun build(): String {
            return fields.toString()
        }

        /**
         * Runs at construction, seeding the buffer with the first field before any with call can
         * append to it.
         */
        init {
            fields = StringBuilder(field)
        }
    }
}
