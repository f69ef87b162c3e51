/*
 * Serves user inventories from the TMG inventory API. The current user's inventory flows through
 * one shared stream that restarts for each new user id and loads again on every
 * INVENTORY_ITEMS_CHANGED realtime event or forceReload tick. inventoryEvents shares a single
 * realtime subscription among the inventory, VIP status and upsell streams. Other users' public
 * inventories go through TmgInventoryCache, which forceReload empties. Each response becomes a
 * UserInventory by dropping expired entries and reading VIP tiers out of sku names.
 */
package io.wondrous.sns.data.inventory

import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.inventory.TmgInventoryApi
import io.wondrous.sns.api.tmg.inventory.response.TmgInventoryResponse
import io.wondrous.sns.api.tmg.inventory.response.TmgVipStatusResponse
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi
import io.wondrous.sns.api.tmg.realtime.TopicEvent
import io.wondrous.sns.api.tmg.user.TmgUserApi
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.economy.TmgGiftsManager
import io.wondrous.sns.data.model.InventoryEntry
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.data.model.UserInventoryData
import io.wondrous.sns.data.model.inventory.VipStatus
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.model.vip.VipUpsellMessage
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.rx.Resource
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.util.SnsClock
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Inventories from the TMG inventory API. The current user's inventory is reloaded when the
 * realtime service reports a change (or [forceReload] is called), and the gifts manager is told
 * which skus the user now holds.
 */
@Singleton
class TmgInventoryRepository @Inject constructor(
    private val inventoryApi: TmgInventoryApi,
    private val gson: Gson,
    @Suppress("unused") private val converter: TmgConverter,
    private val giftsManager: TmgGiftsManager,
    @Suppress("unused") private val lifecycleOwner: LifecycleOwner,
    private val inventoryCache: TmgInventoryCache,
    private val userApi: TmgUserApi,
    private val realtimeApi: TmgRealtimeApi,
    @Suppress("unused") private val configRepository: ConfigRepository,
    private val clock: SnsClock
) : InventoryRepository {

    /**
     * Ticks from forceReload are merged into the inventory triggers, so a manual reload follows
     * the same path as a realtime change. A tick sent while userInventory has no subscriber is
     * lost.
     */
    private val reloads = PublishSubject.create<Unit>()

    /** Inventory events of the current user, parsed from the realtime topic. */
    private val inventoryEvents: Observable<JsonObject> = realtimeApi.authenticatedEvents(INVENTORY_TOPIC)
        .toObservable()
        .map { event: TopicEvent -> event.message }
        .filter { it.isJsonObject }
        .map { it.asJsonObject }
        .onErrorResumeNext(Observable.empty())
        .share()

    /**
     * Both switchMaps cancel work that is no longer current: a new user id drops the old user's
     * triggers, and a new trigger drops a load still in flight. startWith loads once as soon as
     * the stream is subscribed. replay(1).refCount() keeps one upstream and hands the latest
     * Resource to new subscribers; after the last subscriber leaves, the next one starts the
     * stream again.
     */
    private val userInventory: Observable<Resource<UserInventory>> = userApi.currentUserId()
        .distinctUntilChanged()
        .switchMap { userId ->
            inventoryEvents
                .filter { it.typeOf() == MessageType.INVENTORY_ITEMS_CHANGED.apiValue }
                .map { Unit }
                .mergeWith(reloads)
                .startWith(Unit)
                .switchMap {
                    // onErrorReturn inside the inner stream turns a failed load into
                    // Resource.Error, so the trigger stream keeps running and the next event
                    // retries. The gifts manager is told about the skus only when a load succeeds.
                    loadInventory(userId, null)
                        .doOnSuccess { giftsManager.onInventoryChanged(it.skus) }
                        .map<Resource<UserInventory>> { Resource.Value(it, Resource.Type.Remote) }
                        .onErrorReturn { Resource.Error(it, Resource.Type.Remote) }
                        .toObservable()
                }
        }
        .replay(1)
        .refCount()

    override fun inventoryUpdates(): Observable<Resource<UserInventory>> = userInventory

    /**
     * Emits the status fetched at subscribe time, then fetches again for each realtime event whose
     * application is "vip". concatMapSingle runs those fetches one at a time, in event order.
     */
    override fun vipStatus(): Observable<VipStatus> = inventoryApi.getVipStatus()
        .subscribeOn(Schedulers.io())
        .map { it.toVipStatus() }
        .toObservable()
        .concatWith(
            inventoryEvents
                .filter { it.applicationOf() == VIP_APPLICATION }
                .concatMapSingle { inventoryApi.getVipStatus().subscribeOn(Schedulers.io()).map { status -> status.toVipStatus() } }
        )

    /**
     * If "tier" is missing or is not a primitive, level 0 is passed to findByLevel.
     */
    override fun vipUpsellEvents(): Observable<VipUpsellMessage> = inventoryEvents
        .filter { it.applicationOf() == VIP_APPLICATION && it.typeOf() == MessageType.VIP.apiValue }
        .map { VipUpsellMessage(SnsBadgeTier.findByLevel(it.get("tier")?.takeIf { tier -> tier.isJsonPrimitive }?.asInt ?: 0)) }

    /**
     * The cache is cleared before the tick, so public inventories requested after the reload come
     * fresh from the API.
     */
    override fun forceReload() {
        inventoryCache.invalidateAll()
        reloads.onNext(Unit)
    }

    /**
     * Keeps only successful loads, so a failed load produces no emission instead of an error.
     */
    override fun getUserInventory(): Observable<UserInventory> = userInventory
        .filter { it is Resource.Value }
        .map { (it as Resource.Value).value }

    /**
     * Skips both the cache and the shared stream. The skus are sent comma-joined in set order, so
     * {"a", "b"} becomes "a,b".
     */
    override fun getUserInventory(@TmgUserId userId: String, sku: Set<String>): Observable<UserInventory> =
        loadInventory(userId, sku.joinToString(",")).toObservable()

    /**
     * The request Single is built on every call, but the cache subscribes to it only when it holds
     * no entry for userId.
     */
    override fun getPublicInventory(userId: String): Observable<UserInventory> =
        inventoryCache.get(userId, inventoryApi.getPublicInventory(userId).subscribeOn(Schedulers.io()).map { it.toInventory() })

    /**
     * distinct drops repeated ids. concatMapEager subscribes to every id at once but emits results
     * in input order, and take(1) makes each inner stream complete so toList can finish. For
     * example, ["a", "b", "a"] loads a and b and gives {a=…, b=…}.
     */
    override fun getPublicInventories(userIds: List<String>): Observable<Map<String, UserInventory>> =
        Observable.fromIterable(userIds.distinct())
            .concatMapEager { userId -> getPublicInventory(userId).take(1).map { userId to it } }
            .toList()
            .map { it.toMap() }
            .toObservable()

    /**
     * Only the first current user id is used; the user's topic is built from it, and later user
     * changes are not followed.
     */
    override fun onNewGifterBonusAvailable(): Observable<Unit> = userApi.currentUserId()
        .take(1)
        .switchMap { userId -> realtimeApi.events("/general/user/$userId").toObservable() }
        .map { it.message }
        .filter { it.isJsonObject && it.asJsonObject.typeOf() == MessageType.NEW_GIFTER_BONUS.apiValue }
        .map { Unit }

    /**
     * Runs the request on the io scheduler and converts the response with toInventory.
     */
    private fun loadInventory(userId: String, skus: String?): Single<UserInventory> =
        inventoryApi.getUserInventory(userId, skus)
            .subscribeOn(Schedulers.io())
            .map { it.toInventory() }

    /**
     * expiresAt is in seconds, so 100 becomes 100000 ms. An entry is kept only if it has no expiry
     * or expires strictly after now, which means it is dropped when now equals 100000.
     */
    private fun TmgInventoryResponse.toInventory(): UserInventory {
        // Reading the clock once makes every entry compare against the same instant.
        val now = clock.currentTime()
        val entries = items
            .map { item -> InventoryEntry(item.sku, item.quantity, item.expiresAt?.let { Date(TimeUnit.SECONDS.toMillis(it)) }, null) }
            .filter { it.validUntil == null || it.validUntil.time > now }
        // Tiers come only from entries that have not expired. For example, "VIP-2" and
        // "vip_tier_3" give 2 and 3, while "vip-tier-5" does not match the pattern. Results that
        // map to TIER_NONE are dropped, and the rest are de-duplicated and sorted by tier.
        val tiers = entries.mapNotNull { entry -> VIP_SKU.matchEntire(entry.sku)?.groupValues?.get(1)?.toInt() }
            .map { SnsBadgeTier.findByLevel(it) }
            .filter { it != SnsBadgeTier.TIER_NONE }
            .distinct()
            .sortedBy { it.tier }
        // An inventory with no VIP tier gets the one-element list [TIER_NONE], never an empty
        // list.
        return UserInventoryData(entries, tiers.ifEmpty { listOf(SnsBadgeTier.TIER_NONE) })
    }

    /**
     * endDate is converted from seconds to milliseconds, and a null endDate stays null. Missing
     * upsellThresholds become an empty map.
     */
    private fun TmgVipStatusResponse.toVipStatus() = VipStatus(
        amount,
        thresholds.toTierMap(),
        endDate?.let { TimeUnit.SECONDS.toMillis(it) },
        upsellThresholds.orEmpty().toTierMap()
    )

    /** Amounts by tier number ("1" to "4"), lowest tier first; unknown tiers are left out. */
    private fun Map<String, Int>.toTierMap(): Map<SnsBadgeTier, Int> =
        entries.map { SnsBadgeTier.findByLevel(it.key.toIntOrNull() ?: 0) to it.value }
            .filter { it.first != SnsBadgeTier.TIER_NONE }
            .sortedBy { it.first.tier }
            .toMap()

    /**
     * Returns null when the key is absent or its value is JSON null, an object or an array, so
     * callers never read a non-primitive as a string.
     */
    private fun JsonObject.stringOf(key: String): String? =
        get(key)?.takeIf { it.isJsonPrimitive }?.asString

    private fun JsonObject.applicationOf() = stringOf(TopicEvent.APPLICATION)

    private fun JsonObject.typeOf() = stringOf(TopicEvent.TYPE)

    companion object {
        // This is the realtime topic that inventoryEvents subscribes to with authentication.
        private const val INVENTORY_TOPIC = "/inventory"
        // This is the application value that marks VIP events for vipStatus and vipUpsellEvents.
        private const val VIP_APPLICATION = "vip"

        /** The skus that grant a VIP tier end in the tier number, e.g. "vip-tier-2". */
        private val VIP_SKU = Regex("^vip[-_.]?(?:tier[-_.]?)?([1-4])$", RegexOption.IGNORE_CASE)
    }
}
