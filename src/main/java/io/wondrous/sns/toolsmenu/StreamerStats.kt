/*
 * Tools menu entry carrying a streamer's fan count and diamond total.
 */
package io.wondrous.sns.toolsmenu

data class StreamerStats(
    val fansCount: Int,
    val diamondsCount: Long
): ToolsMenuItem()
