package com.selvetor.promotions.tracking

import io.wondrous.sns.logger.SnsLoggedEvent

/**
 * The tracked events of the promotions tab.
 */
enum class PromotionEvents(override val eventName: String) : SnsLoggedEvent {
    PODCOIN_TAB_VIEW("Podcoin Tab View"),
    PODCOIN_TAB_OPEN("Podcoin Tab Open"),
}
