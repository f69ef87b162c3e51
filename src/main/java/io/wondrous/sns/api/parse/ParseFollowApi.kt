package io.wondrous.sns.api.parse

import com.parse.Hoist
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser

import io.wondrous.sns.api.parse.model.ParseSnsFollow
import io.wondrous.sns.api.parse.model.ParseSnsFollowCounts
import io.wondrous.sns.api.parse.request.ParseRequest
import io.wondrous.sns.api.parse.response.ParseFollowerBlastResponse

import javax.inject.Inject
import javax.inject.Singleton

import bolts.Task
import io.reactivex.Single

/**
 * Every follow request sends type FOLLOW_TYPE, so these calls only see follows of that type.
 */
@Singleton
class ParseFollowApi @Inject constructor(private val parseClient: ParseClient) {

    fun canSendFollowersBlast(): Single<ParseFollowerBlastResponse> {
        return ParseRequest.function("sns-follow:canSendFollowersBlast")
                .single<Map<String, Any>>(parseClient)
                .map { ParseFollowerBlastResponse(it) }
    }

    /**
     * Follow the user with the given userId.
     * @param followeeId the id of the user to follow
     * @return Single that emits a [ParseSnsFollow]
     */
    fun followUser(
            followeeId: String,
            followSource: String?,
            sourceItemId: String?
    ): Single<ParseSnsFollow> {
        // On success the returned follow is pinned to the local datastore. This lets
        // removeLocalFollow find and unpin it later.
        return ParseRequest.function("sns-follow:follow")
                .param("followee", followeeId)
                .param("type", FOLLOW_TYPE)
                .paramOpt("reference", followSource)
                .paramOpt("sourceItemId", sourceItemId)
                .single<ParseSnsFollow>(parseClient)
                .doOnSuccess { it.pinInBackground() }
    }

    /**
     * Retrieves a paginated list of followers of the current authenticated user.
     *
     * @param score Score representing last response.  Use `null` for first request
     * @param pageSize Number of followers to return in the request
     */
    fun getBroadcastFollowers(score: String?, pageSize: Int): Single<Map<String, Any>> {
        // A null score is omitted and requests the first page. For the next page, pass the score
        // from the previous response.
        return ParseRequest.function("sns-follow:getFollowersWithUserDetails")
                .param("type", FOLLOW_TYPE)
                .paramOpt("score", score)
                .param("pageSize", pageSize)
                .single<Map<String, Any>>(parseClient)
    }

    /**
     * Retrieves a count of follow relationships for the current authenticated user.
     */
    fun getFollowCounts(): Single<ParseSnsFollowCounts> {
        // The server returns a raw map, which is wrapped in ParseSnsFollowCounts.
        return ParseRequest.function("sns-follow:getFollowCounts")
                .param("type", FOLLOW_TYPE)
                .single<Map<String, Any>>(parseClient)
                .map { ParseSnsFollowCounts(it) }
    }

    /**
     * Given a user's score and a page size, return a "page" of users that user is following.
     * @param score String representing a user's score, accepts null for first page
     * @param pageSize Integer
     */
    fun getFollowingBroadcasters(
            score: String?,
            pageSize: Int
    ): Single<Map<String, Any>> {
        return ParseRequest.function("sns-follow:getFollowingWithUserDetails")
                .param("type", FOLLOW_TYPE)
                .paramOpt("score", score)
                .param("pageSize", pageSize)
                .single<Map<String, Any>>(parseClient)
    }

    /**
     * Checks whether the current user follows the given user.
     * @param followeeId the user's id to check for
     */
    fun isFollowing(followeeId: String): Single<Boolean> {
        return ParseRequest.function("sns-follow:isFollowing")
                .param("followee", followeeId)
                .param("type", FOLLOW_TYPE)
                .single<Boolean>(parseClient)
    }

    fun sendFollowersBlast(message: String): Single<Boolean> {
        return ParseRequest.function("sns-follow:sendFollowersBlast")
                .param("message", message)
                .single<Boolean>(parseClient)
    }

    /**
     * Stop following another user
     * @param followeeId the id of the user to unfollow
     */
    fun unfollowUser(followeeId: String): Single<Boolean> {
        return ParseRequest.function("sns-follow:unfollow")
                .param("followee", followeeId)
                .param("type", FOLLOW_TYPE)
                .single<Boolean>(parseClient)
                .doOnSuccess {
                    // The local pin is removed only when the server reports true. A false result
                    // or an error leaves the local datastore unchanged.
                    if (it == true) {
                        // The returned result is discarded, so the unfollow emits without waiting
                        // for the unpin to finish.
                        removeLocalFollow(followeeId, FOLLOW_TYPE)
                    }
                }
    }

    companion object {

        private const val TAG = "ParseFollowApi"
        private const val KEY_COLLECTION_USERS = "users"
        /**
         * Public so callers can match the type value sent with every follow request.
         */
        const val FOLLOW_TYPE = "SNSVideo"

        /**
         * Works only against the local datastore: it finds pinned follows from the current user to
         * followeeId and unpins them. If a step fails, the later steps are skipped.
         */
        internal fun removeLocalFollow(followeeId: String, type: String): Task<*> {
            return Hoist.getCurrentUserAsync()
                    .onSuccessTask<List<ParseSnsFollow>> { task ->
                        ParseQuery.getQuery(ParseSnsFollow::class.java)
                                .fromLocalDatastore()
                                .whereEqualTo("follower", task.result)
                                .whereEqualTo("type", FOLLOW_TYPE)
                                .whereEqualTo("followee", ParseObject.createWithoutData(ParseUser::class.java, followeeId))
                                .findInBackground()
                    }
                    .onSuccessTask<Void> { task ->
                        ParseObject.unpinAllInBackground(task.result as List<ParseSnsFollow>)
                    }
        }
    }
}
