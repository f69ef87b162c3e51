package io.wondrous.sns.usercardgrid.ui.adapter

import io.wondrous.sns.usercardgrid.data.UserCardGridItem

/**
 * The grid's data as the multi-select handler sees it: the items by index, and the redraw of one
 * or all of them.
 */
interface UserCardGridDataHandler<T : UserCardGridItem> {

    fun fetchItem(index: Int): T?

    fun numItems(): Int

    fun updateData()

    fun updateItem(index: Int)
}
