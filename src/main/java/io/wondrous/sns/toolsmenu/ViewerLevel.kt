/*
 * Tools menu entry that wraps the viewer's current user level.
 */
package io.wondrous.sns.toolsmenu

import io.wondrous.sns.data.model.levels.UserLevel

data class ViewerLevel(
    val userLevel: UserLevel
) : ToolsMenuItem()
