/*
 * Drives an in-stream offer icon. Economy config decides whether offers are on; while they are,
 * payment product updates become a Hide or Show state with an optional remaining time. The state
 * stream replays its latest value and is shared while it has subscribers. Icon taps pass through a
 * subject and are paired with the latest state, so showProduct emits a product id only while the
 * icon is shown.
 */
package sns.payments.offers.icon

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.countDownUntilExpires
import com.meetme.utils.rxjava.defined
import com.meetme.utils.rxjava.emit
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.rx.filterValue
import javax.inject.Inject
import sns.option.Option
import sns.option.toOption
import sns.payments.data.PaymentProductUpdatesUseCase
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class InStreamIconViewModel @Inject constructor(
    configRepository: ConfigRepository,
    private val paymentUpdates: PaymentProductUpdatesUseCase
) : ViewModel() {

    private val showModalSubject = PublishSubject.create<Unit>()

    /**
     * Both IAP and offers must be enabled; distinctUntilChanged stops repeated equal configs from
     * restarting the product pipeline below.
     */
    private val isOffersEnabled: Flowable<Boolean> = configRepository.economyConfig
        .toFlowable(BackpressureStrategy.LATEST)
        .map { it.isIapEnabled && it.purchaseConfig.offersConfig.isEnabled }
        .distinctUntilChanged()

    /**
     * switchMap drops the product stream as soon as offers turn off, and startWith emits Hide
     * before the first product update arrives.
     */
    val state: Flowable<State> = isOffersEnabled
        .switchMap { enabled -> if (enabled) createState()
            .startWith(Flowable.just(State.Hide)) else Flowable.just(State.Hide) }
        .replay(1)
        .refCount()

    /**
     * Taps while the state is Hide are dropped by defined(), and taps before state has emitted
     * anything are dropped by withLatestFrom.
     */
    val showProduct: Flowable<String> = showModalSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .withLatestFrom(state) { _: Unit, state: State -> when (state) {
            is State.Show -> state.productId.toOption()
            else -> Option.empty()
        } }
        .defined()

    private fun createState(): Flowable<State> {
        return paymentUpdates.paymentProductUpdates()
            .filterValue()
            .toFlowable(BackpressureStrategy.LATEST)
            .switchMap { products ->
                // The icon is shown only when exactly one product carries a modal offer
                val product = products.singleOrNull { it.offer?.modal != null }
                val inStreamIconUrl = product?.offer?.modal?.inStreamIconUrl
                if (product == null || !product.purchasable || inStreamIconUrl == null)
                    // Casting to State gives every switchMap branch the same element type.
                    return@switchMap Flowable.just(State.Hide as State)

                val purchasableUntilMs = product.purchasableUntilMs
                // With no expiry, the icon shows without a countdown. With a countdown value of
                // 999 ms, the map emits Hide.
                if (purchasableUntilMs == null) Flowable.just(
                    State.Show(product.id, inStreamIconUrl, null) as State
                ) else
                    // Hide once less than a second remains before the offer expires
                    countDownUntilExpires(purchasableUntilMs)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .map { if (it >= 1000L) State.Show(product.id, inStreamIconUrl, it) as State else State.Hide }
            }
    }

    /**
     * The subject does not buffer, so a tap reaches showProduct only if something is subscribed to
     * it.
     */
    fun onIconSelected() = showModalSubject.emit()


    sealed class State {
        object Hide : State()
        data class Show(val productId: String, val imageUrl: String, val expiresIn: Long?) : State()
    }

    companion object {
        private const val TAG = "sns-offers-icon"
    }
}
