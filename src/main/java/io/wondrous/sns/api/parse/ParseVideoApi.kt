/*
 * Wraps the server's "sns-video" cloud functions as RxJava sources. Each request names one cloud
 * function, attaches its arguments to a ParseRequest function builder, and hands it to the
 * injected ParseClient through single, which types the reply as a raw map, a model, a list, a
 * Boolean or a value that is then dropped. Many feed lookups are split into a public Observable or
 * deprecated Single entry point and a private builder, so every entry point for that feed sends
 * the identical request. The class keeps no mutable state; its shared pieces are the ParseClient,
 * the parameter-name constants and the applyLocation extension, which adds coordinates only when a
 * location is given.
 */
package io.wondrous.sns.api.parse

import android.location.Location

import androidx.annotation.CheckResult

import io.wondrous.sns.api.parse.model.ParseBroadcastPermissions
import io.wondrous.sns.api.parse.model.ParseDataSnsToken
import io.wondrous.sns.api.parse.model.ParseSnsTagDetails
import io.wondrous.sns.api.parse.model.ParseSnsVideo
import io.wondrous.sns.api.parse.request.ParseFunctionRequest
import io.wondrous.sns.api.parse.request.ParseRequest

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ParseVideoApi @Inject constructor(private val parseClient: ParseClient) {
    /**
     * Wire keys used by several builders are spelled once here so all feeds send the same names.
     * FUNCTION_CREATE_BROADCAST is used only by createBroadcast.
     */
    companion object {
        private const val FUNCTION_CREATE_BROADCAST = "sns-video:createBroadcast"
        private const val FIELD_PARAM_LATITUDE = "latitude"
        private const val FIELD_PARAM_LONGITUDE = "longitude"
        private const val FIELD_PARAM_EXPERIMENTS = "experiments"
        private const val FIELD_PARAM_SCORE = "score"
    }

    /**
     * A custom getter with no backing field builds a new request Single on every access, so
     * nothing is cached between reads. The raw reply map is wrapped in ParseBroadcastPermissions.
     */
    val userBroadcastPermissions: Single<ParseBroadcastPermissions>
        get() = ParseRequest.function("sns-video:getUserBroadcastPermissions")
            .single<Map<String, Any>>(parseClient)
            .map { ParseBroadcastPermissions(it) }

    @CheckResult
    fun getBrowseBroadcastsObservable(
        score: String,
        pageSize: Int,
        experiments: String?,
        filters: Map<String, Any>?
    ): Observable<Map<String, Any>> {
        return getBrowseBroadcastsAsMap(score, pageSize, experiments, filters)
            .toObservable()
    }

    @CheckResult
    private fun getBrowseBroadcastsAsMap(
        score: String,
        pageSize: Int,
        experiments: String?,
        filters: Map<String, Any>?
    ): Single<Map<String, Any>> {
        // score and pageSize are always sent, and experiments goes through paramOpt. The optional
        // filters map is added after the fixed parameters.
        return ParseRequest.function("sns-video:getBrowseBroadcasts")
            .param(FIELD_PARAM_SCORE, score)
            .param("pageSize", pageSize)
            .paramOpt(FIELD_PARAM_EXPERIMENTS, experiments)
            .paramsOpt(filters)
            .single(parseClient)
    }

    /**
     * Unlike the browse and trending feeds, score is optional here and goes through paramOpt. This
     * public Single also backs getChatSuggestionBroadcastsObservable below.
     */
    @CheckResult
    fun getChatSuggestionBroadcasts(
        pageSize: Int,
        score: String?,
        filters: Map<String, Any>?
    ): Single<Map<String, Any>> {
        return ParseRequest.function("sns-video:getChatSuggestionBroadcasts")
            .param("pageSize", pageSize)
            .paramOpt(FIELD_PARAM_SCORE, score)
            .paramsOpt(filters)
            .single(parseClient)
    }

    fun getChatSuggestionBroadcastsObservable(
        pageSize: Int,
        score: String?,
        filters: Map<String, Any>?
    ): Observable<Map<String, Any>> {
        return getChatSuggestionBroadcasts(pageSize, score, filters).toObservable()
    }

    /**
     * This deprecated form returns the Single directly but builds the same request as
     * getTrendingBroadcastsObservable, because both delegate to getTrendingBroadcastsAsMap.
     */
    @CheckResult
    @Deprecated("")
    fun getTrendingBroadcasts(
        score: String,
        pageSize: Int,
        experiments: String?,
        filters: Map<String, Any>?
    ): Single<Map<String, Any>> {
        return getTrendingBroadcastsAsMap(score, pageSize, experiments, filters)
    }

    @CheckResult
    fun getTrendingBroadcastsObservable(
        score: String,
        pageSize: Int,
        experiments: String?,
        filters: Map<String, Any>?
    ): Observable<Map<String, Any>> {
        return getTrendingBroadcastsAsMap(score, pageSize, experiments, filters)
            .toObservable()
    }

    @CheckResult
    private fun getTrendingBroadcastsAsMap(
        score: String,
        pageSize: Int,
        experiments: String?,
        filters: Map<String, Any>?
    ): Single<Map<String, Any>> {
        // This has the same parameter layout as the browse feed; only the cloud function name
        // differs.
        return ParseRequest.function("sns-video:getTrendingBroadcasts")
            .param(FIELD_PARAM_SCORE, score)
            .param("pageSize", pageSize)
            .paramOpt(FIELD_PARAM_EXPERIMENTS, experiments)
            .paramsOpt(filters)
            .single(parseClient)
    }

    /**
     * This deprecated Single shares getNewBroadcastsAsMap with getNewBroadcastsObservable, so
     * changing that builder affects both.
     */
    @CheckResult
    @Deprecated("")
    fun getNewBroadcasts(
        score: String,
        pageSize: Int,
        experiments: String?,
        filters: Map<String, Any>?
    ): Single<Map<String, Any>> {
        return getNewBroadcastsAsMap(score, pageSize, experiments, filters)
    }

    @CheckResult
    fun getNewBroadcastsObservable(
        score: String,
        pageSize: Int,
        experiments: String?,
        filters: Map<String, Any>?
    ): Observable<Map<String, Any>> {
        return getNewBroadcastsAsMap(score, pageSize, experiments, filters)
            .toObservable()
    }

    @CheckResult
    private fun getNewBroadcastsAsMap(
        score: String,
        pageSize: Int,
        experiments: String?,
        filters: Map<String, Any>?
    ): Single<Map<String, Any>> {
        return ParseRequest.function("sns-video:getNewBroadcasts")
            .param(FIELD_PARAM_SCORE, score)
            .param("pageSize", pageSize)
            .paramOpt(FIELD_PARAM_EXPERIMENTS, experiments)
            .paramsOpt(filters)
            .single(parseClient)
    }

    /**
     * This passes the caller's filters through, whereas the deprecated getFollowingBroadcasts
     * below has no filters argument.
     */
    @CheckResult
    fun getFollowingBroadcastsObservable(
        score: String,
        pageSize: Int,
        experiments: String?,
        filters: Map<String, Any>?
    ): Observable<Map<String, Any>> {
        return getFollowingBroadcastsAsMap(score, pageSize, experiments, filters)
            .toObservable()
    }

    /**
     * This has no filters parameter, so it calls the shared builder with null, which reaches
     * paramsOpt.
     */
    @Deprecated("")
    @CheckResult
    fun getFollowingBroadcasts(
        score: String,
        pageSize: Int,
        experiments: String?
    ): Single<Map<String, Any>> {
        return getFollowingBroadcastsAsMap(score, pageSize, experiments, null)
    }

    /**
     * sinceTimeInSec is sent as "since" only when it is positive. For example, 120 sends 120,
     * while 0 or -5 hands null to paramOpt instead of the number. The count reply is typed as Int
     * through the return type.
     */
    @CheckResult
    fun getFollowingBroadcastsCount(sinceTimeInSec: Long): Single<Int> {
        return ParseRequest.function("sns-video:getFollowingBroadcastsCount")
            .paramOpt("since", if (sinceTimeInSec > 0) sinceTimeInSec else null)
            .single(parseClient)
    }

    private fun getFollowingBroadcastsAsMap(
        score: String,
        pageSize: Int,
        experiments: String?,
        filters: Map<String, Any>?
    ): Single<Map<String, Any>> {
        return ParseRequest.function("sns-video:getFollowingBroadcasts")
            .param(FIELD_PARAM_SCORE, score)
            .param("pageSize", pageSize)
            .paramOpt(FIELD_PARAM_EXPERIMENTS, experiments)
            .paramsOpt(filters)
            .single(parseClient)
    }

    /**
     * This delegates to the same private builder as the deprecated getBroadcastsByNearbySort, so
     * both send the identical request.
     */
    @CheckResult
    fun getNearbyBroadcastsObservable(
        score: String,
        pageSize: Int,
        location: Location?,
        experiments: String?,
        filters: Map<String, Any>?
    ): Observable<Map<String, Any>> {
        return getNearbyBroadcasts(score, pageSize, location, experiments, filters)
            .toObservable()
    }

    /**
     * The deprecated name matches the cloud function getNearbyBroadcasts actually calls,
     * "sns-video:getBroadcastsByNearbySort".
     */
    @Deprecated("")
    @CheckResult
    fun getBroadcastsByNearbySort(
        score: String,
        pageSize: Int,
        location: Location?,
        experiments: String?,
        filters: Map<String, Any>?
    ): Single<Map<String, Any>> {
        return getNearbyBroadcasts(score, pageSize, location, experiments, filters)
    }

    @CheckResult
    private fun getNearbyBroadcasts(
        score: String,
        pageSize: Int,
        location: Location?,
        experiments: String?,
        filters: Map<String, Any>?
    ): Single<Map<String, Any>> {
        // Coordinates are attached between pageSize and experiments. With a null location,
        // applyLocation returns the request unchanged, so no latitude or longitude keys are sent.
        return ParseRequest.function("sns-video:getBroadcastsByNearbySort")
            .param(FIELD_PARAM_SCORE, score)
            .param("pageSize", pageSize)
            .applyLocation(location)
            .paramOpt(FIELD_PARAM_EXPERIMENTS, experiments)
            .paramsOpt(filters)
            .single(parseClient)
    }

    /**
     * The For You feed takes a location but no experiments string, unlike the nearby feed.
     */
    @CheckResult
    fun getForYouBroadcastsObservable(
        score: String,
        pageSize: Int,
        location: Location?,
        filters: Map<String, Any>?
    ): Observable<Map<String, Any>> {
        return getForYouBroadcastsAsMap(score, pageSize, location, filters)
            .toObservable()
    }

    /**
     * The marquee request carries only pageSize: no score, filters, location or experiments.
     */
    @CheckResult
    fun getForYouMarqueeBroadcastsObservable(pageSize: Int): Observable<Map<String, Any>> {
        return getForYouMarqueeBroadcastsAsMap(pageSize)
            .toObservable()
    }

    fun getNearbyMarqueeBroadcastsObservable(
        pageSize: Int,
        score: String?,
        filters: Map<String, Any>?
    ): Observable<Map<String, Any>> {
        return getNearbyMarqueeBroadcasts(pageSize, score, filters)
            .toObservable()
    }

    @CheckResult
    private fun getForYouBroadcastsAsMap(
        score: String,
        pageSize: Int,
        location: Location?,
        filters: Map<String, Any>?
    ): Single<Map<String, Any>> {
        // Location is applied before filters here. The hot-dates and live-preview builders below
        // add filters first.
        return ParseRequest.function("sns-video:getForYouBroadcasts")
            .param(FIELD_PARAM_SCORE, score)
            .param("pageSize", pageSize)
            .applyLocation(location)
            .paramsOpt(filters)
            .single(parseClient)
    }

    @CheckResult
    private fun getForYouMarqueeBroadcastsAsMap(pageSize: Int): Single<Map<String, Any>> {
        return ParseRequest.function("sns-video:getForYouMarqueeBroadcasts")
            .param("pageSize", pageSize)
            .single(parseClient)
    }

    /**
     * liveFeedTabs is sent as a list value, and cursor is required as a string. Only filters are
     * optional.
     */
    @CheckResult
    fun getDiscoverCategories(
        liveFeedTabs: List<String>,
        cursor: String,
        filters: Map<String, Any>?
    ): Single<Map<String, Any>> {
        return ParseRequest.function("sns-video:getDiscoverCategories")
            .param("liveFeedTabs", liveFeedTabs)
            .param("cursor", cursor)
            .paramsOpt(filters)
            .single(parseClient)
    }

    /**
     * This calls the cloud function "sns-video:getBroadcastsByNearbyMarquee". score is optional,
     * so a caller can pass null.
     */
    @CheckResult
    fun getNearbyMarqueeBroadcasts(
        pageSize: Int,
        score: String?,
        filters: Map<String, Any>?
    ): Single<Map<String, Any>> {
        return ParseRequest.function("sns-video:getBroadcastsByNearbyMarquee")
            .param("pageSize", pageSize)
            .paramOpt(FIELD_PARAM_SCORE, score)
            .paramsOpt(filters)
            .single(parseClient)
    }

    /**
     * This has the same parameter layout as the nearby marquee request, aimed at
     * "sns-video:getNavMarqueeBroadcasts".
     */
    @CheckResult
    fun getNavMarqueeBroadcasts(
        pageSize: Int,
        score: String?,
        filters: Map<String, Any>?
    ): Single<Map<String, Any>> {
        return ParseRequest.function("sns-video:getNavMarqueeBroadcasts")
            .param("pageSize", pageSize)
            .paramOpt(FIELD_PARAM_SCORE, score)
            .paramsOpt(filters)
            .single(parseClient)
    }

    /**
     * Despite the name, this requests "sns-video:getNearByMarqueeDatesBroadcasts" through the
     * private builder further down.
     */
    @CheckResult
    fun getNextDateNearbyMarqueeBroadcastsObservable(
        pageSize: Int,
        location: Location?,
        filters: Map<String, Any>?
    ): Observable<Map<String, Any>> {
        return getNextDateNearbyMarqueeBroadcastsAsMap(pageSize, location, filters)
            .toObservable()
    }

    /**
     * This backs onto getNextDateBroadcastsAsMap, which calls "sns-video:getHotDatesBroadcasts".
     */
    @CheckResult
    fun getNextDateBroadcastsObservable(
        score: String,
        pageSize: Int,
        location: Location?,
        filters: Map<String, Any>?
    ): Observable<Map<String, Any>> {
        return getNextDateBroadcastsAsMap(score, pageSize, location, filters)
            .toObservable()
    }

    /**
     * This is public even though it has the AsMap name, and it returns a Single. score is optional
     * here, unlike most feeds where it is required.
     */
    @CheckResult
    fun getStreamerSuggestionsAsMap(
        score: String?,
        pageSize: Int,
        experiments: String?,
        filters: Map<String, Any>?
    ): Single<Map<String, Any>> {
        return ParseRequest.function("sns-video:getStreamerSuggestionsBroadcasts")
            .paramOpt(FIELD_PARAM_SCORE, score)
            .param("pageSize", pageSize)
            .paramOpt(FIELD_PARAM_EXPERIMENTS, experiments)
            .paramsOpt(filters)
            .single(parseClient)
    }

    /**
     * The reply is typed as List<ParseSnsTagDetails> purely from this method's declared return
     * type, which single's type argument is inferred from. No parameters are sent.
     */
    fun streamTagsCatalog(): Single<List<ParseSnsTagDetails>> {
        return ParseRequest.function("sns-video:getTags").single(parseClient)
    }

    @Deprecated("")
    fun updateStreamDescription(broadcastId: String, streamDescription: String): Completable {
        // The String reply is requested only so ignoreElement can drop it. The Completable still
        // completes or fails with the request.
        return ParseRequest.function("sns-video:updateStreamDescription")
            .param("broadcastId", broadcastId)
            .param("streamDescription", streamDescription)
            .single<String>(parseClient)
            .ignoreElement()
    }

    /**
     * Both the description and the tag list are optional, so a caller may update just one of them.
     * Tag ids are sent under the key "streamTags".
     */
    fun updateBroadcast(
        broadcastId: String,
        streamDescription: String?,
        tagIds: List<String>?
    ): Completable {
        return ParseRequest.function("sns-video:updateBroadcast")
            .param("broadcastId", broadcastId)
            .paramOpt("streamDescription", streamDescription)
            .paramOpt("streamTags", tagIds)
            .single<String>(parseClient)
            .ignoreElement()
    }

    /**
     * source goes through paramOpt, so null is allowed. The reply is returned as a String.
     */
    fun viewBroadcast(broadcastId: String, source: String?): Single<String> {
        return ParseRequest.function("sns-video:viewBroadcast")
            .param("broadcastId", broadcastId)
            .paramOpt("source", source)
            .single(parseClient)
    }

    /**
     * The requested broadcastId is passed into ParseDataSnsToken together with the reply map, so
     * the token object is built with the id it was fetched for.
     */
    fun fetchViewerToken(broadcastId: String): Single<ParseDataSnsToken> {
        return ParseRequest.function("sns-video:fetchViewerToken")
            .param("broadcastId", broadcastId)
            .single<Map<String, Any>>(parseClient)
            .map { ParseDataSnsToken(broadcastId, it) }
    }

    /**
     * This mirrors fetchViewerToken but calls the broadcaster renewal function. It wraps the reply
     * the same way.
     */
    fun renewBroadcasterToken(broadcastId: String): Single<ParseDataSnsToken> {
        return ParseRequest.function("sns-video:renewBroadcasterToken")
            .param("broadcastId", broadcastId)
            .single<Map<String, Any>>(parseClient)
            .map { ParseDataSnsToken(broadcastId, it) }
    }

    /**
     * The return type is inferred as Single<List<ParseSnsVideo>> from getBroadcastsByUser, called
     * with limit 1 and isActive true.
     */
    @CheckResult
    fun getActiveBroadcastByUser(parseUserId: String) =
        getBroadcastsByUser(parseUserId, 1, true)


    @CheckResult
    fun getBroadcastsByUser(parseUserId: String, limit: Int, isActive: Boolean): Single<List<ParseSnsVideo>> {
        // The parameter parseUserId is sent under the key "userId". limit and isActive are always
        // sent.
        return ParseRequest.function("sns-video:getBroadcastsByUser")
            .param("userId", parseUserId)
            .param("limit", limit)
            .param("isActive", isActive)
            .single(parseClient)
    }

    @CheckResult
    fun getBroadcast(broadcastId: String): Single<ParseSnsVideo> {
        return ParseRequest.function("sns-video:getBroadcast")
            .param("broadcastId", broadcastId)
            .single(parseClient)
    }

    /**
     * The description is required, while the tag list is optional and sent as "streamTags", the
     * same key updateBroadcast uses.
     */
    fun createBroadcast(
        streamDescription: String,
        streamTagIds: List<String>?
    ): Single<ParseSnsVideo> {
        return ParseRequest.function(FUNCTION_CREATE_BROADCAST)
            .param("streamDescription", streamDescription)
            .paramOpt("streamTags", streamTagIds)
            .single(parseClient)
    }

    /**
     * incrementSeconds is sent as given. The Boolean reply is typed from the return type.
     */
    fun sendHeartbeat(broadcastId: String, incrementSeconds: Int): Single<Boolean> {
        return ParseRequest.function("sns-video:broadcastHeartbeat")
            .param("broadcastId", broadcastId)
            .param("incrementSeconds", incrementSeconds)
            .single(parseClient)
    }

    /**
     * The guest heartbeat sends the host broadcastId, the viewerId and the guest's own
     * guestBroadcastId alongside the increment.
     */
    fun sendGuestHeartbeat(broadcastId: String, viewerId: String, guestBroadcastId: String, incrementSeconds: Int): Single<Boolean> {
        return ParseRequest.function("sns-video:viewerHeartbeat")
            .param("broadcastId", broadcastId)
            .param("viewerId", viewerId)
            .param("guestBroadcastId", guestBroadcastId)
            .param("incrementSeconds", incrementSeconds)
            .single(parseClient)
    }

    /**
     * numLikes is sent as a count, so one call can report several likes for the viewer.
     */
    fun likeBroadcast(broadcastId: String, viewerId: String, numLikes: Int): Single<Boolean> {
        return ParseRequest.function("sns-video:likeBroadcast")
            .param("broadcastId", broadcastId)
            .param("numLikes", numLikes)
            .param("viewerId", viewerId)
            .single(parseClient)
    }

    /**
     * enabled is sent as "subOnlyChatEnabled". The Boolean reply is dropped by ignoreElement,
     * leaving only completion or error.
     */
    fun toggleBroadcastSubOnlyChat(broadcastId: String, enabled: Boolean): Completable {
        return ParseRequest.function("sns-video:toggleBroadcastSubOnlyChat")
            .param("broadcastId", broadcastId)
            .param("subOnlyChatEnabled", enabled)
            .single<Boolean>(parseClient)
            .ignoreElement()
    }

    /**
     * Unlike the sub-only chat toggle, this keeps the Boolean reply for the caller.
     */
    fun toggleBroadcastHidden(broadcastId: String, isHidden: Boolean): Single<Boolean> {
        return ParseRequest.function("sns-video:toggleBroadcastHidden")
            .param("broadcastId", broadcastId)
            .param("isHidden", isHidden)
            .single(parseClient)
    }

    fun endBroadcast(
        broadcastId: String
    ): Single<Boolean> {
        return ParseRequest.function("sns-video:endBroadcast")
            .param("broadcastId", broadcastId)
            .single(parseClient)
    }

    /**
     * endReason is sent under the key "endedReason", and the function name is
     * "sns-video:endViewBroadcast".
     */
    fun endViewingBroadcast(
        broadcastId: String,
        endReason: String
    ): Single<Boolean> {
        return ParseRequest.function("sns-video:endViewBroadcast")
            .param("broadcastId", broadcastId)
            .param("endedReason", endReason)
            .single(parseClient)
    }

    /**
     * This takes only the broadcast id, like endBroadcast, but calls a separate cloud function.
     */
    fun deactivateBroadcast(broadcastId: String): Single<Boolean> {
        return ParseRequest.function("sns-video:deactivateBroadcast")
            .param("broadcastId", broadcastId)
            .single(parseClient)
    }

    /**
     * This delegates to a private builder that sends the user id list plus optional coordinates,
     * with no score or pageSize.
     */
    @CheckResult
    fun getLivePreviewForUsersBroadcasts(
        networkUserIds: List<String>, location: Location?
    ): Single<Map<String, Any>> {
        return getLivePreviewForUsersBroadcastsAsMap(networkUserIds, location)
    }

    /**
     * Returns the builder's Single directly. The request carries score, pageSize, optional
     * filters, and coordinates only when location is non-null.
     */
    @CheckResult
    fun getLivePreviewBroadcasts(
        score: String,
        pageSize: Int,
        location: Location?,
        filters: Map<String, Any>?
    ): Single<Map<String, Any>> {
        return getLivePreviewBroadcastsAsMap(score, pageSize, location, filters)
    }

    /**
     * fanIds is sent under the key "recipientViewerIds". The message text is required.
     */
    fun sendMessageToFans(broadcastId: String, fanIds: List<String>, message: String): Single<Boolean> {
        return ParseRequest.function("sns-video:sendBroadcastMessageToFans")
            .param("broadcastId", broadcastId)
            .param("recipientViewerIds", fanIds)
            .param("message", message)
            .single(parseClient)
    }

    fun removeUserFromBroadcast(
        broadcastId: String,
        blockedId: String,
        reason: String
    ): Single<Boolean> {
        // The parameter blockedId is sent under the key "userId", and a reason is always required.
        return ParseRequest.function("sns-video:removeUserFromBroadcast")
            .param("broadcastId", broadcastId)
            .param("userId", blockedId)
            .param("reason", reason)
            .single(parseClient)
    }

    fun reportBroadcaster(
        broadcastId: String,
        reportedUserId: String,
        reportedUserSocialNetwork: String,
        socialNetwork: String,
        blockUser: Boolean,
        reportReason: String,
        broadcastSource: String?,
        reportText: String?,
        mediaUrl: String?
    ): Single<Boolean> {
        // Several argument names differ from the wire keys: socialNetwork is sent as
        // "reportingUserSocialNetwork", reportReason as "reportOption", broadcastSource as
        // "viewSource" and mediaUrl as "mediaURL". The last three are optional.
        return ParseRequest.function("sns-video:reportLiveBroadcast")
            .param("reportingUserSocialNetwork", socialNetwork)
            .param("broadcastId", broadcastId)
            .param("reportedUserId", reportedUserId)
            .param("reportedUserSocialNetwork", reportedUserSocialNetwork)
            .param("blockUser", blockUser)
            .param("reportOption", reportReason)
            .paramOpt("viewSource", broadcastSource)
            .paramOpt("reportText", reportText)
            .paramOpt("mediaURL", mediaUrl)
            .single(parseClient)
    }

    /**
     * Only chatParticipantId is optional and is sent as "reportedUserParticipantId". The other
     * identifiers are required.
     */
    fun reportLiveBroadcastChatParticipant(
        broadcastId: String,
        chatParticipantId: String?,
        reportedUserId: String,
        reportedUserSocialNetwork: String,
        socialNetwork: String
    ): Single<Boolean> {
        return ParseRequest.function("sns-video:reportLiveBroadcastChatParticipant")
            .param("broadcastId", broadcastId)
            .param("reportingUserSocialNetwork", socialNetwork)
            .param("reportedUserId", reportedUserId)
            .param("reportedUserSocialNetwork", reportedUserSocialNetwork)
            .paramOpt("reportedUserParticipantId", chatParticipantId)
            .single(parseClient)
    }

    @CheckResult
    fun getSpotlightBroadcastsObservable(
        score: String, pageSize: Int, filters: Map<String, Any>?
    ): Observable<Map<String, Any>> {
        return getSpotlightBroadcastsAsMap(score, pageSize, filters)
            .toObservable()
    }

    /**
     * The cloud function name is "sns-video:getSpotlightsBroadcasts", plural. No experiments or
     * location are sent.
     */
    @CheckResult
    private fun getSpotlightBroadcastsAsMap(
        score: String, pageSize: Int, filters: Map<String, Any>?
    ): Single<Map<String, Any>> {
        return ParseRequest.function("sns-video:getSpotlightsBroadcasts")
            .param(FIELD_PARAM_SCORE, score)
            .param("pageSize", pageSize)
            .paramsOpt(filters)
            .single(parseClient)
    }

    @CheckResult
    fun getDiscoverBroadcastsBySource(
        score: String, pageSize: Int, source: String, filters: Map<String, Any>?
    ): Single<Map<String, Any>> {
        // The source argument is sent to "sns-video:getDiscoverBroadcastsByCategory" under the key
        // "source", ahead of score and pageSize.
        return ParseRequest.function("sns-video:getDiscoverBroadcastsByCategory")
            .param("source", source)
            .param(FIELD_PARAM_SCORE, score)
            .param("pageSize", pageSize)
            .paramsOpt(filters)
            .single(parseClient)
    }

    @CheckResult
    fun getBroadcastersByName(
        name: String,
        score: String?,
        limit: Int
    ): Single<Map<String, Any>> {
        // The name search takes a limit rather than a pageSize, with an optional score.
        return ParseRequest.function("sns-video:searchBroadcastersByName")
            .param("name", name)
            .paramOpt(FIELD_PARAM_SCORE, score)
            .param("limit", limit)
            .single(parseClient)
    }

    @CheckResult
    fun getBroadcastersByDescription(
        description: String, score: String?, pageSize: Int
    ): Single<Map<String, Any>> {
        // Despite the method name, this calls "sns-video:getBroadcastsByDescription" and sends
        // pageSize.
        return ParseRequest.function("sns-video:getBroadcastsByDescription")
            .param("description", description)
            .paramOpt(FIELD_PARAM_SCORE, score)
            .param("pageSize", pageSize)
            .single(parseClient)
    }

    fun getAllViewers(
        broadcastId: String, score: String?, viewerIds: List<String>?, pageSize: Int
    ): Single<Map<String, Any>> {
        val reqBuilder = ParseRequest.function("sns-video:getAllViewers")
            .param("broadcastId", broadcastId)
            .paramOpt(FIELD_PARAM_SCORE, score)
            .param("pageSize", pageSize)
        // A null list and an empty list are handled alike: param is called for "viewerIds" only
        // when at least one id is present, for example one id but not zero.
        if (viewerIds != null && !viewerIds.isEmpty()) {
            reqBuilder.param("viewerIds", viewerIds)
        }
        return reqBuilder.single(parseClient)
    }

    @CheckResult
    fun getCurrentViewers(
        broadcastId: String, score: String?, pageSize: Int
    ): Single<Map<String, Any>> {
        // This has the same layout as getAllViewers but takes no viewer id list, and it calls the
        // current-viewers function.
        return ParseRequest.function("sns-video:getCurrentViewers")
            .param("broadcastId", broadcastId)
            .paramOpt(FIELD_PARAM_SCORE, score)
            .param("pageSize", pageSize)
            .single(parseClient)
    }

    @CheckResult
    fun getAllViewersByDiamondSort(
        broadcastId: String, score: String?, pageSize: Int
    ): Single<Map<String, Any>> {
        // This has the same parameters as getCurrentViewers, sent to the diamond-sorted viewer
        // list function.
        return ParseRequest.function("sns-video:getAllViewersByDiamondSort")
            .param("broadcastId", broadcastId)
            .paramOpt(FIELD_PARAM_SCORE, score)
            .param("pageSize", pageSize)
            .single(parseClient)
    }

    @CheckResult
    fun getBattlesBroadcastsObservable(
        score: String,
        pageSize: Int,
        experiments: String?,
        filters: Map<String, Any>?
    ): Observable<Map<String, Any>> {
        return getBattlesBroadcastsAsMap(score, pageSize, experiments, filters)
            .toObservable()
    }

    @CheckResult
    private fun getBattlesBroadcastsAsMap(
        score: String,
        pageSize: Int,
        experiments: String?,
        filters: Map<String, Any>?
    ): Single<Map<String, Any>> {
        // This calls "sns-video:getBattleRelatedBroadcasts" with the standard score, pageSize,
        // optional experiments and filters layout.
        return ParseRequest.function("sns-video:getBattleRelatedBroadcasts")
            .param(FIELD_PARAM_SCORE, score)
            .param("pageSize", pageSize)
            .paramOpt(FIELD_PARAM_EXPERIMENTS, experiments)
            .paramsOpt(filters)
            .single(parseClient)
    }

    private fun getFavoriteBroadcastsAsMap(
        score: String,
        pageSize: Int,
        experiments: String?
    ): Single<Map<String, Any>> {
        // The favorites request has no filters parameter at all, unlike the other
        // experiments-bearing feeds.
        return ParseRequest.function("sns-video:getFavoriteUserBroadcasts")
            .param(FIELD_PARAM_SCORE, score)
            .param("pageSize", pageSize)
            .paramOpt(FIELD_PARAM_EXPERIMENTS, experiments)
            .single(parseClient)
    }

    @CheckResult
    fun getFavoriteBroadcastsObservable(
        score: String,
        pageSize: Int,
        experiments: String?
    ): Observable<Map<String, Any>> {
        // This converts the private favorites Single into a one-item Observable.
        return getFavoriteBroadcastsAsMap(score, pageSize, experiments)
            .toObservable()
    }

    private fun getNextDateBroadcastsAsMap(
        score: String,
        pageSize: Int,
        location: Location?,
        filters: Map<String, Any>?
    ): Single<Map<String, Any>> {
        // Filters are added before coordinates here, the reverse of the For You builder.
        return ParseRequest.function("sns-video:getHotDatesBroadcasts")
            .param(FIELD_PARAM_SCORE, score)
            .param("pageSize", pageSize)
            .paramsOpt(filters)
            .applyLocation(location)
            .single(parseClient)
    }

    private fun getNextDateNearbyMarqueeBroadcastsAsMap(
        pageSize: Int,
        location: Location?,
        filters: Map<String, Any>?
    ): Single<Map<String, Any>> {
        // The marquee dates request sends no score, only pageSize, optional filters and optional
        // coordinates.
        return ParseRequest.function("sns-video:getNearByMarqueeDatesBroadcasts")
            .param("pageSize", pageSize)
            .paramsOpt(filters)
            .applyLocation(location)
            .single(parseClient)
    }

    private fun getLivePreviewForUsersBroadcastsAsMap(
        networkUserIds: List<String>,
        location: Location?
    ): Single<Map<String, Any>> {
        // The user id list is always sent, and coordinates are added only when location is
        // non-null.
        return ParseRequest.function("sns-video:getLivePreviewForUsersBroadcasts")
            .param("networkUserIds", networkUserIds)
            .applyLocation(location)
            .single(parseClient)
    }

    private fun getLivePreviewBroadcastsAsMap(
        score: String,
        pageSize: Int,
        location: Location?,
        filters: Map<String, Any>?
    ): Single<Map<String, Any>> {
        // This has the same order as the hot-dates builder: fixed parameters, then filters, then
        // optional coordinates.
        return ParseRequest.function("sns-video:getLivePreviewBroadcasts")
            .param(FIELD_PARAM_SCORE, score)
            .param("pageSize", pageSize)
            .paramsOpt(filters)
            .applyLocation(location)
            .single(parseClient)
    }

    /**
     * For a null location this returns the receiver unchanged, so no coordinate keys are added.
     * Otherwise it adds latitude and then longitude as the Location's double values; for example,
     * 40.7 and -74.0 become "latitude"=40.7 and "longitude"=-74.0.
     */
    private fun ParseFunctionRequest.applyLocation(location: Location?): ParseFunctionRequest =
        if (location == null) {
            this
        } else {
            param(FIELD_PARAM_LATITUDE, location.latitude)
                .param(FIELD_PARAM_LONGITUDE, location.longitude)
        }
}
