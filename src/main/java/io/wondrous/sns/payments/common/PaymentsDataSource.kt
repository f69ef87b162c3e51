package io.wondrous.sns.payments.common

import io.wondrous.sns.data.PaymentsRepository
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.Product
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.data.paging.ErrorDataSource
import io.wondrous.sns.data.rx.Result
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import javax.inject.Inject

/**
 * First-page cursor. A returned score equal to it means there is no more data, and loadAfter
 * refuses it as a key.
 */
private const val CURSOR_INITIAL = "0"

/**
 * List pagination based on `score` field.
 * If current `score` is not `0` further refreshes will access available more data.
 */
class PaymentsDataSource(
        private val paymentsRepository: PaymentsRepository,
        private val paymentType: PaymentType,
        callback: ErrorDataSource.ErrorCallback
) : ErrorDataSource<String, PaymentProduct>(callback) {

    /**
     * Products already delivered, so one returned on several pages is shown once. Cleared on
     * invalidate so a new load starts fresh.
     */
    private val loadedItems = HashSet<Product>()

    private fun request(paymentType: PaymentType, cursor: String): Result<ScoredCollection<PaymentProduct>> {
        // Page size is fixed at 20. The cursor is the score returned by the previous page.
        return paymentsRepository.getPaymentCatalog(paymentType, 20, cursor)
                .map { Result.success(it) }
                .onErrorReturnItem(Result.fail())
                .blockingGet()
    }

    override fun invalidate() {
        super.invalidate()
        loadedItems.clear()
    }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<String>, callback: PageKeyedDataSource.LoadInitialCallback<String, PaymentProduct>) {
        val currentItem = request(paymentType, CURSOR_INITIAL)

        when {
            !currentItem.isSuccess -> onError(currentItem.error)
            // A first page whose score equals the initial cursor is the only page, so no next key
            // is given.
            CURSOR_INITIAL == currentItem.data.score -> {
                loadedItems.addAll(currentItem.data.items)
                callback.onResult(currentItem.data.items, null, null)
            }
            else -> {
                loadedItems.addAll(currentItem.data.items)
                // No previous key, since paging runs forward only. The returned score becomes the
                // next key.
                callback.onResult(currentItem.data.items, null, currentItem.data.score)
            }
        }
    }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, PaymentProduct>) {
        when (params.key) {
            // The initial cursor belongs to loadInitial. Getting it here reports an error and
            // fetches nothing.
            CURSOR_INITIAL -> onError(IllegalArgumentException("Trying to fetch the initial page from loadAfter()"))
            else -> {
                val nextItem = request(paymentType, params.key)

                when {
                    !nextItem.isSuccess -> onError(nextItem.error)
                    else -> {
                        // If every item repeats, an empty page is still delivered with the new
                        // score as the next key, or none once the score equals the initial cursor.
                        val newItems = nextItem.data.items.filterNot { loadedItems.contains(it) }
                        loadedItems.addAll(newItems)
                        callback.onResult(newItems, nextItem.data.score.takeIf { it != CURSOR_INITIAL })
                    }
                }
            }
        }
    }

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, PaymentProduct>) {
        // no-op
    }

    class PaypalFactory @Inject constructor(
            private val paymentsRepository: PaymentsRepository
    ) : ErrorDataSource.Factory<String, PaymentProduct>() {

        override fun create(callback: ErrorDataSource.ErrorCallback): DataSource<String, PaymentProduct> {
            return PaymentsDataSource(paymentsRepository, PaymentType.PAYPAL, callback)
        }
    }

    class CreditCardFactory @Inject constructor(
            private val paymentsRepository: PaymentsRepository
    ) : ErrorDataSource.Factory<String, PaymentProduct>() {

        override fun create(callback: ErrorDataSource.ErrorCallback): DataSource<String, PaymentProduct> {
            return PaymentsDataSource(paymentsRepository, PaymentType.CREDIT_CARD, callback)
        }
    }
}
