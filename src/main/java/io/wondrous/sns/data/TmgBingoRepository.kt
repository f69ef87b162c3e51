/*
 * Supplies a broadcaster's bingo card catalog, card start and live card status by combining the
 * bingo HTTP API, the realtime user-topic events, gift lookup by SKU and sender profiles. HTTP
 * bingo responses are turned into BingoStatus values by resolving each item's video gift and its
 * sender's picture. getBingoStatus takes the latest status from either its own HTTP fetch or a
 * startBingo call as a base, then applies slot-filled realtime messages on top. The shared subject
 * is the link between startBingo and status streams that are already open.
 */
package io.wondrous.sns.data

import com.google.gson.Gson
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Observable.merge
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.gift.bingo.TmgBingoApi
import io.wondrous.sns.api.tmg.gift.bingo.response.TmgBingoGiftData
import io.wondrous.sns.api.tmg.gift.bingo.response.TmgBingoResponse
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi
import io.wondrous.sns.api.tmg.realtime.TopicEvent
import io.wondrous.sns.data.economy.CurrencyAmount
import io.wondrous.sns.data.gift.bingo.toBingoCard
import io.wondrous.sns.data.gift.bingo.toBingoCards
import io.wondrous.sns.data.messages.TmgBingoMessage
import io.wondrous.sns.data.messages.TmgBingoSlotFilledMessage
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.ProductConfirmation
import io.wondrous.sns.data.model.SnsVideoGiftProductImpl
import io.wondrous.sns.data.model.gifts.BattlesAttack
import io.wondrous.sns.data.model.gifts.BattlesHeal
import io.wondrous.sns.data.model.gifts.bingo.BingoCard
import io.wondrous.sns.data.model.gifts.bingo.BingoItem
import io.wondrous.sns.data.model.gifts.bingo.BingoStatus
import io.wondrous.sns.data.model.userids.TmgUserId
import kotlin.random.Random
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TmgBingoRepository @Inject constructor(
    private val bingoApi: TmgBingoApi,
    @PublishedApi
    internal val giftsRepository: GiftsRepository,
    private val realtimeApi: TmgRealtimeApi,
    private val gson: Gson,
    private val profileRepository: SnsProfileRepository
) : BingoRepository {
    /**
     * Receives each successful startBingo result. A PublishSubject does not replay, so a status
     * stream subscribed after the start only sees its own HTTP fetch, not this push.
     */
    private val bingoStartResponseSubject: PublishSubject<BingoStatus> = PublishSubject.create()

    /**
     * Parses each event's JSON message as a TmgRealtimeMessage and keeps only bingo messages.
     * share() lets several subscribers use one upstream subscription while any of them is
     * subscribed.
     */
    private fun flatMapBingoRealtime(bingoEvents: Flowable<TopicEvent>): Flowable<TmgBingoMessage> {
        return bingoEvents.map {
            gson.fromJson(it.message, TmgRealtimeMessage::class.java)
        }.ofType(TmgBingoMessage::class.java).share()
    }

    /**
     * Loads all sender profiles in one request first. It then looks up each item's video gift one
     * at a time; concatMapSingle keeps the resulting list in the same order as the response items.
     * A failed gift lookup fails the whole Single. An item whose sender has no profile gets a null
     * picture.
     */
    private fun getBingoItemGiftProductDetails(bingoStatus: TmgBingoResponse): Single<List<BingoItem>> {
        return getSenderProfileDetailsMap(bingoStatus.items)
            .flatMap { profilesMap ->
                Observable.fromIterable(bingoStatus.items)
                    .concatMapSingle {
                        giftsRepository.getVideoGiftBySku(it.productSku)
                            .map { videoGift ->
                                BingoItem(
                                    it.productSku,
                                    it.award,
                                    it.senderId,
                                    profilesMap[it.senderId]?.profilePicSquare,
                                    videoGift
                                )
                            }
                    }.toList()
            }
    }

    /**
     * Uses the same enrichment as startBingo, but for the broadcaster's ongoing bingo.
     */
    private fun getBingoStatusFromApi(@TmgUserId userId: String): Single<BingoStatus> {
        return bingoApi.getOngoingBingo(userId)
            .subscribeOn(Schedulers.io())
            .flatMap { tmgBingoResponse ->
                getBingoItemGiftProductDetails(tmgBingoResponse)
                    .map {
                        BingoStatus(tmgBingoResponse.id, toBingoCard(tmgBingoResponse.card), it)
                    }
            }
    }

    /**
     * Null sender ids are dropped before the request. The map is keyed by networkUserId, so a
     * later profile with a duplicate id replaces an earlier one. Items are matched by comparing
     * their senderId to this key.
     */
    private fun getSenderProfileDetailsMap(bingoItems: List<TmgBingoGiftData>): Single<Map<String, Profile>> {
        return profileRepository.getProfiles(bingoItems.mapNotNull { it.senderId })
            .map<Map<String, Profile>> { profiles ->
                val profilesMap = mutableMapOf<String, Profile>()
                profiles.forEach {
                    profilesMap[it.networkUserId] = it
                }

                profilesMap
            }.subscribeOn(Schedulers.io())
    }

    private fun getUserEvents(userId: String): Flowable<TmgBingoMessage> {
        return flatMapBingoRealtime(realtimeApi.events("/general/user/$userId"))
            .subscribeOn(Schedulers.io())
    }

    private fun mockBingoStatus(): BingoStatus {
        class FakeVideoGift : SnsVideoGiftProductImpl() {
            override val productSku: String = "turtle_safari"
            override val id: String = "c6d5b606-823f-4bbb-b84b-c25a69af78fc"
            override val humanReadableCost: String = "cost"
            override val upsellText: String = "Upsell"
            override val name: String = "Gift!"
            override val productImageUrl: String = "http://assets.cdn.example/images/gifts/400/ic_giftv2_08_slay_48px.png"
            override val purchaseValue: CurrencyAmount = CurrencyAmount("DMD", 100f)
            override val exchangeValue: CurrencyAmount = CurrencyAmount("DMD", 100f)
            override val isPurchasable: Boolean = true
            override val giftPillImageUrl: String? = null
            override val backgroundColor: Int = 0
            override val isPremium: Boolean = false
            override val battlesAttack: BattlesAttack? = null
            override val battlesHeal: BattlesHeal? = null
            override val lottieAnimationUrls: ArrayList<String>? = null
            override val productConfirmation: ProductConfirmation? = null
            override val lottieAnimationUrl: String? = null
        }

        val itemSize = 5 * 5 // 5 x 5 grid
        val items = List(itemSize) { index -> BingoItem("product-sku-$index", index, null, null, FakeVideoGift()) }
        val rnd = Random.nextInt()
        val cardId = "id-$rnd"
        val bingoCard = BingoCard(
            "card-id-$rnd",
            "name-$rnd",
            "icon-$rnd",
            System.currentTimeMillis(),
            System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(11)
        )
        return BingoStatus(cardId, bingoCard, items)
    }

    override fun getBingoCatalog(): Observable<List<BingoCard>> {
        return bingoApi.getBingoCardCatalog()
            .subscribeOn(Schedulers.io())
            .map { toBingoCards(it) }
            .toObservable()
    }

    /**
     * Each call starts its own HTTP fetch and realtime subscription. switchMap drops the previous
     * fold whenever a new base arrives, and messages received before that switch are not reapplied
     * to the new base. For example, a base with items A and B plus a slot-filled message for B
     * from sender s emits the base, then a copy where B has senderId s.
     */
    override fun getBingoStatus(@TmgUserId broadcasterId: String): Observable<BingoStatus> {
        val bingoMessages = getUserEvents(broadcasterId).toObservable()
        val bingoStatusFromHttp = getBingoStatusFromApi(broadcasterId).toObservable()
        // Neither source has priority, so whichever emits first becomes the base. A startBingo
        // result arriving after the HTTP fetch replaces it.
        val bingoStatusStream = merge(bingoStartResponseSubject, bingoStatusFromHttp)

        // fold realtime messages into the latest base bingo status, and return a BingoStatus object reflecting
        // every message sent since (i.e. slots filled on the bingo card), starting with the base itself
        return bingoStatusStream.switchMap { base -> bingoMessages.scan(base) { bingoStatus, realtimeMessage ->
            when (realtimeMessage) {
                is TmgBingoSlotFilledMessage -> {
                    // Every item whose SKU matches gets the sender, so duplicate SKUs on a card
                    // would all be marked. Items are copied rather than mutated, so the earlier
                    // emitted status stays unchanged.
                    val bingoItems = bingoStatus.items.map { item ->
                        when (item.productSku == realtimeMessage.productSku) {
                            true -> item.copy(senderId = realtimeMessage.senderId)
                            else -> item
                        }
                    }
                    return@scan bingoStatus.copy(items = bingoItems)
                }
                else -> Unit
            }
            // Other bingo message types return the same status instance, and distinctUntilChanged
            // then suppresses the repeated emission.
            bingoStatus
        } }.subscribeOn(Schedulers.io()).distinctUntilChanged()
    }

    /**
     * Builds the status the same way as getBingoStatusFromApi. Only after success is it pushed to
     * the subject, so open status streams switch to the started card as their new base. A failure
     * emits nothing to them.
     */
    override fun startBingo(cardId: String): Single<BingoStatus> {
        return bingoApi.startBingoCard(cardId)
            .subscribeOn(Schedulers.io())
            .flatMap { tmgBingoResponse ->
                getBingoItemGiftProductDetails(tmgBingoResponse)
                    .map {
                        BingoStatus(tmgBingoResponse.id, toBingoCard(tmgBingoResponse.card), it)
                    }
            }
            .doOnSuccess {
                bingoStartResponseSubject.onNext(it)
            }
    }
}
