/*
 * Serves the current user's subscription data. This covers the subscription list, per-streamer
 * status, subscribability and settings, subscribers, payday and eligibility, combined from
 * SubscriptionsDao, REST APIs, realtime channels and config and inventory streams. Subscriptions
 * are read from the DAO as the source of truth and refreshed from the API through
 * RxSimpleCacheObservable, with refreshes shared per user; completed or already-owned purchases
 * trigger the same refresh. Current-user settings also come from the DAO. A shared settings
 * request and realtime settings messages refresh them, and both write through
 * updateSettingsCaches, which also feeds settingsConfigSubject.
 */
package io.wondrous.sns.data

import com.google.gson.Gson
import com.meetme.utils.rxjava.onErrorComplete

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.Timed
import io.reactivex.subjects.BehaviorSubject

import io.wondrous.sns.api.tmg.profile.TmgProfileApi
import io.wondrous.sns.api.tmg.profile.request.ProfileBatchRequest
import io.wondrous.sns.api.tmg.profile.response.TmgBatchProfile
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi
import io.wondrous.sns.api.tmg.subscriptions.TmgSubsCurrentUserSettings
import io.wondrous.sns.api.tmg.subscriptions.TmgSubscriptionsApi
import io.wondrous.sns.api.tmg.subscriptions.error.TmgSubsSettingsUpdateException
import io.wondrous.sns.api.tmg.subscriptions.error.TmgSubscriberNotFoundException
import io.wondrous.sns.api.tmg.subscriptions.response.TmgSubsAbout
import io.wondrous.sns.api.tmg.user.TmgUserApi
import io.wondrous.sns.data.common.RxSimpleCacheObservable
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.messages.TmgSubsCurrentUserSettingsChanged
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.payment.TmgPaymentSaleUpdates
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.data.subscriptions.toCachedItem
import io.wondrous.sns.data.subscriptions.toEntities
import io.wondrous.sns.data.subscriptions.toEntity
import io.wondrous.sns.data.subscriptions.toPatch
import io.wondrous.sns.data.subscriptions.toSns
import io.wondrous.sns.data.tmg.converter.TmgConverter

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import sns.data.db.subs.SubsSubscribableEntity
import sns.data.db.subs.SubscriptionsDao
import sns.live.subs.data.SortOrder
import sns.live.subs.data.StreamerSubscriptionConfig
import sns.live.subs.data.SubscriberPrivateUser
import sns.live.subs.data.SubscriberSettings
import sns.live.subs.data.SubscriberSettingsConfig
import sns.live.subs.data.SubscriberSettingsUpdate
import sns.live.subs.data.SubscriberStatus
import sns.live.subs.data.SubscribersPage
import sns.live.subs.data.SubscriptionEligibility
import sns.live.subs.data.SubscriptionInfo
import sns.live.subs.data.SubscriptionStatus
import sns.live.subs.data.SubscriptionUserInfo
import sns.live.subs.data.SubscriptionsRepository
import sns.live.subs.data.payday.Payday
import sns.option.Option
import sns.option.toOption
import sns.rxjava.log.logOnEach
import sns.rxjava.log.logOnNext

/**
 * A singleton, so the refresh map, the settings config subject and the lazily built subscription
 * stream are shared by every caller of the repository.
 */
@Singleton
class TmgSubscriptionsRepository @Inject constructor(
        private val subscriptionsDao: SubscriptionsDao,
        private val userApi: TmgUserApi,
        internal val subscriptionsApi: TmgSubscriptionsApi,
        internal val tmgConverter: TmgConverter,
        private val profileApi: TmgProfileApi,
        private val realtimeApi: TmgRealtimeApi,
        private val gson: Gson,
        paymentSaleUpdates: TmgPaymentSaleUpdates,
        configRepository: ConfigRepository,
        inventoryRepository: InventoryRepository,
        paymentsRepository: PaymentsRepository
) : SubscriptionsRepository {

    // Shared current user settings request.
    internal val sharedCurrentUserSettingsRequest: Completable

    // Latest settings config fed from API responses and realtime updates.
    private val settingsConfigSubject = BehaviorSubject.createDefault<Option<SubscriberSettingsConfig>>(Option.empty())

    /**
     * Each subscription to this Single takes the first value liveConfig emits to it. It errors if
     * liveConfig completes empty. It supplies the badge URL that subscriber conversion needs.
     */
    private val streamerSubscriptionConfig = configRepository
            .liveConfig
            .map { it.streamerSubscriptionConfig }
            .firstOrError()

    /**
     * Built on first access only, so streamerSubscriptions and premiumSubscriptions both wrap this
     * same Observable instance.
     */
    private val subscriptions by lazy { createSubscriptionsSource() }

    /**
     * Keeps only Streamer entries; status, counts and the subscriptions() profile lookup all read
     * from this.
     */
    private val streamerSubscriptions by lazy {
        subscriptions.map { it.filterIsInstance<SubscriptionInfo.Streamer>() }
    }

    /**
     * Keeps only Premium entries, used by activePremiumSubscription.
     */
    private val premiumSubscriptions by lazy {
        subscriptions.map { it.filterIsInstance<SubscriptionInfo.Premium>() }
    }

    // Track active API requests per user.
    private val subscriptionsRefreshCache = ConcurrentHashMap<String, Completable>()

    /**
     * replay(1).refCount() lets all eligibility subscribers share one upstream subscription and
     * gives late subscribers the latest config. Upstream is dropped when the last subscriber
     * leaves.
     */
    private val configUpdates = configRepository.liveConfig
            .map { it.streamerSubscriptionConfig }
            .logOnEach(TAG, "config update")
            .replay(1)
            .refCount()
    /**
     * Only values passed by filterValue reach the map; they are reduced to their SKU set. The
     * stream is shared and replayed like configUpdates.
     */
    private val inventoryUpdates = inventoryRepository.inventoryUpdates().filterValue()
            .map { it.skus }
            .logOnEach(TAG, "inventory update")
            .replay(1)
            .refCount()

    /**
     * Builds the purchase-driven refresh pipeline and the shared settings request;
     * sharedCurrentUserSettingsRequest is a val, so it must be assigned here.
     */
    init {
        // Track subscription statuses by listening when an order is completing.
        val subscriptionPurchaseComplete = paymentSaleUpdates
                .purchaseCompleteUpdates()
                .filter { it }

        // Orders for an already owned subscription also trigger a refresh.
        val subscriptionAlreadyOwned = paymentsRepository
                .authorizeOrderStatus()
                .filter { AlreadyOwnedPredicate(it) }

        // Either a completed purchase or an already-owned order starts a refresh.
        // flatMapCompletable may run several at once, but refreshSubscriptions(userId) reuses one
        // Completable per user.
        Observable.merge(subscriptionPurchaseComplete, subscriptionAlreadyOwned)
                .flatMapCompletable {
                    // This overload swallows errors, so a failed lookup or API call does not
                    // terminate the merged pipeline.
                    refreshSubscriptions()
                }
                .subscribe()

        // Subscribers that overlap in time share one settings API call and its cache write.
        // doOnSuccess writes the DAO and subject before completion is signalled. refCount(2,
        // SECONDS) keeps the connection for two seconds after the last subscriber leaves, and
        // ignoreElements leaves only completion or error.
        sharedCurrentUserSettingsRequest = currentUserId { userId ->
            subscriptionsApi.settings()
                    .doOnSuccess { updateSettingsCaches(userId, it) }
                    .toObservable()
        }
                .subscribeOn(Schedulers.io())
                .replay()
                .refCount(2, TimeUnit.SECONDS)
                .ignoreElements()

    }

    /**
     * Resolves the current user once and refreshes for that user. Failure to resolve the user or
     * to refresh completes silently.
     */
    private fun refreshSubscriptions(): Completable {
        return getCurrentUser()
                .flatMapCompletable {
                    refreshSubscriptions(it)
                }
                .onErrorComplete()
    }

    /**
     * The first call for a userId stores its Completable and every later call gets that same
     * object. Because it uses publish().refCount(), overlapping subscribers share one API request,
     * and a subscription made after the previous one finished triggers a new request.
     */
    private fun refreshSubscriptions(userId: String) =
            subscriptionsRefreshCache.getOrPut(userId) { createRefreshSubscriptions(userId) }

    /**
     * On success the user's DAO rows are replaced as a whole, which makes the DAO stream in
     * createSubscriptionsSource emit the new list. Errors are turned into completion, so callers
     * never see a failed refresh.
     */
    private fun createRefreshSubscriptions(userId: String): Completable =
            subscriptionsApi.subscriptions()
                    .doOnSuccess { response ->
                        subscriptionsDao.replaceSubscriptions(userId, response.items.toEntities(userId))
                    }
                    .logOnEach(TAG, "subscriptions refreshing from api")
                    .toObservable()
                    .publish()
                    .refCount()
                    .ignoreElements()
                    .onErrorComplete()
                    .subscribeOn(Schedulers.io())

    /**
     * Combines the DAO stream with an API refresh in RxSimpleCacheObservable, using the 25 and 30
     * minute subscription TTLs.
     */
    private fun createSubscriptionsSource(): Observable<List<SubscriptionInfo>> {
        val currentUserIds = userApi.currentUserId()

        // switchMap drops the previous user's DAO query whenever the current user id changes, so
        // only the latest user's rows are emitted.
        val sourceOfTruth = currentUserIds
                .switchMap { userId ->
                    subscriptionsDao.subscriptions(userId).map { it.toCachedItem() }
                }
                .logOnEach(TAG, "subscriptions source of truth")

        // Refreshes for each user id the id stream emits. Each id goes through the per-user cache,
        // so ids that repeat reuse their Completable.
        val refresh = currentUserIds
                .flatMapCompletable {
                    refreshSubscriptions(it)
                }

        // The source of truth, refresh and TTLs are handed to RxSimpleCacheObservable, whose
        // values() supplies the list emitted to subscribers.
        return RxSimpleCacheObservable(
                sourceOfTruth,
                refresh,
                SUBSCRIPTIONS_TTL_SOFT_MS,
                SUBSCRIPTIONS_TTL_HARD_MS
        )
                .values()
                .subscribeOn(Schedulers.io())
                .logOnEach(TAG, "subscriptions")
    }

    /**
     * Only the first current user id is used; a later user change does not re-run block.
     * crossinline lets the lambda be inlined even though it runs inside flatMapObservable.
     */
    private inline fun <T> currentUserId(crossinline block: (userId: String) -> Observable<T>): Observable<T> =
            getCurrentUser().flatMapObservable { block(it) }

    /**
     * Writes each realtime settings-changed message into the DAO and subject for userId. As a
     * Completable it emits no items, so merging it into the DAO stream keeps the listener running
     * while settings are observed.
     */
    internal fun currentUserSettingsEvents(userId: String) =
            privateSubscriptionEvents()
                    .ofType(TmgSubsCurrentUserSettingsChanged::class.java)
                    .doOnNext {
                        updateSettingsCaches(userId, it.settings)
                    }
                    .logOnEach(TAG, "private settings refreshing from realtime message")
                    .subscribeOn(Schedulers.io())
                    .ignoreElements()

    /**
     * The first emitted current user id; errors if the id stream completes without emitting.
     */
    private fun getCurrentUser(): Single<String> = userApi.currentUserId().firstOrError()

    /**
     * Only DESCENDING gives "desc"; both ASCENDING and null give "asc".
     */
    private fun getSortOrder(sortOrder: SortOrder?): String = if (sortOrder == SortOrder.DESCENDING) "desc" else "asc"

    /**
     * Milliseconds read from the computation scheduler's clock, which is what toTimed stamps
     * values with.
     */
    private fun now(): Long = Schedulers.computation().now(TimeUnit.MILLISECONDS)

    /**
     * Wraps the receiver in a Timed stamped with now() in milliseconds.
     */
    private fun <T : Any> T.toTimed() = Timed(this, now(), TimeUnit.MILLISECONDS)

    /**
     * Parses each message on the authenticated "/subscriptions" channel with Gson; callers narrow
     * the result with ofType.
     */
    private fun privateSubscriptionEvents(): Observable<TmgRealtimeMessage> =
            realtimeApi.authenticatedEvents("/subscriptions")
                    .map { event -> gson.fromJson(event.message, TmgRealtimeMessage::class.java) }
                    .toObservable()

    /**
     * The same parsing for the public per-user channel "/general/user/{userId}".
     */
    internal fun publicSubscriptionEvents(userId: String): Observable<TmgRealtimeMessage> =
            realtimeApi.events("/general/user/$userId")
                    .map { event -> gson.fromJson(event.message, TmgRealtimeMessage::class.java) }
                    .toObservable()

    /**
     * DAO settings rows are merged with the realtime Completable, so realtime writes land in the
     * DAO and reappear here. The source request and 15 and 20 minute settings TTLs are handed to
     * RxSimpleCacheObservable.
     */
    internal fun settingsForCurrentUser(userId: String, source: Completable, realtime: Completable) =
            RxSimpleCacheObservable(
                    subscriptionsDao
                            .settings(userId)
                            .mergeWith(realtime)
                            .map { it.toCachedItem() },
                    source,
                    SETTINGS_TTL_SOFT_MS,
                    SETTINGS_TTL_HARD_MS
            )
                    .values()

    // Cache update util
    internal fun updateAboutCaches(userId: String, streamerId: String, about: TmgSubsAbout) {
        // Settings from another user's about are stored under streamerId, not under the current
        // user.
        subscriptionsDao.insertOrUpdateSettings(about.settings.toEntity(streamerId))
        // The subscribable flag is keyed by both the viewing user and the streamer, matching
        // subscribableValueOrEmpty(userId, streamerId).
        subscriptionsDao.updateSubscribable(SubsSubscribableEntity(userId = userId, streamerId = streamerId, subscribable = about.subscribable))
    }

    // Cache update util
    internal fun updateSettingsCaches(userId: String, settings: TmgSubsCurrentUserSettings) {
        // Own settings are stored under the current user's id.
        subscriptionsDao.insertOrUpdateSettings(settings.toEntity(userId))
        // Chat color options are stored as themes alongside the settings.
        subscriptionsDao.insertOrUpdateThemes(settings.config.chatColor.options.map { it.toEntity() })
        // Emitted last, after the DAO writes. settingsConfig() relies on this emission to stop
        // waiting on the shared request.
        settingsConfigSubject.onNext(settings.config.toSns().toOption())
    }

    /**
     * Only TmgSubsSettingsUpdateException is converted; any other throwable passes through
     * unchanged.
     */
    private fun convertException(throwable: Throwable) = when (throwable) {
        is TmgSubsSettingsUpdateException -> throwable.toSns()
        else -> throwable
    }

    /**
     * Runs the acknowledgement call on the io scheduler; errors reach the caller.
     */
    override fun acknowledgeStreamerEligibility(): Completable =
            subscriptionsApi.acknowledgeStreamerEligibility().subscribeOn(Schedulers.io())

    /**
     * Emits again on every subscription list change.
     */
    override fun activePremiumSubscription(): Observable<Option<SubscriptionInfo.Premium>> =
            premiumSubscriptions
                    .map { premiums ->
                        if (premiums.isNotEmpty())
                            // With several premium subscriptions only the first in list order is
                            // reported.
                            Option.of(premiums[0])
                        else Option.empty()
                    }

    /**
     * An existing subscription gives false without checking subscribability. switchMap drops the
     * previous subscribable stream each time the status changes.
     */
    override fun canSubscribe(streamerId: String): Observable<Boolean> =
            status(streamerId)
                    .switchMap {
                        if (!it.subscribed) subscribable(streamerId)
                        else Observable.just(false)
                    }
                    .logOnEach(TAG, "canSubscribe for $streamerId")

    /**
     * Each subscription runs a new payday request for currency.
     */
    override fun getPayday(currency: String): Observable<Payday> = subscriptionsApi
            .getPayday(currency)
            .map(tmgConverter::convertToPayday)
            .toObservable()

    /**
     * The subscriber response is zipped with the streamer config so the converter gets the badge
     * URL. If either fails, the zip fails.
     */
    override fun getSubscriber(
            @TmgUserId streamerId: String,
            @TmgUserId
            subscriberId: String
    ): Observable<Option<SubscriberPrivateUser>> = subscriptionsApi
            .getSubscriber(streamerId, subscriberId)
            .zipWith(streamerSubscriptionConfig) { subscriber, config ->
                tmgConverter.convertSubscriberPublic(subscriber, config.badgeUrl)
            }
            .toObservable()
            .map { Option.of(it) }
            .onErrorResumeNext { error: Throwable ->
                // A missing subscriber yields an empty option instead of an error
                if (error is TmgSubscriberNotFoundException) Observable.just(Option.empty<SubscriberPrivateUser>())
                else Observable.error<Option<SubscriberPrivateUser>>(error)
            }
            .subscribeOn(Schedulers.io())

    /**
     * The sort order maps to "asc" or "desc" via getSortOrder, and each page is converted with the
     * config's badge URL.
     */
    override fun getSubscribers(
        limit: Int,
        sortOrder: SortOrder?,
        cursor: String?
    ): Observable<SubscribersPage> = subscriptionsApi
            .getSubscribers(limit, getSortOrder(sortOrder), cursor)
            .zipWith(streamerSubscriptionConfig) { response, config ->
                tmgConverter.convertSubscribers(response, config.badgeUrl)
            }
            .toObservable()

    /**
     * Fetches a one-item ascending page only to test for subscribers. Any error reads as false,
     * and the result is emitted once per request.
     */
    override fun hasSubscribers() = getSubscribers(1, SortOrder.ASCENDING, null)
            .subscribeOn(Schedulers.io())
            .map { it.hasSubscribers() }
            .onErrorReturnItem(false)
            .distinctUntilChanged()

    /**
     * The current user's settings, refreshed by the shared request and realtime events.
     */
    override fun settings(): Observable<SubscriberSettings> =
            currentUserId { userId ->
                settingsForCurrentUser(
                        userId,
                        sharedCurrentUserSettingsRequest,
                        currentUserSettingsEvents(userId)
                )
            }
                    .subscribeOn(Schedulers.io())

    /**
     * Worked path: the subject starts empty, so flatMap subscribes to the shared request. On
     * success updateSettingsCaches emits Option(config), and flatMap passes that config on. A
     * filled subject emits directly, and distinctUntilChanged drops repeats.
     */
    override fun settingsConfig(): Observable<SubscriberSettingsConfig> =
            currentUserId { userId ->
                settingsConfigSubject
                        .flatMap { option ->
                            val config = option.getOrNull()
                            if (config != null) Observable.just(config)
                            else sharedCurrentUserSettingsRequest.toObservable<SubscriberSettingsConfig>()
                        }
                        .distinctUntilChanged()
            }
                    .subscribeOn(Schedulers.io())

    /**
     * Re-derived from the cached streamer list, so it updates whenever the list changes.
     */
    override fun status(streamerId: String): Observable<SubscriptionStatus> =
            streamerSubscriptions
                    .map { subscriptions ->
                        subscriptions.statusFor(streamerId)
                    }
                    .logOnEach(TAG, "status for $streamerId")

    /**
     * Emits only once both the streamer's settings and the DAO flag have emitted. The result is
     * true only when settings exist and the flag is true.
     */
    override fun subscribable(streamerId: String): Observable<Boolean> = getCurrentUser()
            .flatMapObservable { userId ->
                val subscribableSource = subscriptionsDao
                        .subscribableValueOrEmpty(userId, streamerId)

                val settingsSource = settings(streamerId)

                Observable.combineLatest(
                        settingsSource,
                        subscribableSource,
                        BiFunction { settings: Any?, subscribable: Boolean? -> settings != null && subscribable == true }
                )
            }
            .logOnEach(TAG, "subscribable for $streamerId")

    /**
     * Pairs the user's subscription state with the streamer's settings. It waits for both, and
     * unchanged statuses are not re-emitted.
     */
    override fun subscriberStatus(streamerId: String): Observable<SubscriberStatus> =
            Observable.combineLatest(
                    status(streamerId),
                    settings(streamerId),
                    BiFunction { subscriptionStatus: SubscriptionStatus, settings: SubscriberSettings -> subscriberStatusFor(subscriptionStatus, settings) }
            )
                    .distinctUntilChanged()

    /**
     * Waits until both config and inventory have emitted, then recomputes eligibility on either
     * change.
     */
    override fun subscriptionEligibility(): Observable<SubscriptionEligibility> = Observable
            .combineLatest(
                    configUpdates,
                    inventoryUpdates,
                    BiFunction<StreamerSubscriptionConfig, Set<String>, SubscriptionEligibility> { config, inventory ->
                        subscriptionEligibilityFor(config, inventory)
                    }
            )
            .distinctUntilChanged()
            .logOnEach(TAG, "subscription eligibility change")
            .subscribeOn(Schedulers.io())

    /**
     * switchMapSingle drops an in-flight profile batch when a newer subscription list arrives.
     */
    override fun subscriptions(): Observable<List<SubscriptionUserInfo>> =
        streamerSubscriptions
                .switchMapSingle { subscription ->

                    // One subscription per streamer id; the keys drive the profile batch request
                    val subscriptionMap = subscription.associateBy { it.streamerId }
                    // One batch request per distinct streamer id, since associateBy collapses
                    // duplicates.
                    val batchRequestsList = subscriptionMap.keys.map { ProfileBatchRequest.from(it) }
                    // An empty list skips the API call and emits an empty result.
                    if (batchRequestsList.isEmpty()) {
                        Single.just(listOf())
                    } else {
                        // A failed batch fails this Single and so errors the whole stream.
                        profileApi.getProfilesBatch(batchRequestsList).map { it.toSubscriptionUserInfo(subscription, subscriptionMap) }
                    }
                }

    /**
     * Counts streamer entries only; premium subscriptions are excluded.
     */
    override fun totalSubscriptionsCount(): Observable<Int> = streamerSubscriptions
            .map { it.size }
            .logOnNext(TAG) { "total subscriptions count: $it" }

    /**
     * publish().refCount(2) connects only once two observers exist: the internal subscriber below
     * and the caller. The PATCH therefore starts when the caller subscribes. Because the internal
     * subscriber stays, the request and cache write still finish if the caller disposes.
     */
    override fun updateSettings(update: SubscriberSettingsUpdate): Completable {
        val updateObservable = currentUserId { userId ->
            subscriptionsApi
                    .patchSettings(update.toPatch())
                    .doOnSuccess {
                        updateSettingsCaches(userId, it)
                    }
                    .ignoreElement()
                    .toObservable<Unit>()
        }
                .publish()
                .refCount(2)
                .subscribeOn(Schedulers.io())

        // First of the two subscribers needed to connect; its errors are swallowed.
        updateObservable.onErrorComplete().subscribe()

        // Only the caller's copy sees the converted error; the internal subscriber completes on
        // error.
        return updateObservable
                .onErrorResumeNext { t: Throwable ->
                    Observable.error<Unit>(convertException(t))
                }
                .ignoreElements()
    }

    /**
     * Settings are read for userId: the current user's are refreshed by the shared request and realtime events, another
     * user's by that user's about (SettingsCurrentUserMapper).
     */
    override fun settings(userId: String): Observable<SubscriberSettings> =
            currentUserId { currentUserId ->
                Observable.wrap(SettingsCurrentUserMapper(userId, this).apply(currentUserId)).cast(SubscriberSettings::class.java)
            }
                    .subscribeOn(Schedulers.io())

    /**
     * The current user's subscription to [streamerId], if any.
     */
    private fun List<SubscriptionInfo.Streamer>.statusFor(streamerId: String): SubscriptionStatus =
            SubscriptionStatus(firstOrNull { it.streamerId == streamerId })

    /**
     * The settings are the streamer's, so they name the streamer.
     */
    private fun subscriberStatusFor(status: SubscriptionStatus, settings: SubscriberSettings): SubscriberStatus =
            SubscriberStatus(settings.userId, status.subscribed, settings)

    /**
     * Subscriptions to the user are open once the inventory holds the subscribable item; before
     * that, holding the acknowledge item means the user must first acknowledge eligibility.
     */
    private fun subscriptionEligibilityFor(config: StreamerSubscriptionConfig, inventory: Set<String>): SubscriptionEligibility =
            when {
                // A disabled config is NotEligible whatever the inventory holds.
                !config.enabled -> SubscriptionEligibility.NotEligible
                // Example with keys "S" and "A": inventory {S, A} gives Subscribable, {A} gives
                // RequiresAcknowledgement, and {} gives NotEligible. A null key name never
                // matches, because let returns null, not true.
                config.subscribableKeyName?.let { it in inventory } == true -> SubscriptionEligibility.Subscribable
                config.acknowledgeEligibilityKeyName?.let { it in inventory } == true -> SubscriptionEligibility.RequiresAcknowledgement
                else -> SubscriptionEligibility.NotEligible
            }

    /**
     * True if either the reported total is above zero or the page holds entries; for example,
     * total 0 with one entry still yields true.
     */
    private fun SubscribersPage.hasSubscribers(): Boolean = total > 0 || subscribers.isNotEmpty()

    /**
     * The subscribed streamers whose profiles loaded, in the order of the subscriptions.
     */
    private fun List<TmgBatchProfile>.toSubscriptionUserInfo(
            subscriptions: List<SubscriptionInfo.Streamer>,
            subscriptionMap: Map<String, SubscriptionInfo.Streamer>
    ): List<SubscriptionUserInfo> {
        // Profiles keyed by tmgUserId so they can be matched to streamer ids.
        val profiles = tmgConverter.convertTmgBatchProfiles(this).associateBy { it.tmgUserId }
        // A subscription whose profile is missing from the batch is dropped. For duplicate
        // streamer ids, associateBy keeps the last entry, so every duplicate pairs with it.
        return subscriptions.mapNotNull { subscription ->
            profiles[subscription.streamerId]?.let { profile ->
                SubscriptionUserInfo(profile, subscriptionMap[subscription.streamerId] ?: subscription)
            }
        }
    }

    /**
     * TTLs in milliseconds: settings 15 and 20 minutes (900000 and 1200000), subscriptions 25 and
     * 30 minutes (1500000 and 1800000).
     */
    companion object {
        private const val TAG = "sns-subs-repo"
        private val SETTINGS_TTL_SOFT_MS = TimeUnit.MINUTES.toMillis(15L)
        private val SETTINGS_TTL_HARD_MS = TimeUnit.MINUTES.toMillis(20L)
        private val SUBSCRIPTIONS_TTL_SOFT_MS = TimeUnit.MINUTES.toMillis(25L)
        private val SUBSCRIPTIONS_TTL_HARD_MS = TimeUnit.MINUTES.toMillis(30L)
    }

}
