package com.belranix.android.payments

import androidx.paging.DataSource

import com.belranix.android.base.BelranixApp

import io.wondrous.sns.data.PaymentsRepository
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.data.paging.ErrorDataSource

/**
 * The Google Play products of the live currency, from the live payments' catalog, as one page.
 */
class GooglePlayDataSource(
    private val paymentsRepository: PaymentsRepository,
    callback: ErrorDataSource.ErrorCallback
) : ErrorDataSource<String, PaymentProduct>(callback) {

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, PaymentProduct>) {
        try {
            val products = paymentsRepository.getPaymentCatalog(PaymentType.GOOGLE).blockingFirst()
            callback.onResult(products, null, null)
        } catch (e: RuntimeException) {
            onError(e)
        }
    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, PaymentProduct>) {}

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, PaymentProduct>) {}

    /** Each data source reads the catalog of the live data the app holds at the time. */
    class GooglePlayFactory : ErrorDataSource.Factory<String, PaymentProduct>() {
        override fun create(errorCallback: ErrorDataSource.ErrorCallback): DataSource<String, PaymentProduct> =
            GooglePlayDataSource(BelranixApp.getInstance().snsComponent.dataComponent().payments(), errorCallback)
    }
}
