/*
 * Predicate on a boost-activated message that is true only when its product category is the
 * streamer category, so boosts of any other category fail.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.consumables.ConsumablesProductCategoryType
import io.wondrous.sns.data.model.levels.realtime.LevelsBoostActivatedMessage

internal object StreamerTimedBoostReactiveIsStreamer : Function1<LevelsBoostActivatedMessage, Boolean> {
    override operator fun invoke(it: LevelsBoostActivatedMessage): Boolean =
        it.categoryType == ConsumablesProductCategoryType.STREAMER
}
