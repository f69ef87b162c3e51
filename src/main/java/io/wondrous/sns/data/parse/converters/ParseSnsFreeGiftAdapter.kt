/*
 * Adapts a Parse free gift to SnsFreeGift; its only override is toString, which hands off to the
 * Parse object.
 */
package io.wondrous.sns.data.parse.converters

import io.wondrous.sns.api.parse.model.ParseSnsFreeGift
import io.wondrous.sns.data.model.SnsFreeGift

/**
 * [SnsFreeGift] backed by its Parse object.
 */
internal class ParseSnsFreeGiftAdapter(private val freeGift: ParseSnsFreeGift) : SnsFreeGift {

    override fun toString(): String = freeGift.toString()
}
