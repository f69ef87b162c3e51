/*
 * True only when the gift source is BATTLES.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.gifts.GiftSource

internal object IsInBattle : (GiftSource) -> Boolean {
    override fun invoke(it: GiftSource) = it == GiftSource.BATTLES
}
