package io.wondrous.sns.data.config

/**
 * The tools menu of the live feed: the items it shows and those behind its overflow item.
 */
data class ToolsMenuConfig(
    val enabled: Boolean,
    val items: List<ToolsMenuItemType>,
    val overflowItems: List<ToolsMenuItemType>
)
