/*
 * Loads the payment product catalog for one payment type as a single paged list. Each nested
 * factory fixes the payment type and hands the shared error callback to a new source. Paging calls
 * loadInitial, which blocks until the repository returns. Success delivers the whole list as one
 * page. Failure goes to the error callback instead.
 */
package io.wondrous.sns.payments.nativeimpl

import androidx.paging.DataSource
import com.meetme.utils.rxjava.toResult
import io.wondrous.sns.data.PaymentsRepository
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.Product
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.data.paging.ErrorDataSource
import io.wondrous.sns.data.rx.Result
import javax.inject.Inject

class PaymentsDataSource(
    private val paymentsRepository: PaymentsRepository,
    private val paymentType: PaymentType,
    callback: ErrorDataSource.ErrorCallback
) : ErrorDataSource<String, PaymentProduct>(callback) {

    private val loadedItems = HashSet<Product>()

    /**
     * Turns the repository stream into a Result and blocks the calling thread until its first
     * emission, so loadInitial can answer synchronously.
     */
    private fun request(paymentType: PaymentType): Result<List<PaymentProduct>> {
        return paymentsRepository.getPaymentCatalog(paymentType).toResult().blockingFirst()
    }

    /**
     * Invalidating marks this source as spent, so a paged list built from it asks the factory for
     * a fresh source, which fetches the catalog again.
     */
    override fun invalidate() {
        super.invalidate()
        loadedItems.clear()
    }

    /**
     * The requested key and size in params are ignored, because the full catalog is fetched in one
     * call.
     */
    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, PaymentProduct>) {
        val result = request(paymentType)
        if (result.isSuccess) {
            val list = result.data
            loadedItems.addAll(list)
            // Null previous and next keys mark the list as complete, so the empty loadBefore and
            // loadAfter below are never asked for more pages.
            callback.onResult(list, null, null)
        } else {
            // On failure onResult is not called, and the error is passed to the ErrorDataSource
            // callback.
            onError(result.error)
        }
    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, PaymentProduct>) {}

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, PaymentProduct>) {}

    /**
     * The three factories differ only in the PaymentType they bind, which decides which catalog
     * the repository returns.
     */
    class IapFactory @Inject constructor(
        private val paymentsRepository: PaymentsRepository
    ) : ErrorDataSource.Factory<String, PaymentProduct>() {
        override fun create(errorCallback: ErrorDataSource.ErrorCallback): DataSource<String, PaymentProduct> {
            return PaymentsDataSource(paymentsRepository, PaymentType.IAP, errorCallback)
        }
    }

    class CreditCardFactory @Inject constructor(
            private val paymentsRepository: PaymentsRepository
    ) : ErrorDataSource.Factory<String, PaymentProduct>() {
        override fun create(errorCallback: ErrorDataSource.ErrorCallback): DataSource<String, PaymentProduct> {
            return PaymentsDataSource(paymentsRepository, PaymentType.CREDIT_CARD, errorCallback)
        }
    }

    class PaypalFactory @Inject constructor(
        private val paymentsRepository: PaymentsRepository
    ) : ErrorDataSource.Factory<String, PaymentProduct>() {
        override fun create(errorCallback: ErrorDataSource.ErrorCallback): DataSource<String, PaymentProduct> {
            return PaymentsDataSource(paymentsRepository, PaymentType.PAYPAL, errorCallback)
        }
    }
}
