/*
 * True only when the count is exactly zero; any other count gives false.
 */
package io.wondrous.sns.broadcast

internal val isQueueEmpty: (Int) -> Boolean = { it == 0 }
