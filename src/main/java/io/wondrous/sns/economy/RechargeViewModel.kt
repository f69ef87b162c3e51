/*
 * Turns live config into recharge menu UI state. The terms-of-service visibility, link and
 * click-to-open streams come from the recharge menu config. Product lists pushed through
 * onShowProducts are combined with the first economy config to produce layout and placement
 * settings. Inputs arrive only through onShowProducts and onTosClicked, which feed two subjects,
 * and the view subscribes to the resulting Observables.
 */
package io.wondrous.sns.economy

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.combineWith
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.EconomyConfig
import io.wondrous.sns.data.config.RechargeMenuConfig
import io.wondrous.sns.data.config.ScrollBehavior
import io.wondrous.sns.data.model.PaymentProduct
import javax.inject.Inject
import io.reactivex.Observable

class RechargeViewModel @Inject constructor(
        configRepository: ConfigRepository
) : ViewModel() {

    /**
     * replay(1).refCount() shares one config subscription between isTosVisible and tosLink and
     * hands late subscribers the latest config; the upstream subscription ends when the last
     * subscriber leaves.
     */
    private val rechargeMenuConfig: Observable<RechargeMenuConfig> = configRepository.liveConfig
            .map { it.rechargeMenuConfig }
            .replay(1)
            .refCount()

    /**
     * This is a PublishSubject, so a click made while nothing observes openTosLink is dropped.
     */
    private val tosClicked = PublishSubject.create<Unit>()
    /**
     * True only when the link is both enabled and present; a null link hides it even when enabled.
     */
    val isTosVisible = rechargeMenuConfig
            .map { it.tosLinkEnabled && it.tosLink != null }

    /**
     * Configs without a link are skipped, so this keeps replaying the last non-null link instead
     * of going empty.
     */
    val tosLink = rechargeMenuConfig
            .filter { it.tosLink != null }
            .map { it.tosLink!! }
            .replay(1)
            .refCount()

    /**
     * Each click emits the current link once. If no link has been seen yet, the click waits for
     * one, and a newer click cancels that wait.
     */
    val openTosLink = tosClicked.switchMap { tosLink.take(1) }

    private val showProducts = PublishSubject.create<List<PaymentProduct>>()

    /**
     * Only the first economy config is taken and cached, so later config changes never reach
     * productsWithSettings.
     */
    private val economyConfig = configRepository.economyConfig
            .take(1)
            .cache()

    val productsWithSettings: Observable<Pair<List<PaymentProduct>, RechargeCustomizationSettings>> =
            showProducts.combineWith(economyConfig) { products, config: EconomyConfig ->
                val customization = config.rechargeCustomization
                // Disabling the experimental menu items forces PAGINATE and ignores the configured
                // scroll behavior.
                val isPaginate = customization
                        .rechargeMenuItems
                        .enabled
                        .not()
                val layoutScrollBehavior = if (isPaginate) {
                    ScrollBehavior.PAGINATE
                } else {
                    customization.layoutScrollBehavior
                }
                val idleAnimationSetting = IdleAnimationSetting(
                        customization.itemIdleAnimationDelaySeconds,
                        customization.itemIdleAnimationRepeatCount
                )
                // The grid price position follows the first product showing a strikethrough amount or a discount
                val firstProduct = products.firstOrNull {
                    it.strikethroughAmount.isNullOrEmpty().not() || (it.discountText != null)
                }
                // Example: if the first match has strikethroughAmount "" and a discountText, the
                // empty amount maps to null and falls through to TOP. A non-empty amount gives
                // BOTTOM, and no match at all gives CENTER.
                val firstProductStrikethroughPosition = firstProduct?.strikethroughAmount?.let {
                    if (it.isNotEmpty()) {
                        RechargeMenuGridPricePosition.BOTTOM
                    } else {
                        null
                    }
                } ?: firstProduct?.discountText?.let {
                    RechargeMenuGridPricePosition.TOP
                } ?: RechargeMenuGridPricePosition.CENTER

                products to RechargeCustomizationSettings(
                        isExperimentalDesignEnabled = customization.rechargeMenuItems.enabled,
                        isListLayoutEnabled = customization.listLayoutEnabled,
                        listLayoutVisibleItemsCount = customization.listLayoutVisibleItemsCount,
                        isFormatProductValueEnabled = config.isFormatProductValueEnabled,
                        layoutScrollBehavior = layoutScrollBehavior,
                        idleAnimationSetting = idleAnimationSetting,
                        placementModifiers = RechargeMenuPlacementModifiers(
                                listPercentageOffPosition = customization.rechargeMenuItems.listPercentageOffPosition,
                                listStrikethroughPosition = customization.rechargeMenuItems.listStrikethroughPosition,
                                listUpsellPosition = customization.rechargeMenuItems.listUpsellPosition,
                                gridUpsellPosition = customization.rechargeMenuItems.gridUpsellPosition,
                                gridValueAddPosition = customization.rechargeMenuItems.gridValueAddPosition,
                                gridPricePosition = firstProductStrikethroughPosition
                        )
                )
            }

    fun onShowProducts(products: List<PaymentProduct>) = showProducts.onNext(products)

    fun onTosClicked() = tosClicked.onNext(Unit)
}
