/*
 * Returns true for every gift source; the argument is never read.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.gifts.GiftSource

internal object GiftsLoadStartFlag : (GiftSource) -> Boolean {

    override fun invoke(@Suppress("unused") source: GiftSource) = true
}
