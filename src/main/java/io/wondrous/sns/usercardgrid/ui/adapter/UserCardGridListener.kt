package io.wondrous.sns.usercardgrid.ui.adapter

import io.wondrous.sns.usercardgrid.data.UserCardGridItem

/**
 * What the user does on a user card grid.
 */
interface UserCardGridListener<T : UserCardGridItem> {

    /** A card was tapped outside multi-select. */
    fun onItemClicked(item: T)

    /** The delete button of a card was tapped. */
    fun onItemDeleteClicked(item: T)

    /** The cards selected in multi-select changed; empty when multi-select ended. */
    fun onSelectionChanged(selectedItems: List<T>)

    /** The grid's list changed; [isEmpty] when it has no items. */
    fun onListUpdated(isEmpty: Boolean)
}
