/*
 * Exposes the payments list screen's state as RxJava streams. A paged product list is built from
 * the data source factory, and loading, empty and error signals are derived from that factory's
 * loading-state stream. Balance streams come from the use cases. Shared streams use
 * replay(1).refCount(), so a late subscriber gets the latest value, the upstream is subscribed
 * once while anyone listens, and it is dropped when the last subscriber leaves.
 */
package sns.payments.google.recharge

import androidx.lifecycle.ViewModel

import io.wondrous.sns.economy.BalanceInfo

import javax.inject.Inject

import sns.economy.usecase.GetBalanceInfoUseCase
import sns.economy.usecase.GetBalanceUseCase
import sns.payments.google.recharge.datasource.PaymentsDataSource

import androidx.paging.PagedList
import io.reactivex.Observable
import androidx.paging.rxjava2.RxPagedListBuilder
import io.reactivex.schedulers.Schedulers

class GooglePaymentsViewModel @Inject internal constructor(
    productsDataSourceFactory: PaymentsDataSource.Factory,
    balanceUseCase: GetBalanceUseCase,
    getBalanceInfoUseCase: GetBalanceInfoUseCase
) : ViewModel() {

    /**
     * Pages hold 20 items, and the first load also asks for 20. Placeholders let the list take its
     * full size before every page has loaded, when the data source reports a total count.
     */
    private val pageConfig = PagedList.Config.Builder()
        .setPageSize(20)
        .setEnablePlaceholders(true)
        .setInitialLoadSizeHint(20)
        .build()

    val products = RxPagedListBuilder(productsDataSourceFactory, pageConfig)
        .buildObservable()
        .replay(1)
        .refCount()

    /**
     * The loading-state source is subscribed on the io scheduler. The loading, empty and
     * productsError streams all share this one subscription.
     */
    private val loadingState = productsDataSourceFactory.getLoadingState()
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    val loading = loadingState
        .map { it == PaymentsDataSource.LoadingState.Loading }

    /**
     * Only Loaded states pass, so empty and productsError stay silent while loading. Replay hands
     * the last Loaded state to new subscribers.
     */
    private val loadedState = loadingState
        .ofType(PaymentsDataSource.LoadingState.Loaded::class.java)
        .replay(1)
        .refCount()

    val empty = loadedState
        .map { it.content == PaymentsDataSource.ContentState.Empty }

    /**
     * Emits one Unit for each Loaded state whose content is Error. It acts as an event with no
     * payload.
     */
    val productsError = loadedState.filter { it.content is PaymentsDataSource.ContentState.Error }
        .map { Unit }

    val balance: Observable<CharSequence> = balanceUseCase.formattedBalance
    val balanceInfo: Observable<BalanceInfo> = getBalanceInfoUseCase.balanceInfo
}
