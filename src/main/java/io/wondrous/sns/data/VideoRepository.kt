/*
 * Declares the data-access contract for live broadcasts: creating, viewing, updating and ending
 * streams, reporting and removing users, listing viewers and top fans, and loading paged discovery
 * feeds, marquees and search results. Every method except createBroadcastObject returns an RxJava
 * Single, Flowable or Completable, which delivers its outcome only to a subscriber. @CheckResult
 * lets lint flag a call whose returned stream is dropped. Viewer and feed methods share a paging
 * shape of a page size plus a score string, and many feeds also accept SnsSearchFilters, a
 * Location or an experiments string to narrow what comes back.
 */
package io.wondrous.sns.data

import android.location.Location
import androidx.annotation.CheckResult
import io.wondrous.sns.data.model.RemoveFromStreamReason
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.SearchVideoItem
import io.wondrous.sns.data.model.SnsBroadcastPermissions
import io.wondrous.sns.data.model.SnsTopFan
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.SnsVideoViewer
import io.wondrous.sns.data.model.SnsVideoViewerPaginatedCollection
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData
import io.wondrous.sns.data.model.discover.DiscoverItem
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface VideoRepository {

    @CheckResult
    fun getBroadcast(broadcastId: String): Single<SnsVideo>

    @CheckResult
    fun getBroadcastFromDiskOrApi(broadcastId: String): Single<SnsVideo>

    @CheckResult
    fun createBroadcast(streamDescription: String, streamTagIds: List<String>? = null): Single<SnsVideo>

    @CheckResult
    fun endBroadcast(broadcastId: String): Single<Boolean>

    /**
     * source may be null, and the result is an SnsVideoViewer rather than the Boolean that most
     * other broadcast actions return.
     */
    @CheckResult
    fun viewBroadcast(broadcastId: String, source: String?): Single<SnsVideoViewer>

    @CheckResult
    fun getActiveBroadcastByUser(parseUserId: String): Single<List<SnsVideo>>

    @CheckResult
    fun getBroadcastsByUser(parseUserId: String, limit: Int, isActive: Boolean): Single<List<SnsVideo>>

    @CheckResult
    fun reportBroadcaster(reportBroadcastData: ReportBroadcastData, blockUser: Boolean): Single<Boolean>

    @CheckResult
    fun reportLiveBroadcastChatParticipant(broadcastId: String, chatParticipantId: String, user: SnsUserDetails): Single<Boolean>

    @CheckResult
    fun likeBroadcast(broadcastId: String, viewerId: String, numLikes: Int): Single<Boolean>

    @CheckResult
    fun sendHeartbeat(broadcastId: String, incrementSeconds: Int): Single<Boolean>

    @CheckResult
    fun sendGuestHeartbeat(broadcastId: String, viewerId: String, guestBroadcastId: String, incrementSeconds: Int): Single<Boolean>

    /**
     * The three viewer listings take a non-null score, unlike the feed methods below where score
     * is nullable; getAllViewers also narrows by a list of viewerIds.
     */
    @CheckResult
    fun getCurrentViewers(broadcastId: String, score: String, pageSize: Int): Single<SnsVideoViewerPaginatedCollection>

    @CheckResult
    fun getAllViewers(
        broadcastId: String,
        score: String,
        viewerIds: List<String>,
        pageSize: Int
    ): Single<SnsVideoViewerPaginatedCollection>

    @CheckResult
    fun getAllViewersByDiamondSort(broadcastId: String, score: String, pageSize: Int): Single<SnsVideoViewerPaginatedCollection>

    @CheckResult
    fun getTopFans(broadcastId: String, score: String, pageSize: Int): Single<List<SnsTopFan>>

    @CheckResult
    fun endViewingBroadcast(broadcastId: String, endReason: String): Single<Boolean>

    @CheckResult
    fun removeUserFromBroadcast(broadcastId: String, blockedId: String, reason: RemoveFromStreamReason): Single<Boolean>

    /**
     * This is the only synchronous member: it accepts a null id and returns a nullable SnsVideo
     * directly instead of an Rx type, so callers must handle null at the call site.
     */
    @CheckResult
    fun createBroadcastObject(broadcastId: String?): SnsVideo?

    @CheckResult
    fun getUserBroadcastPermissions(fallbackDomainName: String): Single<SnsBroadcastPermissions>

    @CheckResult
    fun getGuidelinesUrl(fallbackDomainName: String): Single<String>

    /**
     * There are two overloads, and only the second takes filters; an interface cannot forward one
     * to the other, so each implementation must supply both.
     */
    @CheckResult
    fun getMarqueeBroadcasts(pageSize: Int, score: String?): Flowable<ScoredCollection<VideoItem>>

    @CheckResult
    fun getMarqueeBroadcasts(
        pageSize: Int,
        score: String?,
        filters: SnsSearchFilters?
    ): Flowable<ScoredCollection<VideoItem>>

    @CheckResult
    fun getFollowingBroadcasts(
        score: String?,
        pageSize: Int,
        filters: SnsSearchFilters?
    ): Flowable<ScoredCollection<VideoItem>>

    @CheckResult
    fun getFreshBroadcasts(score: String?, pageSize: Int, filters: SnsSearchFilters?): Flowable<ScoredCollection<VideoItem>>

    /**
     * The trending, battles and browse feeds take a nullable experiments string in addition to the
     * shared score, pageSize and filters.
     */
    @CheckResult
    fun getTrendingBroadcasts(
        score: String?,
        pageSize: Int,
        experiments: String?,
        filters: SnsSearchFilters?
    ): Flowable<ScoredCollection<VideoItem>>

    @CheckResult
    fun getBattlesBroadcasts(
        score: String?,
        pageSize: Int,
        experiments: String?,
        filters: SnsSearchFilters?
    ): Flowable<ScoredCollection<VideoItem>>

    /**
     * The for-you, nearby, next-date and live-preview feeds each take a nullable Location
     * alongside score, pageSize and filters.
     */
    @CheckResult
    fun getForYouBroadcasts(
        score: String?,
        pageSize: Int,
        location: Location?,
        filters: SnsSearchFilters?
    ): Flowable<ScoredCollection<VideoItem>>

    @CheckResult
    fun getStreamerSuggestions(
        score: String?,
        pageSize: Int,
        filters: SnsSearchFilters?
    ): Flowable<ScoredCollection<VideoItem>>

    @CheckResult
    fun getSpotlightBroadcasts(
        score: String?,
        pageSize: Int,
        filters: SnsSearchFilters?
    ): Flowable<ScoredCollection<VideoItem>>

    @CheckResult
    fun getBrowseBroadcasts(
        score: String?,
        pageSize: Int,
        experiments: String?,
        filters: SnsSearchFilters?
    ): Flowable<ScoredCollection<VideoItem>>

    /**
     * Takes no filters, as do searchStreamers and getForYouMarqueeBroadcasts.
     */
    @CheckResult
    fun getFavoriteBroadcasts(score: String?, pageSize: Int): Flowable<ScoredCollection<VideoItem>>

    @CheckResult
    fun getNearbyBroadcasts(
        score: String?,
        pageSize: Int,
        location: Location?,
        filters: SnsSearchFilters?
    ): Flowable<ScoredCollection<VideoItem>>

    @CheckResult
    fun getNextDateBroadcasts(
        score: String?,
        pageSize: Int,
        location: Location?,
        filters: SnsSearchFilters?
    ): Flowable<ScoredCollection<VideoItem>>

    /**
     * filters defaults to null here, so callers may give only score, pageSize and source.
     */
    @CheckResult
    fun getDiscoverBroadcastsBySource(
        score: String?,
        pageSize: Int,
        source: String?,
        filters: SnsSearchFilters? = null
    ): Flowable<ScoredCollection<VideoItem>>

    /**
     * Marquee methods list pageSize before score, while the other feeds put score first; because
     * the types are Int and String?, a swapped positional call fails to compile.
     */
    @CheckResult
    fun getNearbyMarqueeBroadcasts(
        pageSize: Int,
        score: String?,
        filters: SnsSearchFilters?
    ): Flowable<ScoredCollection<VideoItem>>

    /**
     * Unlike the other marquees, this takes no score and emits a plain List instead of a
     * ScoredCollection, so it yields no score for asking for another page.
     */
    @CheckResult
    fun getNextDateNearbyMarqueeBroadcasts(
        pageSize: Int,
        location: Location?,
        filters: SnsSearchFilters?
    ): Flowable<List<VideoItem>>

    @CheckResult
    fun getNavigationMarqueeBroadcasts(
        pageSize: Int,
        score: String?,
        filters: SnsSearchFilters? = null
    ): Flowable<ScoredCollection<VideoItem>>

    /**
     * Only a page size is taken here, with no score or filters.
     */
    @CheckResult
    fun getForYouMarqueeBroadcasts(pageSize: Int): Flowable<ScoredCollection<VideoItem>>

    /**
     * cursor defaults to the string "0" rather than null, so a call with only liveFeedTabs sends
     * "0" as its cursor and no filters.
     */
    @CheckResult
    fun getDiscoverCategories(
        liveFeedTabs: List<LiveFeedTab>,
        cursor: String? = "0",
        filters: SnsSearchFilters? = null
    ): Flowable<ScoredCollection<DiscoverItem>>

    /**
     * The two searches share arguments but differ in result: this one yields SearchVideoItem,
     * while searchStreamersDescription yields VideoItem.
     */
    @CheckResult
    fun searchStreamers(query: String, score: String?, pageSize: Int): Flowable<ScoredCollection<SearchVideoItem>>

    @CheckResult
    fun searchStreamersDescription(
        query: String,
        score: String?,
        pageSize: Int
    ): Flowable<ScoredCollection<VideoItem>>

    /**
     * Hiding reports a Boolean result, whereas toggleBroadcastSubOnlyChat signals only completion
     * or error as a Completable.
     */
    @CheckResult
    fun toggleBroadcastHidden(broadcastId: String, isHidden: Boolean): Single<Boolean>

    @CheckResult
    fun toggleBroadcastSubOnlyChat(broadcastId: String, enabled: Boolean): Completable

    /**
     * The Long argument is a time in seconds, as its name states, and the count comes back as an
     * Int.
     */
    @CheckResult
    fun getFollowingBroadcastsCount(sinceTimeInSec: Long): Single<Int>

    @CheckResult
    fun getLivePreviewBroadcasts(
        score: String?,
        pageSize: Int,
        location: Location?,
        filters: SnsSearchFilters?
    ): Flowable<ScoredCollection<VideoItem>>

    /**
     * networkUserIds is required and location defaults to null; unlike getLivePreviewBroadcasts
     * this returns a Single emitting one unpaged List.
     */
    @CheckResult
    fun getLivePreviewForUsersBroadcasts(
        networkUserIds: List<String>,
        location: Location? = null
    ): Single<List<VideoItem>>

    /**
     * Both streamDescription and tagIds are nullable here, while the deprecated
     * updateStreamDescription requires a description and cannot change tags.
     */
    @CheckResult
    fun updateBroadcast(broadcastId: String, streamDescription: String?, tagIds: List<String>?): Completable

    /**
     * Kotlin callers get a deprecation warning pointing them to updateBroadcast.
     */
    @CheckResult
    @Deprecated("replaced by updateBroadcast function")
    fun updateStreamDescription(broadcastId: String, streamDescription: String): Completable

    @CheckResult
    fun deactivateBroadcast(broadcastId: String): Single<Boolean>

    @CheckResult
    fun sendMessageToFans(broadcastId: String, fanIds: List<String>, message: String): Single<Boolean>
}
