/*
 * Returns the gift list exactly as given and ignores the Unit argument, so no gift is filtered out
 * here.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.VideoGiftProduct

internal object AllGiftsPassthrough : (Unit, List<VideoGiftProduct>) -> List<VideoGiftProduct> {

    override fun invoke(unit: Unit, gifts: List<VideoGiftProduct>) = gifts // no filtering at this point
}
