/*
 * Tools menu entry carrying the current user's id string.
 */
package io.wondrous.sns.toolsmenu

data class MyUserId(
    val id: String
) : ToolsMenuItem()
