package io.wondrous.sns.data.economy

import com.meetme.utils.rxjava.toObservable
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.api.tmg.live.TmgLiveApi
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.wondrous.sns.data.events.EventsRepository
import io.wondrous.sns.data.events.trackSendGift
import io.wondrous.sns.data.model.ProductTrackingInfo
import io.wondrous.sns.data.model.UserInventory
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.data.model.gifts.SendLimitation
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.economy.SnsEconomy
import io.wondrous.sns.economy.onTransaction
import io.wondrous.sns.util.DateUtils
import java.text.NumberFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.UUID
import javax.inject.Singleton
import unnamed.Observable2
import unnamed.RxSingle
import unnamed.Schedulers

@Singleton
class TmgGiftsRepository(
    private val eventsRepository: EventsRepository,
    private val liveApi: TmgLiveApi,
    private val snsEconomy: SnsEconomy,
    private val tmgConverter: TmgConverter,
) : GiftsRepository() {

    private val giftUrl = snsEconomy.giftUrl

    private val allLiveVideoGiftList: ArrayList<LiveGift> = ArrayList()
    private val allLiveBattleGiftsList: ArrayList<LiveGift> = ArrayList()
    private val numberFormat = NumberFormat.getNumberInstance()

    private fun matchConsumablesCatalogWithInventory(userInventory: UserInventory): Observable2<List<ConsumablesProduct>> {
        return loadConsumablesProducts()
            .map { consumables ->
                tmgConverter.matchConsumablesWithInventory(consumables, userInventory)
            }
    }

    internal fun matchGiftIdToSendLimitation(
        gifts: List<LiveGift>,
        targetToInventoryMap: Map<String, UserInventory>
    ) = gifts.associate { gift ->
        gift.productId to if (gift.hasMultipleCharges()) {
            // Limited to the sum of held quantities across all charge targets. For example,
            // charges with quantities 3 and 2 give Limited(5). Targets missing from the map are
            // skipped, so no matching inventory gives Limited(0). A duplicate productId keeps the
            // last gift's entry.
            gift.charges.mapNotNull { charge ->
                targetToInventoryMap[charge.target]?.getQuantity(charge.currency)
            }.sum().let { SendLimitation.Limited(it) }
        } else {
            SendLimitation.Unlimited
        }
    }

    internal fun parseGiftsResponse(
        liveGifts: List<LiveGift>,
        allCache: LinkedHashMap<String, TmgGift>,
        giftsUpdatedSubject: PublishSubject<GiftsRefreshedStatus>,
        giftIdToSendLimitation: Map<String, SendLimitation> = emptyMap()
    ) {
        val newGifts = LinkedHashMap<String, TmgGift>()

        var atLeastOneInNewGiftsWasNotInAllCache = false
        for (liveGift in liveGifts) {
            // Gifts with no entry in the map can be sent without limit.
            val sendLimitation = giftIdToSendLimitation[liveGift.productId] ?: SendLimitation.Unlimited
            val newGift = parseOneGiftResponse(liveGift, sendLimitation)
            // Gifts without an image URL are dropped. They never reach the cache and cannot mark
            // the list as updated.
            if (newGift.productImageUrl != null) {
                newGifts[newGift.id] = newGift
                if (!allCache.containsKey(newGift.id)) {
                    atLeastOneInNewGiftsWasNotInAllCache = true
                }
            }
        }

        // If allCache will have any items removed from it...
        if (allCache.size > newGifts.size) {
            // Keys are collected first so the map is not changed while its keys are being
            // iterated.
            allCache.keys.filter { !newGifts.containsKey(it) }
                .toSet()
                .forEach { allCache.remove(it) }
        }

        // A new id or a changed order both count as an update. After the pruning above, allCache
        // holds only ids that are also in newGifts, so with no new ids this compares order only.
        val notMatching = atLeastOneInNewGiftsWasNotInAllCache || !isOrderedEqual(allCache, newGifts)

        // The map is refilled in place rather than replaced, so anyone holding allCache sees the
        // new contents. A status is emitted on every call, even when nothing changed.
        allCache.clear()
        allCache.putAll(newGifts)

        giftsUpdatedSubject.onNext( GiftsRefreshedStatus(
            hasUpdated = notMatching
        ))
    }

    private fun parseOneGiftResponse(liveGift: LiveGift, sendLimitation: SendLimitation): TmgGift {
        val source = convertGiftSource(liveGift.categoryTags)
        val productVerbiage = convertGiftVerbiage(liveGift)
        val promotion = tmgConverter.convertProductPromotion(liveGift.details?.promotion)
        // The end time goes through the UTC format and back, so it keeps only what that format
        // holds. A value that fails to parse means no expiration.
        val expirationInMillis = liveGift.availability.endTime?.let { endDateInMillis ->
            val thisMomentInUtc = DateUtils.UTC_DATE_FORMAT.format(Date(endDateInMillis.toLong()))
            runCatching { DateUtils.UTC_DATE_FORMAT.parse(thisMomentInUtc) }.getOrNull()?.time
        }

        val currencyIconResourceId = try {
            snsEconomy.getWallet(liveGift.purchase.currency)?.currency?.iconResourceId
        } catch (e: Exception) {
            null // just default to not showing a currency icon
        }
        return run {
            TmgGift(
                liveGift,
                numberFormat,
                canDevicePlayHiFi(),
                giftUrl,
                promotion,
                source,
                productVerbiage,
                currencyIconResourceId,
                expirationInMillis,
                sendLimitation
            )
        }
    }

    // Decides whether a failed video gift send is retried
    private val videoGiftRetryPredicate: (TmgGiftsRepository) -> ((Throwable) -> Boolean) = {
        { error -> error is InvalidPurchaseOrderException && error.hasNewBalance() }
    }

    private fun sendVideoGift(productId: String, @TmgUserId recipientUserId: String, broadcastId: String, destination: String, purchaseValue: CurrencyAmount, customizableText: String, trackingInfo: ProductTrackingInfo): RxSingle<Boolean> {
        // The id is made once per call, so the single retry resends the same transaction id and
        // tracks it again on resubscribe.
        val transactionId = UUID.randomUUID()

        return run {
            liveApi
                .sendGift(transactionId, productId, recipientUserId, broadcastId, destination, customizableText)
        }
            .doOnSubscribe { eventsRepository.trackSendGift(transactionId.toString(), trackingInfo) }
            .map { response ->
                snsEconomy.onTransaction(tmgConverter.convertCurrencies(response.balances) ?: listOf(), -purchaseValue.amount.toLong(), purchaseValue.currencyCode)
                true
            }
            .retry(1, videoGiftRetryPredicate(this))
            .onErrorResumeNext { t ->
                convertAndHandlePurchaseOrderException(t, GiftSource.VIDEO, recipientUserId)
            }
            .subscribeOn(Schedulers.io())
    }

    private fun <T> List<T>.toObservableFilterEmpty() =
        this
            .toObservable()
            .filter { it.isNotEmpty() }

    internal fun updateLiveBattleVideoGiftsCache(list: List<LiveGift>) {
        allLiveBattleGiftsList.clear()
        allLiveBattleGiftsList.addAll(list)
    }

    internal fun updateLiveVideoGiftsCache(list: List<LiveGift>) {
        allLiveVideoGiftList.clear()
        allLiveVideoGiftList.addAll(list)
    }
}
