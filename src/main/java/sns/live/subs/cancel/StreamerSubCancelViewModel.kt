/*
 * Builds the state of a subscription-cancel screen from the user's subscription status, whether
 * their profile is deleted, and per-provider payment details. The first status is combined with
 * the deleted flag. For a subscribed user, the SKU is sent to the payments repository, which picks
 * one active provider and, for Google, looks up a product name. Errors are wrapped in a shared
 * Result stream, which is split into state and finishWithError.
 */
package sns.live.subs.cancel

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.wondrous.sns.data.PaymentsRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.rx.Result
import javax.inject.Inject
import javax.inject.Named
import sns.live.subs.data.SubscriptionsRepository
import sns.option.Option
import sns.option.toOption
import sns.payments.data.internal.GoogleProductNameResolver
import sns.rxjava.log.logOnEach
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class StreamerSubCancelViewModel @Inject constructor(
    subscriptionsRepository: SubscriptionsRepository,
    private val paymentsRepository: PaymentsRepository,
    private val profileRepository: SnsProfileRepository,
    @Named("userId") val userId: String,
    @Named("currency-name-resource") @StringRes val currencyNameResource: Int,
    private val googleProductNameResolver: GoogleProductNameResolver?,
) : ViewModel() {

    /**
     * A failed profile load counts as deleted, so an error here never ends the combined stream.
     */
    private val isDeletedUser: Observable<Boolean> = profileRepository.getProfile(userId)
        .subscribeOn(Schedulers.io())
        .map { it.isDeleted }
        .onErrorReturn { true }
        .toObservable()
        .distinctUntilChanged()

    /**
     * take(1) keeps only the first status, so later subscription changes do not update this
     * screen.
     */
    private val status = subscriptionsRepository.status(userId)
        .take(1)
        .distinctUntilChanged()
        .logOnEach("sns-subs-cancel", "status")

    /**
     * replay(1).refCount() lets state and finishWithError share one upstream, and a late
     * subscriber gets the last result; the upstream is dropped once both unsubscribe.
     */
    private val stateResult: Observable<Result<State>> =
        Observable.combineLatest(status, isDeletedUser, { status, isDeleted -> status to isDeleted })
        .flatMap { (status, isDeleted) ->
            val subscription = status.subscription
            if (subscription != null && subscription.subscribed) {
                statusFromPayments(subscription.sku, isDeleted)
            } else {
                Observable.just(State.NotSubscribed)
            }
        }
        .toResult()
        .replay(1)
        .refCount()

    val state: Observable<State> = stateResult.success()
    val finishWithError: Observable<Throwable> = stateResult.error()

    /**
     * Gives an empty Option when there is no resolver, no SKU, or the query fails, so a missing
     * name never fails the state.
     */
    private fun resolveGoogleName(storeSku: String?): Single<Option<String>> {
        if (googleProductNameResolver == null || storeSku == null) {
            return Single.just(Option.empty())
        }
        return googleProductNameResolver.queryProductName(storeSku).map {
            // clean up product name for streamers
            PRODUCT_NAME_REGEX.replace(it, "").toOption()
        }.onErrorReturnItem(Option.empty())
    }

    private fun statusFromPayments(subscriptionSku: String, isDeleted: Boolean): Observable<State> =
        paymentsRepository.getSubscriptionStatus(subscriptionSku)
            .flatMap { statuses ->
                val providersOrder = listOf("google", "apple")
                // Only active entries count. Google sorts before Apple, and any other provider
                // gets index -1, so it sorts before both.
                val newStatus = statuses
                    .filter { it.subscribed }
                    .sortedBy { providersOrder.indexOf(it.provider) }
                    .firstOrNull()

                when {
                    newStatus == null -> Single.just(State.NotSubscribed)
                    // Cancellation is checked before the provider, so a cancelled Google
                    // subscription never triggers a name lookup.
                    newStatus.isCancelled -> Single.just(State.Cancelled)
                    newStatus.provider == "google" -> resolveGoogleName(newStatus.storeSku).map {
                        State.Subscribed(newStatus.provider, it.orNull(), isDeleted)
                    }
                    else -> Single.just(State.Subscribed(newStatus.provider, null, isDeleted))
                }
            }
            .toObservable()


    /**
     * Subscribed carries the provider, a product name that is only looked up for google, and the
     * deleted flag.
     */
    sealed class State {

        object NotSubscribed : State()

        object Cancelled : State()

        data class Subscribed(val provider: String, val subscriptionName: String?, val isDeletedUser: Boolean) :
            State()
    }

    companion object {
        /**
         * Removes one trailing " (text)" suffix, so "Gold (Example)" becomes "Gold". The atomic
         * group tries each " (" start, and only the last parenthesised group reaches the end.
         */
        val PRODUCT_NAME_REGEX = Regex("(?> \\(.+?\\))\$")
    }
}
