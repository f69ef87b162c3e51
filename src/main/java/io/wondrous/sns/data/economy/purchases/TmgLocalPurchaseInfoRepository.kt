/*
 * Keeps up to 20 purchases in an in-memory list, newest first, loaded from the persistence layer
 * on first use. Each addPurchase inserts at the head, drops the oldest entry past the limit, and
 * saves the whole list in the background. Readers take the head or iterate the live list.
 */
package io.wondrous.sns.data.economy.purchases

import io.wondrous.sns.data.PurchaseInfoRepository
import io.wondrous.sns.data.model.SnsPurchaseInfo
import java.util.LinkedList
import javax.inject.Inject
import javax.inject.Singleton
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

@Singleton
class TmgLocalPurchaseInfoRepository @Inject constructor(
    private val persistence: TmgLocalPurchaseInfoPersistenceLayer
) : PurchaseInfoRepository {
    /**
     * The first access from any method does the load synchronously on the calling thread.
     */
    private val purchaseInfos: LinkedList<SnsPurchaseInfo> by lazy {
        // Loaded from persistence on first access.
        LinkedList(persistence.load())
    }

    fun addPurchase(purchaseInfo: SnsPurchaseInfo) {
        purchaseInfos.addFirst(purchaseInfo)

        // Limit the buffer size to 20.
        if (purchaseInfos.size > API_LIMIT) {
            // With 20 entries already stored, adding a 21st removes the oldest, so the size stays
            // at 20.
            purchaseInfos.removeLast()
        }

        // Saving is fire-and-forget on the IO scheduler, and callers never see its completion or
        // errors.
        Completable.create {
            persistence.save(purchaseInfos)
            it.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    override fun getLatestPurchase(): Maybe<SnsPurchaseInfo> =
            Maybe.create { emitter ->
                if (purchaseInfos.size > 0) {
                    // This is the newest purchase, since addPurchase inserts at the front. On an
                    // empty list the Maybe just completes, and after a success the following
                    // onComplete is ignored.
                    emitter.onSuccess(purchaseInfos.first)
                }

                emitter.onComplete()
            }

    /**
     * Emits purchases from newest to oldest, iterating the list at subscription time.
     */
    override fun purchases(): Flowable<SnsPurchaseInfo> = Flowable.fromIterable(purchaseInfos)

    companion object {
        private const val API_LIMIT = 20
    }
}
