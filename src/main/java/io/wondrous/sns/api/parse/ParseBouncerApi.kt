/*
 * Wraps the server's bouncer cloud functions. Each method builds a ParseRequest for one named
 * function, adds its parameters and runs it through the shared ParseClient, returning the result
 * as a Single. Every request also carries type set to BOUNCER_TYPE. Values that may be null go
 * through paramOpt, while required ones go through param.
 */
package io.wondrous.sns.api.parse

import io.wondrous.sns.api.parse.model.ParseSnsBouncer
import io.wondrous.sns.api.parse.request.ParseRequest
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Contains APIs related to the bouncer feature
 */
@Singleton
class ParseBouncerApi @Inject constructor(
    private val parseClient: ParseClient
) {

    /**
     * The broadcast id is sent under the key sourceItemId, as it is in removeBouncer and
     * removeBouncers.
     */
    fun addBouncer(bouncerId: String, broadcastId: String?):
            Single<ParseSnsBouncer> =
        ParseRequest.function("sns-bouncer:addBouncer")
            .param("bouncerId", bouncerId)
            .param("type", BOUNCER_TYPE)
            .paramOpt("sourceItemId", broadcastId)
            .single(parseClient)

    /**
     * A null score is sent as the string "0", so the server always receives a score parameter. The
     * raw map is returned without any conversion.
     */
    fun getBouncers(userId: String, score: String?, pageSize: Int):
            Single<Map<String, Any>> =
        ParseRequest.function("sns-bouncer:bouncers")
            .param("userId", userId)
            .param("type", BOUNCER_TYPE)
            .param("score", score ?: "0")
            .param("pageSize", pageSize)
            .single(parseClient)

    /**
     * Takes the same parameters as getBouncers, with an added optional query text.
     */
    fun getBouncersWithUserDetails(userId: String, score: String?, query: String?, pageSize: Int):
            Single<Map<String, Any>> =
        ParseRequest.function("sns-bouncer:getBouncersWithUserDetails")
                .param("userId", userId)
                .param("type", BOUNCER_TYPE)
                .param("score", score ?: "0")
                .param("pageSize", pageSize)
                .paramOpt("query", query)
                .single(parseClient)

    /**
     * Unlike the other methods, this one identifies the broadcaster by broadcasterId rather than
     * by a broadcast id.
     */
    fun isBouncer(bouncerId: String, broadcasterId: String):
            Single<Boolean> =
        ParseRequest.function("sns-bouncer:isBouncer")
            .param("bouncerId", bouncerId)
            .param("broadcasterId", broadcasterId)
            .param("type", BOUNCER_TYPE)
            .single(parseClient)

    /**
     * The kicked user's id goes out under the key userId. The optional expiresAt defaults to null
     * when the caller leaves it out.
     */
    fun kickUser(kickedUserId: String, broadcasterId: String, broadcastId: String, expiresAt: Long? = null):
            Single<Boolean> =
        ParseRequest.function("sns-bouncer:kick")
                .param("userId", kickedUserId)
                .param("broadcasterId", broadcasterId)
                .param("broadcastId", broadcastId)
                .param("type", BOUNCER_TYPE)
                .paramOpt("expiresAt", expiresAt)
                .single(parseClient)

    /**
     * Mirrors addBouncer: it takes the same parameters and calls the matching removal function.
     */
    fun removeBouncer(bouncerId: String, broadcastId: String?):
            Single<Boolean> =
        ParseRequest.function("sns-bouncer:removeBouncer")
            .param("bouncerId", bouncerId)
            .param("type", BOUNCER_TYPE)
            .paramOpt("sourceItemId", broadcastId)
            .single(parseClient)

    /**
     * The whole id list is passed as a single parameter, so all of them are removed in one call
     * instead of one request per id.
     */
    fun removeBouncers(bouncerIds: List<String>, broadcastId: String?):
            Single<Boolean> =
            ParseRequest.function("sns-bouncer:removeBouncerMulti")
                    .param("bouncerIds", bouncerIds)
                    .param("type", BOUNCER_TYPE)
                    .paramOpt("sourceItemId", broadcastId)
                    .single(parseClient)

    /**
     * Takes a broadcast id rather than a source item id, and it has no bouncerId.
     */
    fun removeUserFromBroadcast(userId: String, broadcastId: String):
            Single<Boolean> =
        ParseRequest.function("sns-bouncer:removeUserFromBroadcast")
            .param("userId", userId)
            .param("broadcastId", broadcastId)
            .param("type", BOUNCER_TYPE)
            .single(parseClient)


    companion object {
        // Shared by every request in this class.
        private const val BOUNCER_TYPE = "SNSVideo"
    }
}
