/*
 * Adapts payment product updates to the Android paging library as one single page. loadInitial
 * emits Loading, then blocks for the first emission of the product-updates use case. It wraps each
 * product with the currency-name string resource, passes the list to the paging callback and then
 * reports a Loaded state that holds Error, Empty or Content. The Factory owns one PublishSubject
 * that receives the states of every data source it creates and exposes it through getLoadingState.
 * Because PublishSubject does not replay, a subscriber sees only the states emitted after it
 * subscribes.
 */
package sns.payments.google.recharge.datasource

import androidx.annotation.StringRes
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.rx.deResource
import io.wondrous.sns.recharge.model.CurrencyPaymentProduct
import javax.inject.Inject
import javax.inject.Named
import sns.payments.data.PaymentProductUpdatesUseCase

class PaymentsDataSource(
    @StringRes
    private val currencyNameResource: Int,
    private val productUpdatesUseCase: PaymentProductUpdatesUseCase,
    private val loadingStateListener: LoadingStateListener
) : PageKeyedDataSource<Int, CurrencyPaymentProduct>() {

    sealed class LoadingState {
        object Loading : LoadingState()
        data class Loaded(val content: ContentState) : LoadingState()
    }

    sealed class ContentState {
        object Empty : ContentState()
        data class Content(val items: List<PaymentProduct>) : ContentState()
        data class Error(val error: Throwable) : ContentState()
    }

    /**
     * Failure is checked first, so data is read only for successful results; a success with an
     * empty list gives Empty.
     */
    private fun contentState(result: Result<List<PaymentProduct>>): ContentState {
        return when {
            result.isFailure -> ContentState.Error(result.error)
            result.data.isEmpty() -> ContentState.Empty
            else -> ContentState.Content(result.data)
        }
    }

    private fun loadingState(result: Result<List<PaymentProduct>>): LoadingState {
        return LoadingState.Loaded(contentState(result))
    }

    /**
     * Each product keeps its order and gets the same resource id, so three products become three
     * CurrencyPaymentProduct entries.
     */
    private fun mapWith(
        products: List<PaymentProduct>,
        @StringRes currencyNameResource: Int
    ): List<CurrencyPaymentProduct> {
        return products.map { CurrencyPaymentProduct(currencyNameResource, it) }
    }

    /**
     * A fun interface, so Factory.create can pass a plain lambda.
     */
    fun interface LoadingStateListener {
        fun onLoadingState(state: LoadingState)
    }

    class Factory @Inject constructor(
        @param:StringRes
        @param:Named("currency-name-resource")
        private val currencyNameResource: Int,
        private val productUpdatesUseCase: PaymentProductUpdatesUseCase
    ) : DataSource.Factory<Int, CurrencyPaymentProduct>() {
        /**
         * This subject is shared by every data source this factory creates, so states keep flowing
         * to the same observers after invalidation creates a new source.
         */
        private val loadingState: Subject<LoadingState> = PublishSubject.create()

        override fun create(): DataSource<Int, CurrencyPaymentProduct> {
            return PaymentsDataSource(currencyNameResource, productUpdatesUseCase) {
                loadingState.onNext(it)
            }
        }

        fun getLoadingState(): Observable<LoadingState> {
            // hide() returns a read-only view, so callers cannot push states into the subject.
            return loadingState.hide()
        }
    }

    // Blocks until the first product update is available
    private fun request(): Result<List<PaymentProduct>> {
        // blockingFirst holds the calling thread and throws if the stream completes without
        // emitting.
        return productUpdatesUseCase.paymentProductUpdates()
            .deResource()
            .toResult()
            .blockingFirst()
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, CurrencyPaymentProduct>
    ) {
        // Loading is emitted before the blocking request, so observers can show progress for its
        // whole length.
        loadingStateListener.onLoadingState(LoadingState.Loading)
        val result = request()
        // On failure the callback is never given a result; only the loading state carries the
        // error.
        if (result.isSuccess) {
            val paymentProducts = mapWith(result.data, currencyNameResource)
            // Null previous and next keys tell the paging library there are no further pages, so
            // loadBefore and loadAfter are not asked to load.
            callback.onResult(paymentProducts, null, null)
        }
        // The final state is emitted after the callback, whether the request succeeded or failed.
        loadingStateListener.onLoadingState(loadingState(result))
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, CurrencyPaymentProduct>
    ) {
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, CurrencyPaymentProduct>
    ) {
    }
}
