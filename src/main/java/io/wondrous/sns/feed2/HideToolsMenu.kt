package io.wondrous.sns.feed2

/**
 * No tools menu: the tools button is hidden and an open tools sheet is closed.
 */
object HideToolsMenu : ToolsMenuVisibility(visibility = false)
