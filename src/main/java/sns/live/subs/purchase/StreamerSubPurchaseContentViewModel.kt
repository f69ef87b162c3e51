/*
 * Builds the reactive data for a streamer subscription purchase screen from a user's profile,
 * subscription settings, live config, EU status and a Google payment product list. The first
 * product of each non-empty list feeds the State stream, the SKU-change stream and the navigation
 * stream, while failed or empty lists surface through productError. Upstreams are shared with
 * replay(1).refCount(), so concurrent subscribers use one upstream connection and late subscribers
 * get the latest value. confirmSelected pushes into a subject that navigateToStorePurchase pairs
 * with the current product.
 */
package sns.live.subs.purchase

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.emit
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.data.rx.Resource
import io.wondrous.sns.data.rx.filterError
import io.wondrous.sns.data.rx.filterValue
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.live.subs.data.SubsType
import sns.live.subs.data.SubscriptionsRepository
import sns.payments.data.SubscriptionsProductUpdatesUseCase
import sns.rxjava.log.logOnEach
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class StreamerSubPurchaseContentViewModel @Inject constructor(
        profileRepository: SnsProfileRepository,
        configRepository: ConfigRepository,
        args: StreamerSubPurchaseArgs,
        productUpdatesFactory: SubscriptionsProductUpdatesUseCase.Factory,
        subscriptionsRepository: SubscriptionsRepository
) : ViewModel() {

    private val confirmSelectedSubject = PublishSubject.create<Unit>()

    /**
     * Shared while any subscriber exists; after the last one disposes, the next subscriber
     * triggers a new fetch.
     */
    private val profile = profileRepository.getProfile(args.userId)
            .subscribeOn(Schedulers.computation())
            .toObservable()
            .replay(1)
            .refCount()

    private val isEuUser = profileRepository.isEuUser()
    /**
     * toResult wraps errors as values, so a settings failure does not terminate this stream; state
     * reads only its successes.
     */
    private val settings = subscriptionsRepository.settings(args.userId)
            .toResult()
            .replay(1)
            .refCount()
    /**
     * Shared by productsSuccess, productsEmptyError and productError, so all of them observe the
     * same updates.
     */
    private val productUpdates = productUpdatesFactory
            .create(
                    userId = args.userId,
                    paymentType = PaymentType.GOOGLE,
                    subsType = SubsType.STREAMER,
                    source = args.source
            )
            .paymentProductUpdates()
            .replay(1)
            .refCount()

    private val productsSuccess: Observable<List<PaymentProduct>> = productUpdates.filterValue()
    /**
     * Empty lists are dropped, so product emits only when at least one product exists, and then
     * emits the first.
     */
    private val product = productsSuccess
            .filter(List<PaymentProduct>::isNotEmpty)
            .map(List<PaymentProduct>::first)

    /**
     * The subject does not buffer, so a confirm sent while navigateToStorePurchase has no
     * subscriber is lost.
     */
    fun confirmSelected() {
        confirmSelectedSubject.emit()
    }

    // The first product is skipped so only later SKU changes are emitted
    val productSkuChanged: Observable<PaymentProduct> =
            product
                    .logOnEach("sns-subs-purchase", "product")
                    .distinctUntilChanged { previous, next -> previous.storeSku == next.storeSku }
                    .skip(1)
                    .logOnEach("sns-subs-purchase", "productSkuChanged")

    /**
     * switchMap maps an empty value to an Error carrying the same type and maps every other
     * resource to nothing; real errors reach productError through filterError instead.
     */
    private val productsEmptyError: Observable<Resource<List<PaymentProduct>>> = productUpdates
            .switchMap {
                when {
                    it is Resource.Value && it.value.isEmpty() -> {
                        Observable.just(
                                Resource.Error<List<PaymentProduct>>(
                                        IllegalStateException("Subscriptions is empty"),
                                        it.type
                                )
                        )
                    }
                    else -> {
                        Observable.empty()
                    }
                }
            }

    /**
     * Emits both upstream failures and the synthetic empty-list error.
     */
    val productError: Observable<Resource<List<PaymentProduct>>> = Observable.merge(
            productUpdates.filterError(),
            productsEmptyError
    )

    /**
     * throttleFirst passes the first confirm and drops any others within the next 500 ms.
     * withLatestFrom drops confirms that arrive before product has emitted.
     */
    val navigateToStorePurchase: Observable<PaymentProduct> = confirmSelectedSubject
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .withLatestFrom(
                    product,
                    { _, streamerSubscriptionProductItem -> streamerSubscriptionProductItem }
            )

    /**
     * Equal consecutive configs are suppressed, so state does not re-emit for an unchanged config.
     */
    private val liveConfig: Observable<LiveConfig> = configRepository.liveConfig
            .distinctUntilChanged()
            .replay(1)
            .refCount()

    /**
     * combineLatest emits only after all five sources have emitted at least once, then again on
     * each later change from any of them.
     */
    val state = Observable.combineLatest(product, profile, liveConfig, settings.success(), isEuUser, { product, profile, config, settings, isEuUser ->
        val streamerConfig = config.streamerSubscriptionConfig
        val subscriptionInfo = product.subscriptionInfo!!
        State(
                Profiles.formatFirstName(profile.firstName),
                profile.profileImages?.firstOrNull()?.square,
                settings.note,
                product.humanReadableCost,
                subscriptionInfo.formattedPrice,
                subscriptionInfo.formattedPeriod,
                config.termsOfServiceUrl,
                streamerConfig.streamerTosUrl,
                streamerConfig.withdrawalInfoUrl,
                product.subscriptionInfo?.benefits,
                isEuUser
                )
    })

    /**
     * Display values for the screen. formattedPricePerPeriod comes from the product's
     * humanReadableCost, and benefits may be null.
     */
    data class State(
            val name: String,
            val imageUrl: String?,
            val description: String?,
            val formattedPricePerPeriod: String,
            val formattedPrice: String,
            val formattedPeriod: String,
            val tosUrl: String?,
            val streamerTos: String?,
            val withdrawalInfoUrl: String?,
            val benefits: List<String>?,
            val isEuUser: Boolean)
}
