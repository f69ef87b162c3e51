/*
 * Returns true only for the DEFAULT gifts sort order and false for every other value.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.economy.TmgGiftsSortOrder

internal object IsDefaultSortOrder : (TmgGiftsSortOrder) -> Boolean {

    override fun invoke(sortOrder: TmgGiftsSortOrder) =
            sortOrder == TmgGiftsSortOrder.DEFAULT
}
