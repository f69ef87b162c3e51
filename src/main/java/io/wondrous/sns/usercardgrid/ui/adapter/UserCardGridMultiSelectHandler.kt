package io.wondrous.sns.usercardgrid.ui.adapter

import io.wondrous.sns.usercardgrid.data.UserCardGridItem

/**
 * Multi-select on a user card grid: a long press starts it, then taps check or uncheck cards.
 * Multi-select ends when the last card is unchecked. [listener] is told of every change.
 */
class UserCardGridMultiSelectHandler<T : UserCardGridItem>(
    private val dataHandler: UserCardGridDataHandler<T>,
    private val listener: UserCardGridListener<T>? = null
) {

    private val selectedItems = LinkedHashSet<T>()

    private var multiSelect = false

    fun isMultiSelect(): Boolean = multiSelect

    fun isItemChecked(item: T): Boolean = item in selectedItems

    fun getSelectedItems(): List<T> = selectedItems.toList()

    /**
     * Starts multi-select with [item] checked; ignored where the grid turned multi-select off.
     */
    fun startMultiSelect(item: T, position: Int) {
        if (multiSelect || (dataHandler as? UserCardGridProperties)?.isMultiSelectEnabled == false) return
        multiSelect = true
        toggleSelected(item, position)
    }

    fun toggleSelected(item: T, position: Int) {
        if (!selectedItems.remove(item)) {
            selectedItems.add(item)
        }
        if (selectedItems.isEmpty()) {
            multiSelect = false
        }
        dataHandler.updateItem(position)
        listener?.onSelectionChanged(getSelectedItems())
    }

    /** Ends multi-select, unchecking every card. */
    fun clearSelection() {
        multiSelect = false
        selectedItems.clear()
        dataHandler.updateData()
        listener?.onSelectionChanged(emptyList())
    }
}
