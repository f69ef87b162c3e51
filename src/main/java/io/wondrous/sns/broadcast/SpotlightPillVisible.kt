/*
 * True only for strictly positive counts, so zero and negatives give false.
 */
package io.wondrous.sns.broadcast

internal val spotlightPillVisible: (Int) -> Boolean = { it > 0 }
