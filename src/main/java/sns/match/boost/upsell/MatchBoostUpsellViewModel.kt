package sns.match.boost.upsell

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import sns.economy.usecase.GetBalanceUseCase
import sns.match.boost.BoostPurchase
import sns.match.boost.data.BoostRepository
import sns.match.boost.data.product.MatchBoostProduct
import sns.match.boost.tracking.BoostEventsLogger
import sns.match.boost.tracking.BoostEventsRepository
import sns.purchase.SnsPurchaseComponent
import sns.purchase.SnsPurchaseTransactionUseCase
import sns.purchase.result.SnsPurchaseResult

/**
 * The boost upsell: the boosts on sale, the one the user picked (the catalog's default at
 * first), the user's balance, and the purchase of the picked boost. [screenSource] tells what
 * opened the upsell (tracked with the page view and the purchase).
 */
class MatchBoostUpsellViewModel(
    balanceUseCase: GetBalanceUseCase,
    boostRepository: BoostRepository,
    purchaseComponent: SnsPurchaseComponent,
    purchaseTransaction: SnsPurchaseTransactionUseCase,
    eventsRepository: BoostEventsRepository,
    private val screenSource: String,
) : ViewModel() {

    private val logger = BoostEventsLogger(eventsRepository)

    private val purchase = BoostPurchase(purchaseComponent, purchaseTransaction, screenSource.ifEmpty { null })

    private val disposables = CompositeDisposable()

    private val pickedSubject = BehaviorSubject.create<MatchBoostProduct>()

    /** The user's balance of the default currency. */
    val balance: Observable<Long> = balanceUseCase.balance

    /** The boosts on sale, empty while loading. */
    val products: Observable<List<MatchBoostProduct>> = boostRepository.boostConfig
        .take(1)
        .switchMap { boostRepository.getProducts(it.productCategory) }
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /** Whether the products are still loading. */
    val isLoading: Observable<Boolean> = products.map { false }.startWith(true)

    /** The boost the purchase button buys. */
    val selectedProduct: Observable<MatchBoostProduct> = products
        .filter { it.isNotEmpty() }
        .switchMap { list ->
            pickedSubject.filter { it in list }
                .startWith(list.firstOrNull { it.isDefault } ?: list.first())
        }
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    private var currentProduct: MatchBoostProduct? = null

    val isPurchasing: Observable<Boolean> = purchase.isPurchasing

    /** The outcome of each purchase. */
    val purchaseResults: Observable<SnsPurchaseResult> = purchase.results

    init {
        logger.upsellShown(screenSource.ifEmpty { null })
        disposables.add(selectedProduct.subscribe({ currentProduct = it }, { }))
    }

    fun onProductSelected(product: MatchBoostProduct) {
        pickedSubject.onNext(product)
    }

    fun onPurchaseClicked() {
        val product = currentProduct ?: return
        logger.purchaseClicked(BoostEventsLogger.SCREEN_UPSELL)
        purchase.purchase(product)
    }

    fun onCloseClicked() {
        logger.closeClicked(BoostEventsLogger.SCREEN_UPSELL)
    }

    override fun onCleared() {
        disposables.dispose()
        purchase.dispose()
        super.onCleared()
    }
}
