/*
 * Turns live config into a payment web view URL and passes purchase and refresh signals to the UI
 * as LiveData. The config stream is shared, so `url` and `isEmpty` read the same upstream. Each
 * emission is mapped to the URL for `paymentType`; a defined URL reaches `url`, and an empty one
 * reaches `isEmpty`. `onPurchaseComplete` and `onRefresh` push into subjects that back
 * `currencyPurchased` and `reloadCalled`.
 */
package io.wondrous.sns.payments.webviewimpl

import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.OAuthManager
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.economy.SnsEconomy
import io.wondrous.sns.economy.updateBalances
import javax.inject.Inject
import sns.option.Option
import sns.option.toOption

class PaymentWebViewViewModel @Inject constructor(
    configRepository: ConfigRepository,
    snsEconomy: SnsEconomy,
    oAuthManager: OAuthManager,
    economyManager: SnsEconomyManager,
    paymentType: PaymentType
) : ViewModel() {

    /**
     * `replay(1).refCount()` keeps one upstream subscription while any observer is active and
     * hands late observers the latest config.
     */
    private val config = configRepository.liveConfig
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * A BehaviorSubject replays its latest result to each new subscriber.
     */
    private val purchaseComplete = BehaviorSubject.create<Boolean>()
    /**
     * A PublishSubject only reaches current subscribers, so refreshes sent with no observer are
     * lost.
     */
    private val reloadSubject = PublishSubject.create<Unit>()

    val reloadCalled = LiveDataUtils.toLiveData(reloadSubject)

    val url = LiveDataUtils.toLiveData(
        config
            .map {
                mapPaymentTypeToConfigSetting(paymentType, it)
            }
            .filter { it.isDefined }
            .map {
                // The token is read at each config emission; URL `U` with token `T` becomes
                // `U?access_token=T`.
                LiveDataEvent("${it.get()}?access_token=${oAuthManager.getTmgAccessToken()}")
            }
    )

    /**
     * Only emits `true`, when the config has no URL for this type; it never emits `false`.
     */
    val isEmpty = LiveDataUtils.toLiveData(
        config
            .map { mapPaymentTypeToConfigSetting(paymentType, it) }
            .filter { it.isEmpty }
            .map { it.isEmpty }
    )

    val currencyPurchased = LiveDataUtils.toLiveData(
        purchaseComplete
            .filter { success -> success }
            .map { LiveDataEvent(economyManager.getCurrencyName()) }
            .doOnNext { snsEconomy.updateBalances(null) }
    )

    private fun mapPaymentTypeToConfigSetting(paymentType: PaymentType, liveConfig: LiveConfig): Option<String> {
        // Payment types other than the two listed map to null, which becomes an empty Option.
        val paypalWebViewUrl = when (paymentType) {
            PaymentType.PAYPAL -> liveConfig.paypalWebViewUrl
            PaymentType.CREDIT_CARD -> liveConfig.creditCardWebViewUrl
            else -> null
        }

        return paypalWebViewUrl.toOption()
    }

    /**
     * `false` results are dropped by the filter in `currencyPurchased`.
     */
    fun onPurchaseComplete(success: Boolean) {
        purchaseComplete.onNext(success)
    }

    fun onRefresh() {
        reloadSubject.onNext(Unit)
    }
}
