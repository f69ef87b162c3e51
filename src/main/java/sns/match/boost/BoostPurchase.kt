package sns.match.boost

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import sns.match.boost.data.product.MatchBoostProduct
import sns.purchase.SnsPurchaseComponent
import sns.purchase.SnsPurchaseTransactionUseCase
import sns.purchase.result.SnsPurchaseResult

/**
 * The purchase of a boost by the boost screens: one at a time, through the shared purchase flow
 * (balance check, then [purchaseTransaction]). Insufficient funds are reported, not handled: the
 * screen opens the recharge menu itself.
 */
internal class BoostPurchase(
    purchaseComponent: SnsPurchaseComponent,
    purchaseTransaction: SnsPurchaseTransactionUseCase,
    private val source: String?,
) {
    private val purchaseUseCase = purchaseComponent.purchaseUseCaseBuilder()
        .purchaseUseCase(purchaseTransaction)
        .build()

    private val disposables = CompositeDisposable()

    private val purchasingSubject = BehaviorSubject.createDefault(false)

    private val resultsSubject = PublishSubject.create<SnsPurchaseResult>()

    /** Whether a purchase runs. */
    val isPurchasing: Observable<Boolean> = purchasingSubject.distinctUntilChanged()

    /** The outcome of each purchase. */
    val results: Observable<SnsPurchaseResult> = resultsSubject

    /** Buys [product], unless a purchase already runs. */
    fun purchase(product: MatchBoostProduct) {
        if (purchasingSubject.value == true) return
        purchasingSubject.onNext(true)
        disposables.add(
            purchaseUseCase(product, source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn { SnsPurchaseResult.PurchaseFailure(it) }
                .subscribe { result ->
                    purchasingSubject.onNext(false)
                    resultsSubject.onNext(result)
                }
        )
    }

    fun dispose() {
        disposables.dispose()
    }
}
