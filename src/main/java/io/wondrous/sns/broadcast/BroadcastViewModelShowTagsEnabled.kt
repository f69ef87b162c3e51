/*
 * Identity function: the show-tags flag passes through unchanged.
 */
package io.wondrous.sns.broadcast

internal object BroadcastViewModelShowTagsEnabled : (Boolean) -> Boolean by { it }
