/*
 * Turns the viewer and streamer boost options into one ActiveBoostsSkus, viewer first, taking each
 * present boost's productSku and passing null for an empty option.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.consumables.useboost.data.ActiveBoostsSkus
import io.wondrous.sns.data.model.levels.Boost
import sns.option.Option

internal object ActiveBoostsSkusCombiner : (Option<Boost>, Option<Boost>) -> ActiveBoostsSkus {

    override fun invoke(viewerBoost: Option<Boost>, streamerBoost: Option<Boost>) =
        ActiveBoostsSkus(
            viewerBoost.map { it.productSku }.orNull(),
            streamerBoost.map { it.productSku }.orNull()
        )
}
