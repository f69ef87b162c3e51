package io.wondrous.sns.economy

import io.reactivex.Observable
import io.wondrous.sns.data.config.GiftStreakingConfig
import sns.option.Option

/**
 * The gift a streak sends again and again (none when no gift is held), with the streaking config
 * that says whether streaks are on and how many gifts a second they send.
 */
internal data class StreakingGiftData(
    val product: Option<LockableVideoGiftProduct>,
    val config: GiftStreakingConfig
) {

    /**
     * Whether streaks are on; the product is not checked here.
     */
    val isValid: Boolean
        get() = IsStreakingGiftEnabled(this)

    /**
     * The product, sent [GiftStreakingConfig.giftsPerSecond] times a second; nothing without a
     * product.
     */
    fun resolve(): Observable<Option<LockableVideoGiftProduct>> =
        Observable.wrap(StreakingGiftProductsStream(this))
}
