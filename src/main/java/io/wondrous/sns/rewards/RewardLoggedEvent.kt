/*
 * Analytics events for offerwalls being shown. Each constant carries its event name and uses its
 * own enum name as the symbol.
 */
package io.wondrous.sns.rewards

import io.wondrous.sns.logger.SnsLoggedEvent

enum class RewardLoggedEvent(override val eventName: String) : SnsLoggedEvent {

    MOPUB_OFFERWALL("Mopub Offerwall Shown"),
    FYBER_OFFERWALL("Fyber Offerwall Shown"),
    IRONSOURCE_OFFERWALL("Ironsource Offerwall Shown");

    override val symbol: String get() = name
}
