/*
 * Adapts a Parse-backed video API to the VideoRepository contract. Each method forwards its
 * arguments to ParseVideoApi and turns the raw results into app models through ParseConverter.
 * Many methods also replace failures with converter.convertErrors. Feed methods turn the API
 * streams into Flowables and map each raw data map through convertBroadcasts into a
 * ScoredCollection. The repository keeps mutable state between calls: a one-minute marquee cache,
 * one nearby cache per gender, and a ten-minute guidelines URL cache. That URL cache is filled by
 * getUserBroadcastPermissions and read by the memoized Single that getGuidelinesUrl builds.
 * Broadcast fetches through getBroadcast or getBroadcastFromDiskOrApi also copy the video's
 * counters into BroadcastMetricsStorage.
 */
package io.wondrous.sns.data.parse

import android.location.Location

import com.parse.ParseObject

import io.reactivex.BackpressureStrategy
import io.wondrous.sns.api.parse.ParseClient
import io.wondrous.sns.api.parse.ParseVideoApi
import io.wondrous.sns.api.parse.model.ParseSnsVideo
import io.wondrous.sns.api.parse.model.ParseSnsVideoViewer
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.api.converter.CommonConverter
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
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetricsStorage
import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData
import io.wondrous.sns.data.model.discover.DiscoverItem
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.data.parse.converters.ParseConverter
import io.wondrous.sns.data.parse.di.SocialNetwork
import io.wondrous.sns.data.parse.model.ParseBroadcastPaginatedCollection
import io.wondrous.sns.data.parse.model.ParseSearchPaginatedCollection
import io.wondrous.sns.data.parse.util.ParseUtil
import io.wondrous.sns.repo.TimedCache

import java.util.HashMap
import java.util.concurrent.TimeUnit

import io.reactivex.Completable
import io.reactivex.functions.Consumer
import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.Single
import unnamed.StringUtils3

/**
 * The socialNetwork string is this app's network name, and the report calls send it alongside the
 * reporter's own network. cacheFactory builds every TimedCache this class owns, including the
 * nearby caches that are created lazily later.
 */
class ParseVideoRepository(private val converter: ParseConverter,
                           private val videoApi: ParseVideoApi,
                           @SocialNetwork private val socialNetwork: String,
                           private val cacheFactory: TimedCache.Factory,
                           private val broadcastMetricsStorage: BroadcastMetricsStorage,
                           private val parseClient: ParseClient) : VideoRepository {

    companion object {
        private const val TAG = "ParseVideoRepository"
        /**
         * Milliseconds, which is one minute. It is the lifetime of the marquee cache and of each
         * per-gender nearby cache.
         */
        private const val SUGGESTIONS_CACHE_EXPIRY = 60000L
        /**
         * Ten minutes expressed in milliseconds (600000), matching the millisecond unit of
         * SUGGESTIONS_CACHE_EXPIRY.
         */
        private val GUIDELINES_URL_CACHE_EXPIRY = TimeUnit.MINUTES.toMillis(10)
        /**
         * Upper bound on the list getTopFans returns. Fewer viewers give a shorter list.
         */
        private const val MAX_TOP_FANS_SIZE = 3
    }

    /**
     * One cache serves every getMarqueeBroadcasts call. While it is valid it returns the last
     * stored collection whatever pageSize, score or filters the new call passes.
     */
    internal val suggestionsCache: TimedCache<ScoredCollection<VideoItem>> = cacheFactory.create(SUGGESTIONS_CACHE_EXPIRY)
    /**
     * Maps a gender key to its own cache. getNearbyMarqueeBroadcasts adds entries on first use and
     * nothing here removes them.
     */
    private val nearbySuggestionsCache = HashMap<String, TimedCache<ScoredCollection<VideoItem>>>()
    /**
     * Written by every successful or fallback getUserBroadcastPermissions result, and read by
     * getGuidelinesUrl.
     */
    private val guidelinesUrlCache: TimedCache<String> = cacheFactory.create(GUIDELINES_URL_CACHE_EXPIRY)

    /**
     * Built on the first getGuidelinesUrl call and then returned to every later caller, so the
     * fallbackDomainName of that first call is the one captured.
     */
    private var guidelinesUrl: Single<String>? = null

    /**
     * Error conversion sits before map, so it covers only failures from the API call. An exception
     * thrown inside converter.convert reaches the subscriber unconverted.
     */
    override fun createBroadcast(streamDescription: String, streamTagIds: List<String>?): Single<SnsVideo> {
        return videoApi.createBroadcast(streamDescription, streamTagIds)
                .onErrorResumeNext { Single.error(converter.convertErrors(it)) }
                .map<SnsVideo> { this.converter.convert(it) }
    }

    /**
     * Has no error conversion, so API failures reach the subscriber exactly as videoApi raises
     * them.
     */
    override fun getCurrentViewers(broadcastId: String, score: String, pageSize: Int): Single<SnsVideoViewerPaginatedCollection> {
        return videoApi.getCurrentViewers(broadcastId, score, pageSize)
                .map { jsonMap -> SnsVideoViewerPaginatedCollection(converter.convertViewersMap(jsonMap)) }
    }

    /**
     * onErrorResumeNext comes after map here, so failures in convertViewersMap are converted as
     * well as API failures.
     */
    override fun getAllViewers(broadcastId: String, score: String, viewerIds: List<String>, pageSize: Int): Single<SnsVideoViewerPaginatedCollection> {
        return videoApi.getAllViewers(broadcastId, score, viewerIds, pageSize)
                .map { jsonMap -> SnsVideoViewerPaginatedCollection(converter.convertViewersMap(jsonMap)) }
                .onErrorResumeNext(converter.convertErrorsSingle())
    }

    /**
     * getTopFans builds on this call and relies on the order the API returns.
     */
    override fun getAllViewersByDiamondSort(broadcastId: String, score: String, pageSize: Int): Single<SnsVideoViewerPaginatedCollection> {
        return videoApi.getAllViewersByDiamondSort(broadcastId, score, pageSize)
                .map { jsonMap -> SnsVideoViewerPaginatedCollection(converter.convertViewersMap(jsonMap)) }
                .onErrorResumeNext(converter.convertErrorsSingle())
    }

    /**
     * requireNotNull runs when this method is called, not on subscription. A null broadcastId
     * therefore throws IllegalArgumentException before any Single exists. The reason is translated
     * through CommonConverter, and the optional text and media URL are passed as given.
     */
    override fun reportBroadcaster(reportBroadcastData: ReportBroadcastData, blockUser: Boolean): Single<Boolean> {
        val userDetails = reportBroadcastData.userDetails
        return videoApi.reportBroadcaster(requireNotNull(reportBroadcastData.broadcastId),
                userDetails.user.objectId,
                userDetails.socialNetwork.name(),
                socialNetwork,
                blockUser,
                CommonConverter.reportReasonToApi(reportBroadcastData.reportDetails.reason),
                reportBroadcastData.broadcastSource,
                reportBroadcastData.reportDetails.reportText,
                reportBroadcastData.reportDetails.mediaUrl)
    }

    /**
     * Sends the reporter's objectId and network name, plus this repository's socialNetwork. No
     * error conversion is applied.
     */
    override fun reportLiveBroadcastChatParticipant(broadcastId: String, chatParticipantId: String, user: SnsUserDetails) : Single<Boolean> {
        return user.let { snsUser ->
            videoApi.reportLiveBroadcastChatParticipant(broadcastId, chatParticipantId, snsUser.user.objectId,
                    snsUser.socialNetwork.name(), socialNetwork)
        }
    }

    /**
     * The API answers with a viewer id only. That id becomes a ParseSnsVideoViewer shell with no
     * fetched data, which is then converted with a null second argument.
     */
    override fun viewBroadcast(broadcastId: String, source: String?): Single<SnsVideoViewer> {
        return videoApi.viewBroadcast(broadcastId, source)
                .onErrorResumeNext { Single.error(converter.convertErrors(it)) }
                .map { id -> converter.convert(ParseObject.createWithoutData<ParseSnsVideoViewer>(ParseSnsVideoViewer::class.java, id), null) }
    }

    /**
     * Returns null when the id is null or empty. Otherwise it wraps an unfetched ParseSnsVideo
     * shell without any network or disk access.
     */
    override fun createBroadcastObject(broadcastId: String?): SnsVideo? = if (!StringUtils3.isEmpty(broadcastId)) {
        converter.convert(ParseObject.createWithoutData(ParseSnsVideo::class.java, broadcastId)) } else null

    /**
     * Every successful fetch also updates the stored metrics for that broadcast through
     * recordVideoMetrics.
     */
    override fun getBroadcast(broadcastId: String) = getBroadcastFromApi(broadcastId)
            .doOnSuccess(recordVideoMetrics())

    /**
     * Tries local data first. Any failure on the disk path (missing local data, a cast failure or
     * a converter error) falls back to the API. Metrics are recorded for whichever source
     * succeeds.
     */
    override fun getBroadcastFromDiskOrApi(broadcastId: String): Single<SnsVideo> {
        return getBroadcastFromDisk(broadcastId)
                .onErrorResumeNext { getBroadcastFromApi(broadcastId) }
                .doOnSuccess(recordVideoMetrics())
    }

    /**
     * map precedes onErrorResumeNext, so conversion errors are passed through convertErrors too.
     */
    private fun getBroadcastFromApi(broadcastId: String): Single<SnsVideo> {
        return videoApi.getBroadcast(broadcastId)
                .map { video -> converter.convert(video) }
                .onErrorResumeNext { Single.error(converter.convertErrors(it)) }
    }

    /**
     * The shell object is created as soon as this method is called. Single.defer delays the
     * isDataAvailable check until subscription, so data that arrives in between is used.
     */
    private fun getBroadcastFromDisk(broadcastId: String): Single<SnsVideo> {
        return ParseObject.createWithoutData(ParseSnsVideo::class.java, broadcastId)
                .let { parseVideo ->
                    Single.defer {
                        // An object that already holds data is converted straight away, without
                        // touching the local datastore.
                        if (parseVideo.isDataAvailable) {
                            Single.just(converter.convert(parseVideo))
                        } else {
                            // fromCallable runs the local datastore read on the subscribing
                            // thread. Any exception it throws, including a failed cast, becomes
                            // onError, which getBroadcastFromDiskOrApi turns into an API fetch.
                            Single.fromCallable {
                                val v = parseVideo.fetchIfNeededFromLocalDatastore(parseClient) as ParseSnsVideo
                                converter.convert(v)
                            }
                        }
                    }
                }
    }

    /**
     * Converts each returned video one by one. An empty result gives an empty list, and errors are
     * not converted.
     */
    override fun getBroadcastsByUser(parseUserId: String, limit: Int, isActive: Boolean): Single<List<SnsVideo>> {
        return videoApi.getBroadcastsByUser(parseUserId, limit, isActive)
                .map { videos -> videos.map { video -> converter.convert(video) } }
    }

    override fun getActiveBroadcastByUser(parseUserId: String): Single<List<SnsVideo>> {
        return videoApi.getActiveBroadcastByUser(parseUserId)
                .map { videos -> videos.map { video -> converter.convert(video) } }
    }

    /**
     * Same as the three-argument overload with no filters, so it shares suggestionsCache with it.
     */
    override fun getMarqueeBroadcasts(pageSize: Int, score: String?): Flowable<ScoredCollection<VideoItem>> {
        return getMarqueeBroadcasts(pageSize, score, null)
    }

    override fun getMarqueeBroadcasts(pageSize: Int, score: String?, filters: SnsSearchFilters?): Flowable<ScoredCollection<VideoItem>> {
        // defer moves the cache check to subscription time, so each subscription sees the cache
        // state at that moment.
        return Flowable.defer {
            when {
                // A valid cache emits its single stored value and completes. Otherwise each API
                // emission is converted and stored, and the stored value resets the one-minute
                // window.
                suggestionsCache.isCacheValid -> Flowable.just(suggestionsCache.get())
                else -> videoApi.getChatSuggestionBroadcastsObservable(pageSize, score, ParseUtil.filtersAsMap(filters))
                        .toFlowable(BackpressureStrategy.LATEST)
                        .map { this.convertBroadcasts(it) }
                        .doOnNext { suggestionsCache.put(it) }
            }
        }
    }

    override fun getNearbyMarqueeBroadcasts(pageSize: Int, score: String?, filters: SnsSearchFilters?): Flowable<ScoredCollection<VideoItem>> {
        // A null filters object and a null gender both fall into the shared "all" key.
        val gender = filters?.gender ?: "all"

        // This check and the put below are not synchronized. Each distinct gender gets a cache
        // with the same one-minute expiry.
        if (!nearbySuggestionsCache.containsKey(gender)) {
            val timedCache = cacheFactory.create<ScoredCollection<VideoItem>>(SUGGESTIONS_CACHE_EXPIRY)
            nearbySuggestionsCache.put(gender, timedCache)
        }
        val timedCache = nearbySuggestionsCache[gender]!!

        // Unlike getMarqueeBroadcasts there is no defer here, so validity is decided when the
        // method is called, not when the Flowable is subscribed.
        return when {
            timedCache.isCacheValid -> Flowable.just(timedCache.get())
            else -> videoApi.getNearbyMarqueeBroadcastsObservable(pageSize, score, ParseUtil.filtersAsMap(filters))
                    .toFlowable(BackpressureStrategy.LATEST)
                    .map { this.convertBroadcasts(it) }
                    .doOnNext { timedCache.put(it) }
        }
    }

    /**
     * Not cached and no error conversion. Only the items are kept, and the score of the converted
     * collection is dropped.
     */
    override fun getNextDateNearbyMarqueeBroadcasts(pageSize: Int, location: Location?, filters: SnsSearchFilters?): Flowable<List<VideoItem>> {
        return videoApi.getNextDateNearbyMarqueeBroadcastsObservable(pageSize, location, ParseUtil.filtersAsMap(filters))
                .toFlowable(BackpressureStrategy.LATEST)
                .map { this.convertBroadcasts(it).items }
    }

    /**
     * score!! throws NullPointerException at call time when score is null. The same holds for
     * every feed below that uses score!!.
     */
    override fun getSpotlightBroadcasts(score: String?, pageSize: Int, filters: SnsSearchFilters?): Flowable<ScoredCollection<VideoItem>> {
        return videoApi.getSpotlightBroadcastsObservable(score!!, pageSize, ParseUtil.filtersAsMap(filters))
                .toFlowable(BackpressureStrategy.LATEST)
                .map { this.convertBroadcasts(it) }
                .onErrorResumeNext(onSnsErrorFlowable())
    }

    /**
     * Uses toFlowable() without a backpressure strategy and applies no error conversion, unlike
     * the spotlight and for-you feeds.
     */
    override fun getNavigationMarqueeBroadcasts(pageSize: Int, score: String?, filters: SnsSearchFilters?): Flowable<ScoredCollection<VideoItem>> {
        return videoApi.getNavMarqueeBroadcasts(pageSize, score, ParseUtil.filtersAsMap(filters))
                .toFlowable()
                .map { this.convertBroadcasts(it) }
    }

    override fun getForYouBroadcasts(score: String?, pageSize: Int, location: Location?, filters: SnsSearchFilters?): Flowable<ScoredCollection<VideoItem>> {
        return videoApi.getForYouBroadcastsObservable(score!!, pageSize, location, ParseUtil.filtersAsMap(filters))
                .toFlowable(BackpressureStrategy.LATEST)
                .map { this.convertBroadcasts(it) }
                .onErrorResumeNext(onSnsErrorFlowable())
    }

    override fun getForYouMarqueeBroadcasts(pageSize: Int): Flowable<ScoredCollection<VideoItem>> {
        return videoApi.getForYouMarqueeBroadcastsObservable(pageSize)
                .toFlowable(BackpressureStrategy.LATEST)
                .map { this.convertBroadcasts(it) }
                .onErrorResumeNext(onSnsErrorFlowable())
    }

    /**
     * Favorites pass null where the other feeds pass their filters map.
     */
    override fun getFavoriteBroadcasts(score: String?, pageSize: Int): Flowable<ScoredCollection<VideoItem>> {
        return videoApi.getFavoriteBroadcastsObservable(score!!, pageSize, null)
                .toFlowable(BackpressureStrategy.LATEST)
                .map { this.convertBroadcasts(it) }
                .onErrorResumeNext(onSnsErrorFlowable())
    }

    override fun getBrowseBroadcasts(score: String?, pageSize: Int, experiments: String?, filters: SnsSearchFilters?): Flowable<ScoredCollection<VideoItem>> {
        return videoApi.getBrowseBroadcastsObservable(score!!, pageSize, experiments, ParseUtil.filtersAsMap(filters))
                .toFlowable(BackpressureStrategy.LATEST)
                .map { this.convertBroadcasts(it) }
                .onErrorResumeNext(onSnsErrorFlowable())
    }

    /**
     * Calls the API's "new" broadcasts endpoint, with null for the extra argument that other feeds
     * fill with experiments.
     */
    override fun getFreshBroadcasts(score: String?, pageSize: Int, filters: SnsSearchFilters?): Flowable<ScoredCollection<VideoItem>> {
        return videoApi.getNewBroadcastsObservable(score!!, pageSize, null, ParseUtil.filtersAsMap(filters))
                .toFlowable(BackpressureStrategy.LATEST)
                .map { this.convertBroadcasts(it) }
                .onErrorResumeNext(onSnsErrorFlowable())
    }

    override fun getFollowingBroadcasts(score: String?, pageSize: Int, filters: SnsSearchFilters?): Flowable<ScoredCollection<VideoItem>> {
        return videoApi.getFollowingBroadcastsObservable(score!!, pageSize, null, ParseUtil.filtersAsMap(filters))
                .toFlowable(BackpressureStrategy.LATEST)
                .map { this.convertBroadcasts(it) }
                .onErrorResumeNext(onSnsErrorFlowable())
    }

    /**
     * Pass-through. The count is returned exactly as the API gives it, with no error conversion.
     */
    override fun getFollowingBroadcastsCount(sinceTimeInSec: Long): Single<Int> {
        return videoApi.getFollowingBroadcastsCount(sinceTimeInSec)
    }


    /**
     * Requires a non-null score like the other feeds, but converts the API result with
     * toFlowable() without a strategy.
     */
    override fun getLivePreviewBroadcasts(score: String?, pageSize: Int, location: Location?, filters: SnsSearchFilters?): Flowable<ScoredCollection<VideoItem>> {
        return videoApi.getLivePreviewBroadcasts(score!!, pageSize, location, ParseUtil.filtersAsMap(filters))
                .toFlowable()
                .map { this.convertBroadcasts(it) }
                .onErrorResumeNext(onSnsErrorFlowable())
    }

    /**
     * Returns only the items for the given network users. No score is kept and no error conversion
     * is applied.
     */
    override fun getLivePreviewForUsersBroadcasts(networkUserIds: List<String>, location: Location?): Single<List<VideoItem>> {
        return videoApi.getLivePreviewForUsersBroadcasts(networkUserIds, location)
                .map { this.convertBroadcasts(it).items }
    }

    override fun getTrendingBroadcasts(score: String?, pageSize: Int, experiments: String?, filters: SnsSearchFilters?): Flowable<ScoredCollection<VideoItem>> {
        return videoApi.getTrendingBroadcastsObservable(score!!, pageSize, experiments, ParseUtil.filtersAsMap(filters))
                .toFlowable(BackpressureStrategy.LATEST)
                .map { this.convertBroadcasts(it) }
                .onErrorResumeNext(onSnsErrorFlowable())
    }

    override fun getBattlesBroadcasts(score: String?, pageSize: Int, experiments: String?, filters: SnsSearchFilters?): Flowable<ScoredCollection<VideoItem>> {
        return videoApi.getBattlesBroadcastsObservable(score!!, pageSize, experiments, ParseUtil.filtersAsMap(filters))
                .toFlowable(BackpressureStrategy.LATEST)
                .map { this.convertBroadcasts(it) }
                .onErrorResumeNext(onSnsErrorFlowable())
    }

    override fun getNearbyBroadcasts(score: String?, pageSize: Int, location: Location?, filters: SnsSearchFilters?): Flowable<ScoredCollection<VideoItem>> {
        return videoApi.getNearbyBroadcastsObservable(score!!, pageSize, location, null, ParseUtil.filtersAsMap(filters))
                .toFlowable(BackpressureStrategy.LATEST)
                .map { this.convertBroadcasts(it) }
                .onErrorResumeNext(onSnsErrorFlowable())
    }

    override fun getNextDateBroadcasts(score: String?, pageSize: Int, location: Location?, filters: SnsSearchFilters?): Flowable<ScoredCollection<VideoItem>> {
        return videoApi.getNextDateBroadcastsObservable(score!!, pageSize, location, ParseUtil.filtersAsMap(filters))
                .toFlowable(BackpressureStrategy.LATEST)
                .map { this.convertBroadcasts(it) }
                .onErrorResumeNext(onSnsErrorFlowable())
    }

    /**
     * score may be null here, because it is forwarded without !!, unlike most neighbouring feeds.
     */
    override fun getStreamerSuggestions(score: String?, pageSize: Int, filters: SnsSearchFilters?): Flowable<ScoredCollection<VideoItem>> {
        return videoApi.getStreamerSuggestionsAsMap(score, pageSize, null, ParseUtil.filtersAsMap(filters))
                .toFlowable()
                .map { this.convertBroadcasts(it) }
                .onErrorResumeNext(onSnsErrorFlowable())
    }

    /**
     * Name search goes through convertSearchStreamers, which yields SearchVideoItem rather than
     * VideoItem.
     */
    override fun searchStreamers(query: String, score: String?, pageSize: Int): Flowable<ScoredCollection<SearchVideoItem>> {
        return videoApi.getBroadcastersByName(query, score, pageSize)
                .toFlowable()
                .map { this.convertSearchStreamers(it) }
                .onErrorResumeNext(onSnsErrorFlowable())
    }

    /**
     * Description search returns ordinary VideoItem collections through convertBroadcasts.
     */
    override fun searchStreamersDescription(query: String, score: String?, pageSize: Int): Flowable<ScoredCollection<VideoItem>> {
        return videoApi.getBroadcastersByDescription(query, score, pageSize)
                .toFlowable()
                .map { this.convertBroadcasts(it) }
                .onErrorResumeNext(onSnsErrorFlowable())
    }

    override fun getTopFans(broadcastId: String, score: String, pageSize: Int): Single<List<SnsTopFan>> {
        // getAllViewersByDiamondSort already converts errors, and the following onErrorResumeNext
        // re-emits the same error unchanged.
        return getAllViewersByDiamondSort(broadcastId, score, pageSize)
                .onErrorResumeNext { Single.error(it) }
                .map { paginatedCollection ->
                    val sortedViewers = paginatedCollection.objects
                    val fans = mutableListOf<SnsTopFan>()
                    // Keeps the API's order. For example, 5 viewers give the first 3 as fans, 2
                    // viewers give 2, and no viewers give an empty list.
                    for (viewer in sortedViewers.take(MAX_TOP_FANS_SIZE)) {
                        fans.add(converter.convertToSnsTopFan(viewer))
                    }
                    fans
                }
    }

    override fun likeBroadcast(broadcastId: String, viewerId: String, numLikes: Int): Single<Boolean> {
        return videoApi.likeBroadcast(broadcastId, viewerId, numLikes)
    }

    override fun sendHeartbeat(broadcastId: String, incrementSeconds: Int): Single<Boolean> {
        return videoApi.sendHeartbeat(broadcastId, incrementSeconds)
    }

    override fun sendGuestHeartbeat(broadcastId: String, viewerId: String, guestBroadcastId: String, incrementSeconds: Int): Single<Boolean> {
        return videoApi.sendGuestHeartbeat(broadcastId, viewerId, guestBroadcastId, incrementSeconds)
    }

    override fun toggleBroadcastHidden(broadcastId: String, isHidden: Boolean): Single<Boolean> {
        return videoApi.toggleBroadcastHidden(broadcastId, isHidden)
    }

    /**
     * Completable failures are replaced by the converted error, so subscribers see the same error
     * types as in the converted Single calls.
     */
    override fun toggleBroadcastSubOnlyChat(broadcastId: String, enabled: Boolean): Completable {
        return videoApi.toggleBroadcastSubOnlyChat(broadcastId, enabled)
                .onErrorResumeNext { Completable.error(converter.convertErrors(it)) }
    }

    /**
     * Null description or tag list is forwarded to the API as null.
     */
    override fun updateBroadcast(broadcastId: String, streamDescription: String?, tagIds: List<String>?): Completable {
        return videoApi.updateBroadcast(broadcastId, streamDescription, tagIds)
                .onErrorResumeNext { Completable.error(converter.convertErrors(it)) }
    }

    @Suppress("OverridingDeprecatedMember")
    @Deprecated(
            message = "replaced by updateBroadcast function",
            level = DeprecationLevel.WARNING)
    /**
     * Same error handling as updateBroadcast, but it sends only the description.
     */
    override fun updateStreamDescription(broadcastId: String, streamDescription: String): Completable {
        return videoApi.updateStreamDescription(broadcastId, streamDescription)
                .onErrorResumeNext { Completable.error(converter.convertErrors(it)) }
    }

    override fun deactivateBroadcast(broadcastId: String): Single<Boolean> {
        return videoApi.deactivateBroadcast(broadcastId)
    }

    override fun endBroadcast(broadcastId: String): Single<Boolean> {
        return videoApi.endBroadcast(broadcastId)
    }

    override fun endViewingBroadcast(broadcastId: String, endReason: String): Single<Boolean> {
        return videoApi.endViewingBroadcast(broadcastId, endReason)
    }

    override fun removeUserFromBroadcast(broadcastId: String, blockedId: String, reason: RemoveFromStreamReason): Single<Boolean> {
        // The reason is mapped before the API call, so an unmapped value throws synchronously from
        // this method.
        return videoApi.removeUserFromBroadcast(broadcastId, blockedId, reason.let { parseRemoveFromStreamReason(it) })
    }

    override fun sendMessageToFans(broadcastId: String, fanIds: List<String>, message: String): Single<Boolean> {
        return videoApi.sendMessageToFans(broadcastId, fanIds, message)
    }

    /**
     * Never fails. Any error becomes a permissions object built from 0 and fallbackDomainName.
     * doOnSuccess runs after that fallback, so the URL cache is filled for both real and fallback
     * results.
     */
    override fun getUserBroadcastPermissions(fallbackDomainName: String): Single<SnsBroadcastPermissions> {
        return videoApi.userBroadcastPermissions
                .map { permissions -> BroadcastPermissionsMapper(permissions) }
                .onErrorReturnItem(SnsBroadcastPermissions(0, fallbackDomainName))
                .doOnSuccess { snsBroadcastPermissions ->
                    guidelinesUrlCache.put(snsBroadcastPermissions.guidelinesUrl)
                }
    }

    /**
     * On the first call the guidelines cache is read as a Maybe, and when that Maybe is empty
     * permissions are fetched. replay(1) with autoConnect connects upstream once, on the first
     * subscription, and replays that one URL to every later subscriber. Expiry of
     * guidelinesUrlCache is therefore not rechecked for as long as this repository lives.
     */
    override fun getGuidelinesUrl(fallbackDomainName: String): Single<String> {
        // The null check and assignment are not synchronized.
        if (guidelinesUrl == null) {
            guidelinesUrl = guidelinesUrlCache.asMaybe()
                    .switchIfEmpty(getUserBroadcastPermissions(fallbackDomainName).map { it.guidelinesUrl })
                    .toObservable()
                    .replay(1)
                    .autoConnect()
                    .firstOrError()
        }
        // Non-null because the branch above assigned it whenever it was null.
        return guidelinesUrl!!
    }

    /**
     * cursor!! throws at call time when cursor is null. The "nextCursor" entry is cast to String?,
     * so an absent key gives a null cursor. A non-String value throws inside map and is then
     * converted by onSnsErrorFlowable.
     */
    override fun getDiscoverCategories(liveFeedTabs: List<LiveFeedTab>, cursor: String?, filters: SnsSearchFilters?): Flowable<ScoredCollection<DiscoverItem>> {
        return videoApi.getDiscoverCategories(CommonConverter.convertLiveFeedTabToString(liveFeedTabs), cursor!!, ParseUtil.filtersAsMap(filters))
                .toFlowable()
                .map { dataMap: Map<String, Any> -> toDiscoverScoredCollection(converter.convertDiscoverCategories(dataMap), dataMap["nextCursor"] as String?)}
                .onErrorResumeNext(onSnsErrorFlowable<ScoredCollection<DiscoverItem>>())
    }

    /**
     * Both score and source must be non-null, and each !! throws at call time otherwise.
     */
    override fun getDiscoverBroadcastsBySource(score: String?, pageSize: Int, source: String?, filters: SnsSearchFilters?): Flowable<ScoredCollection<VideoItem>> {
        return videoApi.getDiscoverBroadcastsBySource(score!!, pageSize, source!!, ParseUtil.filtersAsMap(filters))
                .toFlowable()
                .map { this.convertBroadcasts(it) }
                .onErrorResumeNext(onSnsErrorFlowable())
    }

    /**
     * Wraps the converted discover items with the cursor read from the raw response.
     */
    private fun toDiscoverScoredCollection(items: List<DiscoverItem>, nextCursor: String?): ScoredCollection<DiscoverItem> {
        return ScoredCollection(items, nextCursor)
    }

    /**
     * Shared by most feeds. The raw response map is converted to broadcasts, wrapped as a
     * paginated collection, then turned into the ScoredCollection that callers page through with
     * its score.
     */
    internal fun convertBroadcasts(dataMap: Map<String, Any>): ScoredCollection<VideoItem> {
        return converter.toScoredCollection(ParseBroadcastPaginatedCollection(converter.convertBroadcastsMap(dataMap)))
    }

    /**
     * Adds a broadcasters step between broadcast conversion and pagination, so search results use
     * their own paginated collection type.
     */
    private fun convertSearchStreamers(dataMap: Map<String, Any>): ScoredCollection<SearchVideoItem> {
        return converter.convertSearchPaginatedCollection(ParseSearchPaginatedCollection(converter.convertBroadcastersMap(converter.convertBroadcastsMap(dataMap))))
    }

    /**
     * Generic so each feed's onErrorResumeNext infers its own element type. Every upstream error
     * is replaced by converter.convertErrors of that error.
     */
    private fun <T> onSnsErrorFlowable(): Function<Throwable, Flowable<T>> {
        return Function { throwable -> Flowable.error(converter.convertErrors(throwable)) }
    }

    /**
     * getOrCreate is keyed by the video's objectId. Each successful emission overwrites all five
     * counters with the latest values on that stored entry.
     */
    private fun recordVideoMetrics(): Consumer<SnsVideo> {
        return Consumer { snsVideo ->
            broadcastMetricsStorage
                    .getOrCreate(snsVideo.objectId)
                    .apply {
                        followerCount = snsVideo.totalFollowers
                        diamondsCount = snsVideo.totalDiamonds
                        regularLikesCount = snsVideo.likes.regularLikes
                        subscriberLikesCount = snsVideo.likes.subscriberLikes
                        viewersCount = snsVideo.totalViewers
                    }
        }
    }

    /**
     * @param reason
     * mapped to the API value broadcaster_block_user or broadcaster_remove_user
     */
    private fun parseRemoveFromStreamReason(reason: RemoveFromStreamReason): String {
        // BLOCK and REMOVE map to the two API strings named in the KDoc. Any other enum value
        // throws RuntimeException naming that value.
        return when (reason) {
            RemoveFromStreamReason.BLOCK -> "broadcaster_block_user"
            RemoveFromStreamReason.REMOVE -> "broadcaster_remove_user"
            else -> throw RuntimeException("Unknown type: $reason")
        }
    }
}
