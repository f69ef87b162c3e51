/*
 * Tools menu entry carrying a UserLevel; not a GenericItem, so it has no fixed title or route.
 */
package io.wondrous.sns.toolsmenu

import io.wondrous.sns.data.model.levels.UserLevel

data class StreamerRank(val userLevel: UserLevel) : ToolsMenuItem()
