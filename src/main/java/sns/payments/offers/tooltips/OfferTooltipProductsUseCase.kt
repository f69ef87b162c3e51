/*
 * Exposes the offers attached to payment products, but only while the economy config reports IAP
 * as enabled. It also reads and writes, in settings, the last-shown timestamps for the
 * product-menu and in-stream offer tooltips. Products come from a payment update use case created
 * with the UNKNOWN recharge source, and products without an offer are dropped. A missing timestamp
 * reads as 0, which the tooltip delay logic treats as never shown.
 */
package sns.payments.offers.tooltips

import com.meetme.utils.rxjava.switchIfTrueOrEmpty
import io.reactivex.Observable
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SettingsRepository
import io.wondrous.sns.data.config.EconomyConfig
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.payments.PaymentOffer
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.economy.RechargeMenuSource
import javax.inject.Inject
import sns.option.getOrElse
import sns.payments.data.PaymentProductUpdatesUseCase
import sns.rxjava.log.logOnEach

class OfferTooltipProductsUseCase @Inject constructor(
        configRepository: ConfigRepository,
        private val paymentUpdatesFactory: PaymentProductUpdatesUseCase.Factory,
        private val settingsRepository: SettingsRepository
) {
    internal val offerUpdates: Observable<List<PaymentOffer>>
    private val paymentProducts: Observable<List<PaymentProduct>>
    private val isOffersEnabled: Observable<Boolean>

    init {
        paymentProducts = paymentUpdatesFactory.create(RechargeMenuSource.UNKNOWN)
                .paymentProductUpdates()
                .filterValue()

        val economyConfig: Observable<EconomyConfig> = configRepository.economyConfig

        // distinctUntilChanged stops repeated config emissions that carry the same flag from
        // reaching the switch below.
        isOffersEnabled = economyConfig.map { it.isIapEnabled }.distinctUntilChanged()
                .logOnEach("sns-offers", "OfferTooltipProductsUseCase isOffersEnabled")

        offerUpdates = isOffersEnabled.switchIfTrueOrEmpty { paymentProducts }
                .map { paymentProducts ->
                    val offers: List<PaymentOffer> = paymentProducts
                            .mapNotNull { it.offer }
                    offers
                }
    }

    internal fun lastTimeProductMenuOfferShownMs(): Observable<Long> =
            settingsRepository.getLong(KEY_OFFERS_PRODUCT_LAST_SHOWN)
                    .map { it.getOrElse { 0L } }

    /**
     * Reads 0 when no value has been stored yet.
     */
    internal fun lastTimeStreamOfferShownMs(): Observable<Long> =
            settingsRepository.getLong(KEY_OFFERS_STREAM_LAST_SHOWN)
                    .map { it.getOrElse { 0L } }

    internal fun updateLastTimeProductMenuOfferShownMs(timestamp: Long) {
        settingsRepository.setLong(KEY_OFFERS_PRODUCT_LAST_SHOWN, timestamp)
                .subscribe()
    }

    /**
     * The subscription is not kept, so the write cannot be cancelled and its outcome is not
     * observed here.
     */
    internal fun updateLastTimeStreamOfferShownMs(timestamp: Long) {
        settingsRepository.setLong(KEY_OFFERS_STREAM_LAST_SHOWN, timestamp)
                .subscribe()
    }

    companion object {
        private const val KEY_OFFERS_PRODUCT_LAST_SHOWN = "offers_product_menu_last_shown_timestamp"
        private const val KEY_OFFERS_STREAM_LAST_SHOWN = "offers_stream_last_shown_timestamp"
    }

}
